/*
 * Lists chat users from the Users node. The current user's e-mail picks which listener fills the
 * list: ElmohalUsersListener when it matches the admin pattern, ElmohalAdminUsersListener
 * otherwise. The listener stays attached while the screen is visible. onPause removes it and
 * finishes the activity, so each visit builds a fresh list.
 */
package com.landavo.entameen;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdRequest;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import app.chat.ui.UserAdapter;
import app.auth.ElmohalUsersListener;
import app.auth.ElmohalAdminUsersListener;
import app.auth.model.ChatUser;

import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class elmohal_users extends AppCompatActivity {

    public List<ChatUser> users;
    public RecyclerView recyclerView;
    public UserAdapter adapter;
    public ValueEventListener usersListener;

    @Override
    public boolean onSupportNavigateUp() {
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
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.ardelmohal));

        //recycler
        recyclerView = findViewById(R.id.recylceView_elmohal_users);
        recyclerView.setHasFixedSize(true);
        //linearLayoutManager for recyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Combined with stackFromEnd, this reverses the order in which adapter items appear on
        // screen.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        users = new ArrayList<>();

        // Assumes a signed-in user; getCurrentUser() returning null would fail here.
        String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        Pattern pattern = Pattern.compile("admin+[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+");
        Matcher matcher = pattern.matcher(email);

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser() ;
        DatabaseReference usersReference = FirebaseDatabase.getInstance().getReference("Users");
        if (matcher.find()) {
            // The returned listener is kept so onPause can remove it.
            usersListener = usersReference.addValueEventListener(new ElmohalUsersListener(this, currentUser));
        } else {
            usersListener = usersReference.addValueEventListener(new ElmohalAdminUsersListener(this, currentUser));
        }

        // banner ad
        AdView adView = findViewById(R.id.adView_elmohal_users);
        MobileAds.initialize(this, getString(R.string.Application_ID));
        AdRequest adRequest =
                new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }
    @Override
    public void onPause() {
        super.onPause();
        // the list finishes here, so it stops following Users
        FirebaseDatabase.getInstance().getReference("Users").removeEventListener(usersListener);
        // Finishing on pause means leaving this screen always destroys it; elmohal_chat restarts
        // it on back.
        finish();
    }
}
