/*
 * Shows a daily text fed by a DayCounterListener attached to the Eshraka node, and lets the user
 * copy or share it. The listener is added with addValueEventListener, so it keeps receiving later
 * changes, not only the first read. The copy and share buttons both act on whatever the
 * current_eshraka view holds at click time and do nothing while it is empty.
 */
package com.landavo.entameen;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.DayCounterListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class eshraka_activity extends AppCompatActivity {
    public Button shareBtn;
    public TextView eshraka;
    public ImageView copy;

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
        setContentView(R.layout.eshraka_activity);

        //get views
        eshraka = findViewById(R.id.current_eshraka);
        copy = findViewById(R.id.copy);
        shareBtn = findViewById(R.id.btn_share);

        // set toolbar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.eshraka_kol_youm);

        // add day counter
        DatabaseReference eshrakaRef= FirebaseDatabase.getInstance().getReference("Eshraka");
        // The listener gets the activity itself as its only argument.
        eshrakaRef.addValueEventListener(new DayCounterListener(this));

        // copy content to clipboard
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both tests check the same condition: an empty string is exactly the one with
                // length 0.
                if (!eshraka.getText().toString().equals("")&&eshraka.getText().toString().length()!=0) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // "TextView" is only the clip's label; the copied content is the displayed
                    // text.
                    ClipData clipData = ClipData.newPlainText("TextView", eshraka.getText().toString());
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(eshraka_activity.this, "Copied", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Share Eshraka
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!eshraka.getText().toString().equals("")&&eshraka.getText().toString().length()!=0) {
                    String shareBody = eshraka.getText().toString();
                    // A plain-text ACTION_SEND wrapped in createChooser, so the app picker is
                    // shown on every share.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // The subject is a fixed string; only EXTRA_TEXT carries the daily text.
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(shareIntent, "Share"));
                }
            }
        });
    }
}
