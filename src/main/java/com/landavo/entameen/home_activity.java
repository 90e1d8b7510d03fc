/*
 * Runs the signed-in home screen. A navigation drawer routes to the about, El Mohal users,
 * about-us and settings screens, or asks for sign-out confirmation. Three image views open the
 * aradik, chat and daily-text screens. onStart sends a user with no FirebaseAuth session to
 * start_activity and finishes. An interstitial ad is loaded in onCreate, shown after opening the
 * daily text if ready, and reloaded each time it closes.
 */
package com.landavo.entameen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseUser;
import app.auth.HomeDialogClickListener;
import com.google.android.gms.ads.AdListener;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;


public class home_activity extends AppCompatActivity {

    //start vars
    public ImageView backgroundImage;
    public FirebaseAuth auth;

    //nav vars
    public DrawerLayout drawerLayout;
    /**
     * Built at construction time, but it only reads drawerLayout and navigationView when an item
     * is tapped, after onCreate has assigned them.
     */
    public NavigationView.OnNavigationItemSelectedListener navListener = new NavigationView.OnNavigationItemSelectedListener(){
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.Nav_About_Entameen:
                        Intent intent = new Intent(home_activity.this, about_entameen_activity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_enter,R.anim.left_out);
                        break;

                    case R.id.Nav_About_El_Mohal:
                        Intent usersIntent = new Intent(home_activity.this, elmohal_users.class);
                        startActivity(usersIntent);
                        overridePendingTransition(R.anim.right_enter,R.anim.left_out);
                        break;

                    case R.id.Nav_About:
                        Intent aboutIntent = new Intent(home_activity.this, about_us_activity.class);
                        startActivity(aboutIntent);
                        overridePendingTransition(R.anim.right_enter,R.anim.left_out);
                        break;

                    case R.id.Nav_Settings:
                        Intent settingsIntent = new Intent(home_activity.this, setting_activity.class);
                        startActivity(settingsIntent);
                        overridePendingTransition(R.anim.right_enter,R.anim.left_out);
                        break;

                    case R.id.Nav_SignOut:
                        // A null title makes showConfirmDialog skip setTitle, so only the message
                        // is shown.
                        showConfirmDialog(home_activity.this, home_activity.this, null, getString(R.string.sign_out_confirm));
                        break;
                }
                // Runs for every item, sign-out included, so the drawer closes while the dialog is
                // up.
                drawerLayout.closeDrawer(navigationView);
                // Returning false leaves the tapped item unmarked as selected in the drawer.
                return false;
            }
        };
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;

    //main vars
    public ImageView chatButton;
    public ImageView eshrakaButton;
    /**
     * Static and given the activity explicitly, so code outside this class can open the daily-text
     * screen on a home_activity.
     */
    public static void openEshraka(home_activity homeActivity){
        Intent intent = new Intent(homeActivity,eshraka_activity.class);
        homeActivity.startActivity(intent);
        homeActivity.overridePendingTransition(R.anim.right_enter,R.anim.left_out);
    }
    /**
     * Signs out before starting start_activity, then finishes so back cannot return to the home
     * screen.
     */
    public static void signOut(home_activity homeActivity) {
        FirebaseAuth.getInstance().signOut();
        Intent intent = new Intent(homeActivity,start_activity.class);
        homeActivity.startActivity(intent);
        homeActivity.overridePendingTransition(R.anim.left_enter,R.anim.right_out);
        homeActivity.finish();
    }
    /**
     * homeActivity is handed to the yes-button listener, while activity is the context the dialog
     * is built on; the sign-out item passes the same object for both.
     */
    public static void showConfirmDialog(home_activity homeActivity , Activity activity, String title, CharSequence message) {
        // Create confirmation dialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        if (title != null) dialog.setTitle(title);
        dialog.setMessage(message);

        // positive button runs the listener, negative button only dismisses
        HomeDialogClickListener positiveListener = new HomeDialogClickListener(homeActivity);
        dialog.setPositiveButton(R.string.yes, positiveListener);
        // With a null listener, "no" only dismisses the dialog.
        dialog.setNegativeButton(R.string.no, null);

        // Everything is ready, build and show it
        dialog.show();
    }
    public InterstitialAd mInterstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        auth = FirebaseAuth.getInstance();
        //get views and authentication
        backgroundImage = findViewById(R.id.aradikbkground);
        chatButton = findViewById(R.id.open_chat);
        eshrakaButton = findViewById(R.id.eshraka_kol_yom);

        //nav views
        navigationView = findViewById(R.id.drawer_nav);

        //nav vars
        drawerLayout = findViewById(R.id.draw_layout);
        // The two strings are the accessibility descriptions announced when the drawer opens and
        // closes.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);

        // register the toggle as a drawer listener
        drawerLayout.addDrawerListener(drawerToggle);

        // sync the toggle indicator with the current drawer state
        drawerToggle.syncState();

        //nav
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.entaMeen);
        navigationView.setNavigationItemSelectedListener(navListener);

        //ads
        MobileAds.initialize(this,getString(R.string.Application_ID));
        // Uses the app id and ad-unit id from string resources.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.eshraka_vedio));
        mInterstitialAd
                .loadAd(new AdRequest.Builder().build());

        //ad listener: load a new ad once the current one is closed
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        //add listener from buttons
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  = new Intent(home_activity.this, aradik_activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_enter,R.anim.left_out);
            }
        });


        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent  = new Intent(home_activity.this, open_chat.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_enter,R.anim.left_out);
            }
        });

        // The screen opens first and the ad is shown over it only if one has finished loading;
        // otherwise no ad is shown.
        eshrakaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEshraka(home_activity.this);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // the home button toggles the drawer
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onStart() {
        // Read before super.onStart(); a missing session redirects to start_activity and finishes
        // this screen.
        FirebaseUser currentUser = auth.getCurrentUser();
        super.onStart();
        if (currentUser == null) {
            Intent startIntent = new Intent(home_activity.this,start_activity.class);
            startActivity(startIntent);
            overridePendingTransition(R.anim.left_enter,R.anim.right_out);
            finish();
        }
    }
}
