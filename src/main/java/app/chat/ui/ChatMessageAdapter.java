/*
 * Binds a list of ChatMessage objects to a RecyclerView. getItemViewType decides for each position
 * whether the signed-in user sent the message. onCreateViewHolder picks the right or left layout
 * from that type, and onBindViewHolder puts the message text into the row. The list is held as
 * passed in, not copied.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.model.ChatMessage;

import com.google.firebase.auth.FirebaseAuth;
import com.landavo.entameen.R;

import java.util.List;

/**
 * One row a message: at the right when the signed-in user sent it, at the left otherwise.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ViewHolder> {

    public static final int MSG_TYPE_LEFT = 0;
    public static final int MSG_TYPE_RIGHT = 1;

    public final Context context;
    public final List<ChatMessage> messages;

    public ChatMessageAdapter(Context context, List<ChatMessage> messages){
        this.context = context;
        this.messages = messages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only MSG_TYPE_RIGHT gives the right layout; any other type, including MSG_TYPE_LEFT (0),
        // gives the left one.
        int layout = viewType == MSG_TYPE_RIGHT ? R.layout.chat_item_right : R.layout.chat_item_left;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        holder.showMessage.setText(message.getMessage());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The uid is read on every call rather than stored. Calling equals on the uid rather than
        // on the sender means a message with a null sender compares false and shows at the left.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        if (uid.equals(messages.get(position).getSender())) {
            return MSG_TYPE_RIGHT;
        }
        return MSG_TYPE_LEFT;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView showMessage;

        public ViewHolder(View itemView) {
            super(itemView);
            showMessage = itemView.findViewById(R.id.show_message);
        }
    }
}
