/*
 * Settings screen with two buttons, each opening a confirm dialog whose yes and no handlers are
 * listener objects given this activity. logout signs out of Firebase, opens the start screen with
 * the back stack cleared, and finishes this one. It is static and takes the activity, so it can be
 * called with any setting_activity instance. isNetworkAvailable is a static helper that reads the
 * active network from the system service.
 */
package com.landavo.entameen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.auth.DeleteAccountListener;
import app.auth.DismissDialogListener;
import app.auth.LogoutListener;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;

/**
 * Settings: delete the account or log out, each after a confirm dialog.
 */
public class setting_activity extends AppCompatActivity {
    /**
     * These are public and this activity is handed to every dialog listener, so those listeners
     * can reach these views and the user.
     */
    public LinearLayout settingLayout;
    public FirebaseUser currentUser;
    public ProgressBar progressBar;
    public DatabaseReference userData;
    public Button deleteAccountButton, logoutButton;

    public static boolean isNetworkAvailable(Activity activity, Context context) {
        // A null active network is treated as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected means an active network exists and reports isConnected; a network that is
        // still connecting counts as offline.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public static void logout(setting_activity activity) {
        // Sign-out runs first, so the start screen opens with no current user.
        FirebaseAuth.getInstance().signOut();
        // NEW_TASK together with CLEAR_TASK drops the whole back stack.
        Intent intent = new Intent(activity, start_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The transition is set after finish so the slide animation applies to this exit.
        activity.finish();
        activity.overridePendingTransition(R.anim.left_enter, R.anim.right_out);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_enter, R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        //set toolBar title
        getSupportActionBar().setTitle(R.string.settings);

        settingLayout = findViewById(R.id.setting_layout);
        progressBar = findViewById(R.id.setting_progressBar);
        deleteAccountButton = findViewById(R.id.setting_btn_delete_account);
        logoutButton = findViewById(R.id.setting_btn_logout);
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        // The progress bar starts hidden, so the screen opens idle.
        progressBar.setVisibility(View.GONE);

        deleteAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(setting_activity.this, R.style.AlertDialogTheme);
                dialog.setMessage(R.string.setting_delete_account_confirm);
                // The dialog only wires its handlers here; nothing runs until a button is tapped.
                dialog.setPositiveButton(R.string.yes, new DeleteAccountListener(setting_activity.this));
                dialog.setNegativeButton(R.string.no, new DismissDialogListener(setting_activity.this));
                dialog.show();
            }
        });

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(setting_activity.this, R.style.AlertDialogTheme);
                dialog.setMessage(R.string.sign_out_confirm);
                // Same dialog pattern as delete, with LogoutListener on yes.
                dialog.setPositiveButton(R.string.yes, new LogoutListener(setting_activity.this));
                dialog.setNegativeButton(R.string.no, new DismissDialogListener(setting_activity.this));
                dialog.show();
            }
        });
    }
}
