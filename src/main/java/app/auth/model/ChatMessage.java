package app.auth.model;

/**
 * A chat message as stored under a chat node. The field names are the stored keys; each chat
 * sets only its own seen flag, the others read back as false.
 */
public class ChatMessage {
    public String sender;
    public String reciver;
    public String message;
    public boolean elhal_isseen;
    public boolean elkhyal_isseen;
    public boolean elmohal_isseen;
    public boolean open_isseen;

    public ChatMessage(){
    }

    public String getSender() {
        return sender;
    }

    public String getReciver() {
        return reciver;
    }

    public String getMessage() {
        return message;
    }

    public boolean isElhal_isseen() {
        return elhal_isseen;
    }

    public boolean isElkhyal_isseen() {
        return elkhyal_isseen;
    }

    public boolean isElmohal_isseen() {
        return elmohal_isseen;
    }
}
