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

import b.b.k.i_2;

import c.b.c.k.i0.c0;
import c.b.c.k.r;
import c.b.c.m.f_2;
import c.b.c.m.u;
import app.auth.UserTokenListener;
import app.auth.MessageLoadListener;
import app.auth.MessageSeenListener;
import c.app.chat.model.ChatUser;
import c.app.chat.model.ChatMessage;
import app.chat.ui.ChatMessageAdapter;
import c.app.chat.net.FcmApi;
import c.app.chat.net.ApiClient;
import c.app.chat.net.DeviceToken;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class message_activity extends i_2 {

    public Toolbar toolbar;
    public TextView usernameView ;
    public ImageButton sendButton;
    public EditText messageInput;
    public r currentUser;
    public f_2 dbReference;
    public RecyclerView recyclerView;
    public ChatMessageAdapter adapter;
    public List<ChatMessage> messages;
    public boolean notify = false;
    public String uId;
    public u seenListener;
    public Intent intent;
    public FcmApi fcmApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity);

        //toolbar
        toolbar = findViewById(R.id.message_activity_toolbar);
        usernameView = findViewById(R.id.message_activity_username);

        sendButton = findViewById(R.id.message_activity_btn_send);
        messageInput = findViewById(R.id.message_activity_text_send);

        fcmApi = ApiClient.getClient("https://fcm.googleapis.com/").a(FcmApi.class);

        //recycler view
        recyclerView = findViewById(R.id.recyclerView_inChat_open_chat);

        // init
        intent = getIntent();

        // for set tool bar
        toolbar = findViewById(R.id.message_activity_toolbar);
        a(toolbar);
        ActionBar actionBar = j();
        actionBar.a("");
        actionBar.c(true);
        actionBar.d(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView.setHasFixedSize(true);
        //linearLayoutManager for recyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.b(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        //finding user id from intent of another actvity
        intent = getIntent();
        uId =intent.getStringExtra("userid");

        //current user data
        currentUser = FirebaseAuth.getInstance().f ;

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notify = true;
                String message =messageInput.getText().toString().trim();

                if(!message.equals("")){

                    String sender =((c0) currentUser).d.c;
                    String reciver =uId;

                    f_2  dbReference = c.b.c.m.i_2.c().b();

                    HashMap<String,Object> hashMap = new HashMap<>();
                    hashMap.put("sender",sender);
                    hashMap.put("reciver",reciver);
                    hashMap.put("message",message);
                    hashMap.put("open_isseen",false);

                    dbReference.b("Chat").c().a((Object)hashMap);
                    final String msg = message;
                    String id = ((c0) currentUser).d.c;
                    c.b.c.m.i_2.c().a("Users").b(id).a(new UserTokenListener(message_activity.this,reciver,msg));
                }
                messageInput.setText("");
            }
        });
        //get username from firebase database and set its name to text view
       dbReference = c.b.c.m.i_2.c().a("Users");
       dbReference = dbReference.b(uId);
       dbReference.a(new u(){
           @Override
           public void a(c.b.c.m.a_2 dataSnapshot) {
               ChatUser user = c.b.c.m.y.y0.q.a_2.a(dataSnapshot.a.c_4.getValue(),ChatUser.class);
               String type = user.getType();
               if (type != null && !type.equals("admin")){
                   String email = user.getEmail();
                   int index = email.indexOf("@");
                   String userName = email.substring(0,index);
                   usernameView.setText(userName);
               }else {
                   usernameView.setText(R.string.entaMeen);
               }

               //display message
               String myId = ((c0) currentUser).d.c;
               String userId = uId;
               messages = new ArrayList<>();
               dbReference = c.b.c.m.i_2.c().a("Chat");
               dbReference.a(new MessageLoadListener(message_activity.this, myId, userId));
           }

           @Override
           public void a(c.b.c.m.b_2 databaseError) {

           }
       });
        // get current user token id and save it
        String token = FirebaseInstanceId.h().a();
        f_2 m = c.b.c.m.i_2.c().a("Tokens");
        DeviceToken deviceToken = new DeviceToken(token);
        m.b(((c0) currentUser).d.c).a(deviceToken);
        String userId = uId;
       dbReference = c.b.c.m.i_2.c().a("Chat");
        MessageSeenListener onValueEventListener1 = new MessageSeenListener(this,userId);
        dbReference.a(onValueEventListener1);
        seenListener = onValueEventListener1;
}

    @Override
    public void onPause() {
        super.onPause();
        dbReference.b(seenListener);
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("currentuser","none");
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        String userId = uId;
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("currentuser",userId);
        editor.apply();
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,open_chat.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.left_enter,R.anim.right_out);
    }

}
