/*
 * Welcome screen whose single button opens start_fragments_activity with a slide-in animation,
 * leaving this screen on the back stack below it.
 */
package com.landavo.entameen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Welcome screen shown while signed out. Its one button opens the sign-in screens.
 */
public class start_activity extends AppCompatActivity {
    public Button startButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);

        startButton = findViewById(R.id.start_btn_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(start_activity.this, start_fragments_activity.class);
                startActivity(intent);
                // This must follow startActivity, since the pending transition applies to the
                // activity switch just started.
                overridePendingTransition(R.anim.right_enter, R.anim.left_out);
            }
        });
    }
}
