/*
 * Static about screen: it shows a layout under a titled toolbar, and both the up arrow and back
 * close it with a slide-out animation.
 */
package com.landavo.entameen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class about_entameen_activity extends AppCompatActivity {

    @Override //navigate up by going back
    public boolean onSupportNavigateUp() {
        // Up reuses back so both paths play the same exit animation.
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
        setContentView(R.layout.about_entameen_activity);
        //set toolBar title
        getSupportActionBar().setTitle(R.string.about_host);

    }
}
