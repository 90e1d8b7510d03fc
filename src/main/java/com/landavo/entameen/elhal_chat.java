/*
 * Runs a one-to-one chat with the user whose uid arrives in the "userid" extra, keeping messages
 * under the Elhal_Chat node of the Firebase Realtime Database. onCreate wires the views, publishes
 * this device's token under Tokens/<own uid>, and reads the partner's profile for the title. Only
 * after that read does it attach ElhalMessageListener to Elhal_Chat. sendMessage pushes a new
 * message and, when the send button started it, looks up the partner's token and hands it to
 * ElhalNotifier. The lifecycle methods share the reference field: onResume attaches the seen
 * listener, onPause detaches it, and onDestroy detaches the message listener.
 */
package com.landavo.entameen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.ElhalMessageListener;
import app.auth.ElhalNotifier;
import app.auth.ElhalSeenListener;
import app.auth.notification.DeviceToken;
import app.chat.core.fcm.FcmClient;
import app.chat.core.fcm.FcmService;
import app.auth.model.ChatMessage;
import app.auth.model.ChatUser;
import app.chat.ui.ChatMessageAdapter;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class elhal_chat extends AppCompatActivity {
    public FirebaseUser currentUser;
    public String userId;
    public TextView usernameView;
    public ImageButton sendButton;
    public EditText messageInput;

    public RecyclerView recyclerView;
    public ChatMessageAdapter adapter;
    public List<ChatMessage> messages;

    /**
     * Starts as Users/<partner uid> in onCreate and is then set to Elhal_Chat, once synchronously
     * at the end of onCreate and again inside the profile callback. So by the time onResume,
     * onPause and onDestroy use it, it points at the chat node where both listeners are
     * registered.
     */
    public DatabaseReference reference;
    public ValueEventListener seenListener;
    public ValueEventListener messageListener;
    public Toolbar toolbar;
    public FcmService fcmService;
    public RelativeLayout chatContent;
    public Intent intent;


    /**
     * Writes the message first, then does one read of the sender's own Users record to build the
     * name used in the notification; the write does not wait for that read.
     */
    public void sendMessage(
            String sender,
            String reciver,
            String message) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("sender", sender);
        hashMap.put("reciver", reciver);
        hashMap.put("message", message);
        // Each new message is stored with elhal_isseen set to false.
        hashMap.put("elhal_isseen", false);


        // push() stores the map under a new unique child key, so identical messages sent twice
        // never overwrite each other.
        databaseReference.child("Elhal_Chat").push().setValue(hashMap);


        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        FirebaseDatabase.getInstance().getReference("Users")
                .child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        ChatUser user = dataSnapshot.getValue(ChatUser.class);
                        String userEmail = user.getEmail();
                        String role = user.getType();

                        // Keeps only the part of the email before '@', so a local part of abc
                        // gives the name abc.
                        String name = userEmail.substring(0,userEmail.indexOf("@"));
                        String userName;
                        // A sender whose type is admin is named with the entaMeen string instead
                        // of the email-derived name.
                        if(role!=null && role.equals("admin")){
                            userName = getString(R.string.entaMeen);
                        }else {
                            userName = name;
                        }


                        // Queries Tokens for the key equal to the receiver's uid, which is the
                        // record each chat screen writes for its own user in onCreate, and gives
                        // ElhalNotifier the sender name and the text.
                        if(sendPending){

                            FirebaseDatabase.getInstance()
                                    .getReference("Tokens").orderByKey().equalTo(reciver).addListenerForSingleValueEvent(new ElhalNotifier(elhal_chat.this,userName,message));
                        }


                        // Cleared after every read, so a later callback does not notify unless the
                        // send button raises the flag again.
                        sendPending = false;
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

    }

    // set by the send button so that only a sent message triggers a notification
    public boolean sendPending = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elhal_chat);

        toolbar = findViewById(R.id.elhal_chat_toolbar);
        chatContent = findViewById(R.id.elhal_chat_chat_content);

        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        usernameView = findViewById(R.id.elhal_chat_username);

        sendButton = findViewById(R.id.elhal_chat_btn_send);
        messageInput = findViewById(R.id.elhal_chat_text_send);
        fcmService = FcmClient.getClient("https://fcm.googleapis.com/").create(FcmService.class);
        recyclerView = findViewById(R.id.recyclerView_inChat_elhal_chat);


        intent = getIntent();
        // The partner's uid; the profile lookup and every message sent from here use it.
        userId = intent.getStringExtra("userid");



        reference = FirebaseDatabase.getInstance().getReference("Users")
                .child(userId);

        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Stacking from the end keeps the newest messages in view at the bottom as the list fills.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Raised on every tap, before the text is checked.
                sendPending = true;
                String msg = messageInput.getText().toString().trim();

                // The text is trimmed first, so whitespace-only input sends nothing, and the box
                // is cleared either way.
                if (!msg.equals("")) {
                    sendMessage(currentUser.getUid(), userId, msg);
                }
                messageInput.setText("");
            }
        });



        // The title shows the partner's email local part, or the entaMeen string when their type
        // is admin. Messages start loading only after this read returns.
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ChatUser user = dataSnapshot.getValue(ChatUser.class);
                String role = user.getType();
                if(role==null || !role.equals("admin")){
                    String userEmail = user.getEmail();
                    String name = userEmail.substring(0,userEmail.indexOf("@"));
                    usernameView.setText(name);
                }else {
                    usernameView.setText(getString(R.string.entaMeen));
                }


                messages = new ArrayList<>();
                reference = FirebaseDatabase.getInstance().getReference("Elhal_Chat") ;
                // The listener gets both uids; the returned handle is kept so onDestroy can detach
                // it from the same node.
                messageListener = reference.addValueEventListener(new ElhalMessageListener(
                        elhal_chat.this,
                        currentUser.getUid(),
                        userId
                        ));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });



        // Stores this device's token at Tokens/<own uid>, the record another user's sendMessage
        // finds by key to notify this user.
        final String token = FirebaseInstanceId.getInstance().getToken();
        DatabaseReference tokenRef = FirebaseDatabase.getInstance().getReference("Tokens");
        DeviceToken deviceToken = new DeviceToken(token);
        tokenRef.child(currentUser.getUid()).setValue(deviceToken);




        reference = FirebaseDatabase.getInstance().getReference("Elhal_Chat");
        // Only created here; onResume is what attaches it.
        seenListener = new ElhalSeenListener(elhal_chat.this,userId);

    }
    @Override
    public void onPause() {
        super.onPause();
        // While the chat is hidden, the seen listener no longer reacts to incoming messages.
        reference.removeEventListener(seenListener);
        SharedPreferences.Editor editor = getSharedPreferences("PREFS",MODE_PRIVATE).edit();
        // PREFS "currentuser" holds the partner's uid only while this screen is visible, and
        // "none" otherwise.
        editor.putString("currentuser","none");
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        // added here, as onPause removes it, so messages are marked seen whenever the chat shows
        reference.addValueEventListener(seenListener);

        SharedPreferences.Editor editor = getSharedPreferences("PREFS",MODE_PRIVATE).edit();
        editor.putString("currentuser",userId);
        editor.apply();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the profile read never returned, in which case there is nothing to remove.
        if (messageListener != null) {
            reference.removeEventListener(messageListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Starts a fresh user list instead of popping back, because the list activity finishes
        // itself in its onPause. finish() then ends this chat, and the transition slides it out.
        startActivity(new Intent(this,elhal_users.class));
        finish();
        overridePendingTransition(R.anim.left_enter,R.anim.right_out);
    }
}
