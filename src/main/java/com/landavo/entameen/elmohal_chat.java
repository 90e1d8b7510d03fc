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

import b.b.k.i_2;

import c.app.chat.net.ApiClient;
import c.app.chat.net.DeviceToken;
import c.app.chat.net.FcmApi;
import c.app.chat.model.ChatMessage;
import c.app.chat.model.ChatUser;
import app.chat.ui.ChatMessageAdapter;
import app.auth.MarkChatSeenListener2;
import app.auth.ChatNotificationListener2;
import app.auth.ChatMessagesListener2;

import c.b.c.k.i0.c0;
import c.b.c.k.r;
import c.b.c.m.f_2;
import c.b.c.m.u;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class elmohal_chat extends i_2 {

    public Toolbar toolbar;
    public Intent intent;
    public r current_user;
    public f_2 reference;
    public RecyclerView recyclerView;
    public RelativeLayout relativeLayout;
    public ChatMessageAdapter chatMessageAdapter;
    public TextView username4 ;
    public ImageButton sendbtn;
    public EditText sendText;
    public List<ChatMessage> chatMessageList;
    public String userid;
    public u onValueEventListener9;

    public boolean notify = false;

    public FcmApi fcmApi;
    @Override
    public void onBackPressed() {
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
        relativeLayout = findViewById(R.id.elmohal_chat_chat_content);
        FirebaseAuth.getInstance();

        //toolbar views
        username4 = findViewById(R.id.elmohal_chat_username);

        //chat content send widgets
        sendbtn = findViewById(R.id.elmohal_chat_btn_send);
        sendText = findViewById(R.id.elmohal_chat_text_send);

        fcmApi = ApiClient.getClient("https://fcm.googleapis.com/").a(FcmApi.class);

        //recycler view
        recyclerView = findViewById(R.id.elmohal_chat_recycler_view_inChat);

        // get user id
        intent = getIntent();
        userid= intent.getStringExtra("userid");

        //current user data
        current_user = FirebaseAuth.getInstance().f ;

        //reference
        reference = c.b.c.m.i_2.c().a("Users").b(userid);

        /*************************************** Start Init ***************************************/
        //set toolbar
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


       reference = c.b.c.m.i_2.c().a("Users").b(userid);

        // send button listener
        sendbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notify =true;
                String msg = sendText.getText().toString().trim();
                if (!msg.equals("")){
                    // send message user to another
                    sendMessage(((c0) current_user).d.c ,userid , msg);
                }
                sendText.setText("");
            }
        });

        //get user data and messages from database
        reference = c.b.c.m.i_2.c().a("Users").b(userid);
        reference.a(new u(){

            @Override
            public void a(c.b.c.m.a_2 dataSnapshot) {
                ChatUser user = c.b.c.m.y.y0.q.a_2.a(dataSnapshot.a.c_4.getValue(),ChatUser.class);
                String type = user.getType();
                if (type != null && !type.equals("admin")){
                    String email = user.getEmail();
                    int index = email.indexOf("@");
                    String userName = email.substring(0,index);
                    username4.setText(userName);
                }else {
                    username4.setText(R.string.entaMeen);
                }

                //display message
                String myId = ((c0) current_user).d.c;
                String userId = userid;
                chatMessageList = new ArrayList<>();
                reference = c.b.c.m.i_2.c().a("ElMohal_Chat");
                reference.a(new ChatMessagesListener2(elmohal_chat.this, myId, userId));
            }

            @Override
            public void a(c.b.c.m.b_2 databaseError) {

            }
        });
        // get current user token id and save it
        String token = FirebaseInstanceId.h().a();
        f_2 m = c.b.c.m.i_2.c().a("Tokens");
        DeviceToken deviceToken = new DeviceToken(token);
        m.b(((c0) current_user).d.c).a(deviceToken);
        String userId = userid;
       reference = c.b.c.m.i_2.c().a("ElMohal_Chat");
      MarkChatSeenListener2 onValueEventListener8 = new MarkChatSeenListener2(this, userId);
      reference.a(onValueEventListener8);
        onValueEventListener9 = onValueEventListener8;
    }

    @Override
    public void onPause() {
        super.onPause();
        reference.b(onValueEventListener9);
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("currentuser","none");
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        String userId = userid;
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("currentuser",userId);
        editor.apply();
    }

    public void sendMessage(String sender, final String reciver, String message) {
        f_2 rootReference =c.b.c.m.i_2.c().b();

        HashMap<String,Object>hashMap = new HashMap<>();
        hashMap.put("sender",sender);
        hashMap.put("reciver",reciver);
        hashMap.put("message",message);
        hashMap.put("elmohal_isseen",false);
       rootReference.b("ElMohal_Chat").c().a((Object)hashMap);
        final String msg = message;
        String id = ((c0) FirebaseAuth.getInstance().f).d.c;
        c.b.c.m.i_2.c().a("Users").b(id).a(new u(){

            @Override
            public void a(c.b.c.m.a_2 dataSnapshot) {
                ChatUser chatuser = c.b.c.m.y.y0.q.a_2.a(dataSnapshot.a.c_4.getValue(),ChatUser.class);
                String email = chatuser.getEmail();
                String type = chatuser.getType();
                String userName = email.substring(0,email.indexOf("@"));
                if (type != null && type.equals("admin")){
                    userName = getString(R.string.entaMeen);
                }
                if (notify){
                    // notify the receiver through its stored token
                    c.b.c.m.i_2.c().a("Tokens").a().a(reciver).a(new ChatNotificationListener2(elmohal_chat.this,userName,msg));
                }
                notify = false;
            }

            @Override
            public void a(c.b.c.m.b_2 databaseError) {

            }
        });
    }

}
