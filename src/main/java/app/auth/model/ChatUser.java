package app.auth.model;

/**
 * A user entry as stored under "Users"/<id>. The field names are the stored keys.
 */
public class ChatUser {
    public String email;
    public String imageURL;
    public String age;
    public String gender;
    public String id;
    public String type;

    public ChatUser(){
    }

    public ChatUser(String email, String imageURL, String age, String gender, String id, String type){
        this.email = email;
        this.imageURL = imageURL;
        this.age = age;
        this.gender = gender;
        this.id = id;
        this.type = type;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
