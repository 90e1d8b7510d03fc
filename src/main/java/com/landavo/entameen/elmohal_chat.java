/*
 * Runs a one-to-one chat screen over the ElMohal_Chat node of the Firebase Realtime Database.
 * onCreate takes the partner's id from the "userid" extra and reads that user's Users record to
 * put a name in the toolbar. When that record arrives, it attaches an ElmohalMessageListener to
 * ElMohal_Chat for the pair. Sending pushes a message map under ElMohal_Chat, then reads the
 * sender's own Users record to build a display name and, when shouldNotify is set, looks up the
 * receiver's Tokens entry to notify it. The shared reference field is reassigned several times and
 * ends onCreate pointing at ElMohal_Chat, where onResume attaches the seen listener and onPause
 * removes it.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.core.fcm.FcmClient;
import app.auth.notification.DeviceToken;
import app.chat.core.fcm.FcmService;
import app.auth.model.ChatMessage;
import app.auth.model.ChatUser;
import app.chat.ui.ChatMessageAdapter;
import app.auth.ElmohalSeenListener;
import app.auth.ElmohalNotifier;
import app.auth.ElmohalMessageListener;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class elmohal_chat extends AppCompatActivity {

    public Toolbar toolbar;
    public Intent intent;
    public FirebaseUser currentUser;
    public DatabaseReference reference;
    public RecyclerView recyclerView;
    public RelativeLayout chatContent;
    public ChatMessageAdapter adapter;
    public TextView usernameView ;
    public ImageButton sendButton;
    public EditText messageInput;
    public List<ChatMessage> messages;
    /**
     * Partner id from the "userid" extra; it keys the Users lookup, is the receiver of every sent
     * message and is what onResume stores under "currentuser".
     */
    public String userId;
    /**
     * Created at the end of onCreate but attached only in onResume and removed in onPause, both on
     * the ElMohal_Chat reference.
     */
    public ValueEventListener seenListener;
    /**
     * Stays null until the partner's Users record has been read, which is why onDestroy checks it
     * before removing.
     */
    public ValueEventListener messageListener;

    /**
     * Raised by the send button and cleared in sendMessage's Users callback, so each click
     * requests at most one notification.
     */
    public boolean shouldNotify = false;

    public FcmService fcmService;
    @Override
    public void onBackPressed() {
        // Always starts a fresh elmohal_users screen and finishes this one instead of popping the
        // back stack; elmohal_users finishes itself in onPause, so it is not there to return to.
        Intent intent = new Intent(this,elmohal_users.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.left_enter,R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elmohal_chat);

        //toolbar
        toolbar = findViewById(R.id.elmohal_chat_toolbar);
        chatContent = findViewById(R.id.elmohal_chat_chat_content);
        FirebaseAuth.getInstance();

        //toolbar views
        usernameView = findViewById(R.id.elmohal_chat_username);

        //chat content send widgets
        sendButton = findViewById(R.id.elmohal_chat_btn_send);
        messageInput = findViewById(R.id.elmohal_chat_text_send);

        fcmService = FcmClient.getClient("https://fcm.googleapis.com/").create(FcmService.class);

        //recycler view
        recyclerView = findViewById(R.id.elmohal_chat_recycler_view_inChat);

        // get user id
        intent = getIntent();
        // Every database path below is keyed on this value, so callers must supply the extra.
        userId= intent.getStringExtra("userid");

        //current user data
        currentUser = FirebaseAuth.getInstance().getCurrentUser() ;

        //reference
        reference = FirebaseDatabase.getInstance().getReference("Users").child(userId);

        /*************************************** Start Init ***************************************/
        //set toolbar
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Left blank because the partner's name goes into the separate usernameView inside the
        // toolbar.
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // The toolbar arrow reuses onBackPressed so both ways back lead to the users list.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView.setHasFixedSize(true);
        //linearLayoutManager for recyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Stacking from the end keeps the newest messages at the bottom, next to the input.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // send button listener
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the empty check; sendMessage's callback is what reads and resets it.
                shouldNotify =true;
                String msg = messageInput.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input sends nothing, but the field
                // is still cleared below.
                if (!msg.equals("")){
                    // send message user to another
                    sendMessage(currentUser.getUid() ,userId , msg);
                }
                messageInput.setText("");
            }
        });

        //get user data and messages from database
        reference = FirebaseDatabase.getInstance().getReference("Users").child(userId);
        reference.addListenerForSingleValueEvent(new ValueEventListener(){

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ChatUser user = dataSnapshot.getValue(ChatUser.class);
                String type = user.getType();
                if (type == null || !type.equals("admin")){
                    String email = user.getEmail();
                    // The stored e-mail must contain '@': with no '@' indexOf returns -1 and
                    // substring(0, -1) throws.
                    int index = email.indexOf("@");
                    String userName = email.substring(0,index);
                    usernameView.setText(userName);
                }else {
                    usernameView.setText(R.string.entaMeen);
                }

                //display message
                messages = new ArrayList<>();
                // Repointing reference at ElMohal_Chat here means onDestroy removes
                // messageListener from the same node it was added to.
                reference = FirebaseDatabase.getInstance().getReference("ElMohal_Chat");
                messageListener = reference.addValueEventListener(new ElmohalMessageListener(elmohal_chat.this, currentUser.getUid(), userId));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // get current user token id and save it
        String token = FirebaseInstanceId.getInstance().getToken();
        DatabaseReference tokenRef = FirebaseDatabase.getInstance().getReference("Tokens");
        DeviceToken deviceToken = new DeviceToken(token);
        tokenRef.child(currentUser.getUid()).setValue(deviceToken);
       // The Users callback above runs later, so this assignment is what guarantees reference
       // already points at ElMohal_Chat when onResume first uses it.
       reference = FirebaseDatabase.getInstance().getReference("ElMohal_Chat");
        seenListener = new ElmohalSeenListener(this, userId);
    }

    @Override
    public void onPause() {
        super.onPause();
        reference.removeEventListener(seenListener);
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // "none" while the chat is not in front; onResume writes the partner id, so PREFS names
        // the open chat only while this screen is resumed.
        editor.putString("currentuser","none");
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        // added here, as onPause removes it, so messages are marked seen whenever the chat shows
        reference.addValueEventListener(seenListener);
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("currentuser",userId);
        editor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageListener != null) {
            reference.removeEventListener(messageListener);
        }
    }

    /**
     * Writes the message first and does not wait for it; the notification step follows from a
     * separate read of the sender's Users record.
     */
    public void sendMessage(String sender, final String reciver, String message) {
        DatabaseReference rootReference =FirebaseDatabase.getInstance().getReference();

        HashMap<String,Object>hashMap = new HashMap<>();
        hashMap.put("sender",sender);
        hashMap.put("reciver",reciver);
        hashMap.put("message",message);
        // Every new message is stored as not yet seen.
        hashMap.put("elmohal_isseen",false);
       // push() creates a unique, time-ordered key, so messages never overwrite each other and
       // keep their send order under ElMohal_Chat.
       rootReference.child("ElMohal_Chat").push().setValue(hashMap);
        String id = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Reads the sender's own record, not the receiver's, to get the name passed to
        // ElmohalNotifier.
        FirebaseDatabase.getInstance().getReference("Users").child(id).addListenerForSingleValueEvent(new ValueEventListener(){

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ChatUser chatuser = dataSnapshot.getValue(ChatUser.class);
                String email = chatuser.getEmail();
                String type = chatuser.getType();
                String userName = email.substring(0,email.indexOf("@"));
                // The admin check runs after the e-mail split, so an admin record still needs an
                // e-mail containing '@'.
                if (type != null && type.equals("admin")){
                    userName = getString(R.string.entaMeen);
                }
                if (shouldNotify){
                    // notify the receiver through its stored token
                    FirebaseDatabase.getInstance().getReference("Tokens").orderByKey().equalTo(reciver).addListenerForSingleValueEvent(new ElmohalNotifier(elmohal_chat.this,userName,message));
                }
                // Reset on every callback, whether or not a notification was requested.
                shouldNotify = false;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

}
