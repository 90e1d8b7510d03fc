/*
 * Runs a one-to-one chat over the Chat node, using its own keys: messages carry an open_isseen
 * flag and are loaded by MessageLoadListener once the partner's Users record has been read.
 * Sending pushes the message map and then reads the sender's Users record with a
 * UserTokenListener, which receives the activity, the receiver id and the text. By the end of
 * onCreate, reference points at Chat, where onResume attaches MessageSeenListener and onPause
 * removes it. The same two methods set "currentuser" in PREFS to the partner id or "none". Back
 * always starts open_chat and finishes this screen.
 */
package com.landavo.entameen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import app.auth.UserTokenListener;
import app.auth.MessageLoadListener;
import app.auth.MessageSeenListener;
import app.auth.model.ChatUser;
import app.auth.model.ChatMessage;
import app.chat.ui.ChatMessageAdapter;
import app.chat.core.fcm.FcmService;
import app.chat.core.fcm.FcmClient;
import app.auth.notification.DeviceToken;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class message_activity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView usernameView ;
    public ImageButton sendButton;
    public EditText messageInput;
    public FirebaseUser currentUser;
    public DatabaseReference reference;
    public RecyclerView recyclerView;
    public ChatMessageAdapter adapter;
    public List<ChatMessage> messages;
    public boolean shouldNotify = false;
    public String userId;
    public ValueEventListener seenListener;
    public ValueEventListener messageListener;
    public Intent intent;
    public FcmService fcmService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity);

        //toolbar
        toolbar = findViewById(R.id.message_activity_toolbar);
        usernameView = findViewById(R.id.message_activity_username);

        sendButton = findViewById(R.id.message_activity_btn_send);
        messageInput = findViewById(R.id.message_activity_text_send);

        fcmService = FcmClient.getClient("https://fcm.googleapis.com/").create(FcmService.class);

        //recycler view
        recyclerView = findViewById(R.id.recyclerView_inChat_open_chat);

        // init
        intent = getIntent();

        // for set tool bar
        toolbar = findViewById(R.id.message_activity_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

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

        //finding user id from intent of another actvity
        intent = getIntent();
        // The partner's uid; it keys the Users lookup, is the receiver of sent messages and is
        // stored under "currentuser" while resumed.
        userId =intent.getStringExtra("userid");

        //current user data
        currentUser = FirebaseAuth.getInstance().getCurrentUser() ;

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shouldNotify = true;
                String message =messageInput.getText().toString().trim();

                // Trimmed before the check, so whitespace-only input pushes nothing but the field
                // is still cleared.
                if(!message.equals("")){

                    String sender =currentUser.getUid();
                    String reciver =userId;

                    DatabaseReference rootReference = FirebaseDatabase.getInstance().getReference();

                    HashMap<String,Object> hashMap = new HashMap<>();
                    hashMap.put("sender",sender);
                    hashMap.put("reciver",reciver);
                    hashMap.put("message",message);
                    // Every new message starts as not yet seen.
                    hashMap.put("open_isseen",false);

                    // push() generates a unique, time-ordered key, so each message gets its own
                    // child and they stay in send order.
                    rootReference.child("Chat").push().setValue(hashMap);
                    String id = currentUser.getUid();
                    // Reads the sender's own record; the listener is also given the receiver and
                    // text for the follow-up step.
                    FirebaseDatabase.getInstance().getReference("Users").child(id).addListenerForSingleValueEvent(new UserTokenListener(message_activity.this,reciver,message));
                }
                messageInput.setText("");
            }
        });
        //get username from firebase database and set its name to text view
       reference = FirebaseDatabase.getInstance().getReference("Users");
       // Narrowed to the partner's record, so the single read below gets only that user.
       reference = reference.child(userId);
       reference.addListenerForSingleValueEvent(new ValueEventListener(){
           @Override
           public void onDataChange(DataSnapshot dataSnapshot) {
               ChatUser user = dataSnapshot.getValue(ChatUser.class);
               String type = user.getType();
               if (type == null || !type.equals("admin")){
                   String email = user.getEmail();
                   int index = email.indexOf("@");
                   String userName = email.substring(0,index);
                   usernameView.setText(userName);
               }else {
                   usernameView.setText(R.string.entaMeen);
               }

               //display message
               messages = new ArrayList<>();
               // Repointed at Chat so onDestroy removes messageListener from the node it was added
               // to.
               reference = FirebaseDatabase.getInstance().getReference("Chat");
               messageListener = reference.addValueEventListener(new MessageLoadListener(message_activity.this, currentUser.getUid(), userId));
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
       // The Users callback runs later, so this assignment is what ensures reference already
       // points at Chat when onResume first attaches seenListener.
       reference = FirebaseDatabase.getInstance().getReference("Chat");
        seenListener = new MessageSeenListener(this,userId);
}

    @Override
    public void onPause() {
        super.onPause();
        reference.removeEventListener(seenListener);
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // "none" while no chat is in front; onResume writes the partner id back.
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
        // messageListener is still null if the partner's record was never delivered, so removal is
        // skipped then.
        if (messageListener != null) {
            reference.removeEventListener(messageListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Always starts a fresh open_chat and finishes, so back leads to open_chat rather than
        // whatever screen opened this one.
        Intent intent = new Intent(this,open_chat.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.left_enter,R.anim.right_out);
    }

}
