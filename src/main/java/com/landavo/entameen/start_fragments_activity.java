package com.landavo.entameen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.auth.LoginFragment;

/**
 * Hosts the sign-in fragments in frameContainer, starting on LoginFragment.
 */
public class start_fragments_activity extends AppCompatActivity {

    // set in onCreate
    public FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_fragments_activity);
        fragmentManager = getSupportFragmentManager();

        // start on the login fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frameContainer, new LoginFragment(), "login_fragment");
        transaction.commit();
    }

    public void showLoginFragment() {
        // Replaces the current fragment with a new LoginFragment, sliding back.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.left_enter, R.anim.right_out);
        transaction.replace(R.id.frameContainer, new LoginFragment(), "login_fragment");
        transaction.commit();
    }
}
