/*
 * Shows the open chat users list, with the listener chosen by the signed-in email. A match of the
 * admin pattern attaches OpenChatUsersListener to "Users"; any other email attaches
 * OpenChatAdminUsersListener, which keeps other admins only. The listener fills chatList and sets
 * chatAdapter on the RecyclerView, so onCreate must create the list and the view before attaching
 * it. onPause detaches that listener and finishes the screen.
 */
package com.landavo.entameen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.OpenChatAdminUsersListener;
import app.auth.OpenChatUsersListener;
import app.auth.model.ChatUser;
import app.chat.ui.UserAdapter;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Users list of the open chat. An admin sees every other user, a user sees the admins only.
 */
public class open_chat extends AppCompatActivity {
    public RecyclerView chatRecyclerView;
    public UserAdapter chatAdapter;
    public List<ChatUser> chatList;
    public ValueEventListener usersListener;

    @Override
    public void onBackPressed() {
        // back returns home, which stays below this screen
        super.onBackPressed();
        overridePendingTransition(R.anim.left_enter, R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_chat);
        getSupportActionBar().setTitle(R.string.hwar_maftoh);
        chatRecyclerView = findViewById(R.id.recylceView_open_chat);
        chatRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Reverse layout draws item 0 at the bottom and later items above it.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        chatRecyclerView.setLayoutManager(linearLayoutManager);

        chatList = new ArrayList<>();

        // check if admin
        Pattern pattern = Pattern.compile("admin+[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+");
        String currentEmail = FirebaseAuth.getInstance().getCurrentUser().getEmail();

        Matcher matcher = pattern.matcher(currentEmail);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // The returned listener is kept so onPause can remove this same instance.
        usersListener = FirebaseDatabase.getInstance().getReference("Users")
                .addValueEventListener((matcher.find()) ? new OpenChatUsersListener(
                        open_chat.this,
                        currentUser
                ) : new OpenChatAdminUsersListener(
                        open_chat.this,
                        currentUser
                ));
    }

    @Override
    public void onPause() {
        super.onPause();
        // the list finishes here, so it stops following Users
        FirebaseDatabase.getInstance().getReference("Users").removeEventListener(usersListener);
        // a chat opened from here comes back to a new list (message_activity starts one on back)
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
