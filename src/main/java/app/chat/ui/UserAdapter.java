/*
 * Shows ChatUser rows in a RecyclerView and opens a chat screen on tap. onBindViewHolder chooses
 * the row text from the user's type and email. It then attaches a click listener that maps the
 * adapter's tag to one of four chat activities and passes the tapped user's id. The tag is fixed
 * for the adapter's life, so every row in one list opens the same kind of chat.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.model.ChatUser;

import com.landavo.entameen.R;
import com.landavo.entameen.elhal_chat;
import com.landavo.entameen.elkhyal_chat;
import com.landavo.entameen.elmohal_chat;
import com.landavo.entameen.message_activity;

import java.util.List;

/**
 * One row a user: the email before "@", or the entaMeen string for an admin. A tap opens the
 * chat named by the tag (g1, g2, g3, openChat) with the user's id as "userid".
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {

    public final Context context;
    public final List<ChatUser> users;
    public final String tag;

    public UserAdapter(Context context, List<ChatUser> users, String tag){
        this.context = context;
        this.users = users;
        this.tag = tag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ChatUser user = users.get(position);
        String type = user.getType();
        // The match is exact and case sensitive, like the admin filter in
        // OpenChatAdminUsersListener, and every admin row shows the same string.
        if (type != null && type.equals("admin")) {
            holder.username.setText(context.getString(R.string.entaMeen));
        } else {
            String email = user.getEmail();
            holder.username.setText(email.substring(0, email.indexOf("@")));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // user is captured as a final local, so this listener opens the user bound when
                // the row was last bound.
                Class<?> chat = null;
                if (tag.equals("g1")) {
                    chat = elhal_chat.class;
                } else if (tag.equals("g2")) {
                    chat = elkhyal_chat.class;
                } else if (tag.equals("g3")) {
                    chat = elmohal_chat.class;
                } else if (tag.equals("openChat")) {
                    chat = message_activity.class;
                }
                Intent intent = new Intent(context, chat);
                // The tapped user's id travels under the key "userid".
                intent.putExtra("userid", user.getId());
                // The context is often a base context, so the chat starts in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView username;

        public ViewHolder(View itemView) {
            super(itemView);
            username = itemView.findViewById(R.id.username);
        }
    }
}
