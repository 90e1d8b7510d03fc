package com.landavo.entameen;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.i_2;
import b.t.f0;

import c.b.b.b.a.c_2;
import c.b.c.k.i0.c0;
import c.b.c.k.r;
import c.b.c.m.f_2;
import app.chat.ui.UserAdapter;
import app.auth.UsersListener2;
import app.auth.AdminUsersListener3;
import c.app.chat.model.ChatUser;

import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class elmohal_users extends i_2 {

    public List<ChatUser> chatUserList;
    public RecyclerView recyclerView;
    public UserAdapter userAdapter;

    @Override
    public boolean k() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_enter,R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elmohal_users);

        //set toolbar
        ActionBar actionBar = j();
        actionBar.a(getString(R.string.ardelmohal));

        //recycler
        recyclerView = findViewById(R.id.recylceView_elmohal_users);
        recyclerView.setHasFixedSize(true);
        //linearLayoutManager for recyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.a(true);
        linearLayoutManager.b(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        chatUserList = new ArrayList<>();

        String email = ((c0) FirebaseAuth.getInstance().f).d.g;
        Pattern pattern = Pattern.compile("admin+[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+");
        Matcher matcher = pattern.matcher(email);

        r current_user = FirebaseAuth.getInstance().f ;
        f_2 usersReference = c.b.c.m.i_2.c().a("Users");
        if (matcher.find()) {
            UsersListener2 valueEventListener = new UsersListener2(this, current_user);
            usersReference.a(valueEventListener);
        } else {
             AdminUsersListener3 valueEventListener1 = new AdminUsersListener3(this, current_user);
             usersReference.a(valueEventListener1);
        }

        // banner ad
        AdView adView = findViewById(R.id.adView_elmohal_users);
        f0.a(this, getString(R.string.Application_ID));
        c_2 adRequest =
                new c_2.a_2().a();
        adView.a(adRequest);

    }
    @Override
    public void onPause() {
        super.onPause();
        finish();
    }
}
