/*
 * Lists users from the Users node for the Elhal chat, choosing one of two listeners by whether the
 * signed-in email matches an admin pattern, and loads a banner ad. The listener is registered in
 * onCreate and removed in onPause. onPause also finishes the screen, so leaving it always ends it.
 */
package com.landavo.entameen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;

import app.auth.ElhalAdminUsersListener;
import app.auth.ElhalUsersListener;
import app.auth.model.ChatUser;
import app.chat.ui.UserAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class elhal_users extends AppCompatActivity {
    public RecyclerView recyclerView;
    public UserAdapter adapter;
    public List<ChatUser> users;
    public ValueEventListener usersListener;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_enter, R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elhal_users);
        getSupportActionBar().setTitle(R.string.ard_elhal);
        recyclerView = findViewById(R.id.recylceView_elhal_users);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setReverseLayout(true);
        // With reverse layout and stack-from-end together, the last item of the adapter shows at
        // the top.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        users = new ArrayList<>();


        // check if admin
        Pattern pattern = Pattern.compile("admin+[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+");
        // Expects a signed-in user with a non-null email, since the matcher needs a string.
        String currentEmail = FirebaseAuth.getInstance().getCurrentUser().getEmail();


        // find() is unanchored, and "admin+" must be followed by at least one allowed character
        // before '@'. So an email beginning admin1@ with a lowercase dotted domain matches, while
        // admin@ does not.
        Matcher matcher = pattern.matcher(currentEmail);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // A match registers ElhalUsersListener and any other email registers
        // ElhalAdminUsersListener. Both get this activity and the current user, and the handle is
        // kept for onPause.
        usersListener = FirebaseDatabase.getInstance().getReference("Users")
                .addValueEventListener((matcher.find()) ? new ElhalUsersListener(
                        elhal_users.this,
                        currentUser
                ) : new ElhalAdminUsersListener(
                        elhal_users.this,
                        currentUser
                ));





        AdView adView = findViewById(R.id.adView_elhal_users);

        // Initializes the ads SDK with the application id from resources before the banner request
        // is loaded.
        MobileAds.initialize(this,getString(R.string.Application_ID));
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        adView.loadAd(adRequest);

    }

    @Override
    public void onPause() {
        super.onPause();
        // the list finishes here, so it stops following Users
        FirebaseDatabase.getInstance().getReference("Users").removeEventListener(usersListener);
        // A new reference to the same Users path is enough to remove the listener. The activity
        // then closes, and elhal_chat starts it again on back.
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button, and returning true marks it handled.
        onBackPressed();
        return true;
    }
}
