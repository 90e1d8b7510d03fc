package com.landavo.entameen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertController;
import androidx.drawerlayout.widget.DrawerLayout;

import b.b.k.a_2;
import b.b.k.h_2;
import b.b.k.i_2;
import b.b.m.a.d_2;
import b.t.f0;

import c.b.b.b.a.c_2;
import c.b.b.b.a.g_2;
import c.b.c.k.r;
import app.auth.HomeDialogClickListener;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

public class home_activity extends i_2 {

    //start vars
    public ImageView backgroundImage;
    public FirebaseAuth auth;

    //nav vars
    public DrawerLayout drawerLayout;
    public NavigationView.b_2 navListener = new NavigationView.b_2(){
            @Override
            public boolean a(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.Nav_About_Entameen:
                        Intent intent = new Intent(home_activity.this, about_entameen_activity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_enter,R.anim.left_out);
                        break;

                    case R.id.Nav_About_El_Mohal:
                        Intent intent1 = new Intent(home_activity.this, elmohal_users.class);
                        startActivity(intent1);
                        overridePendingTransition(R.anim.right_enter,R.anim.left_out);
                        break;

                    case R.id.Nav_About:
                        Intent intent3 = new Intent(home_activity.this, about_activity.class);
                        startActivity(intent3);
                        overridePendingTransition(R.anim.right_enter,R.anim.left_out);
                        break;

                    case R.id.Nav_SignOut:
                        signOut(home_activity.this);
                        break;
                }
                drawerLayout.e(navigationView);
                return false;
            }
        };
    public a_2 drawerToggle;
    public NavigationView navigationView;

    //main vars
    public ImageView chatButton;
    public ImageView eshrakaButton;
    public static void openEshraka(home_activity home_activity){
        Intent intent = new Intent(home_activity,eshraka_activity.class);
        home_activity.startActivity(intent);
        home_activity.overridePendingTransition(R.anim.right_enter,R.anim.left_out);
    }
    public static void signOut(home_activity home_activity) {
        FirebaseAuth.getInstance().a();
        Intent intent = new Intent(home_activity,start_activity.class);
        home_activity.startActivity(intent);
        home_activity.overridePendingTransition(R.anim.left_enter,R.anim.right_out);
        home_activity.finish();
    }
    public static void showConfirmDialog(home_activity home_activity , Activity activity, String title, CharSequence message) {
        // Create confirmation dialog
        h_2.a_2 dialog = new h_2.a_2(activity, R.style.AlertDialogTheme);
        if (title != null) dialog.a.f = title;
        dialog.a.h = message;

        // positive button runs the listener, negative button only dismisses
        HomeDialogClickListener positiveButton = new HomeDialogClickListener(home_activity);
        AlertController.b_2 params = dialog.a;
        params.i = params.a.getText(R.string.yes);
        params.j = positiveButton;
        params.k = params.a.getText(R.string.no);
        params.l = null;

        // Everything is ready, build and show it
        dialog.b();
    }
    public g_2 mInterstitialAd;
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
        drawerToggle = new a_2(this, drawerLayout, R.string.open, R.string.close);

        // register the toggle as a drawer listener
        if (drawerLayout.v == null) {
            drawerLayout.v = new ArrayList<>();
        }
        drawerLayout.v.add(drawerToggle);

        // sync the toggle indicator with the current drawer state
        DrawerLayout toggleLayout = drawerToggle.b_4;
        View drawerView = toggleLayout.a(Gravity.START);
        drawerToggle.a((drawerView != null ? toggleLayout.d(drawerView) : false) ? 1.0F : 0.0F);
        if (drawerToggle.e) {
            d_2 arrowDrawable = drawerToggle.c_4;
            DrawerLayout indicatorLayout = drawerToggle.b_4;
            View indicatorView = indicatorLayout.a(Gravity.START);
            int description = (indicatorView != null ? indicatorLayout.d(indicatorView) : false) ? drawerToggle.g : drawerToggle.f;
            if (!drawerToggle.h && !drawerToggle.a.a()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                drawerToggle.h = true;
            }
            drawerToggle.a.a(arrowDrawable, description);
        }

        //nav
        j().c(true);
        j().d(true);
        j().b(R.string.entaMeen);
        navigationView.setNavigationItemSelectedListener(navListener);

        //ads
        f0.a(this,getString(R.string.Application_ID));
        mInterstitialAd = new g_2(this);
        mInterstitialAd.a(getString(R.string.eshraka_vedio));
        mInterstitialAd
                .a(new c_2.a_2().a());

        //ad listener: load a new ad once the current one is closed
        mInterstitialAd.a(new c.b.b.b.a.a_2() {
            @Override
            public void a() {
                mInterstitialAd.a(new c_2.a_2().a());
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

        eshrakaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEshraka(home_activity.this);
                if (mInterstitialAd.a()) {
                    mInterstitialAd.b();
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // the home button toggles the drawer
        if (item != null && item.getItemId() == android.R.id.home && drawerToggle.e) {
            drawerToggle.a();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onStart() {
        r currentUser = auth.f;
        super.onStart();
        if (currentUser == null) {
            Intent startIntent = new Intent(home_activity.this,start_activity.class);
            startActivity(startIntent);
            overridePendingTransition(R.anim.left_enter,R.anim.right_out);
            finish();
        }
    }
}
