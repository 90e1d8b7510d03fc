/*
 * Menu screen of three image cards, each opening its own activity with the right_enter and
 * left_out animations, while back and the toolbar up arrow return with left_enter and right_out. A
 * tapped card is disabled before its activity starts, and onResume re-enables all three, so
 * further taps on that card do nothing until this screen comes back to the front.
 */
package com.landavo.entameen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class aradik_activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept as fields so that both onClick and onResume can change whether each card is enabled.
     */
    public ImageView ardelhalCard, ardelkhayalCard, ardelmohalCard;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_enter, R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aradik_activity);

        //set toolBar title
        getSupportActionBar().setTitle(R.string.aradik_arb);

        ardelhalCard = findViewById(R.id.ardelhalcardfont);
        ardelkhayalCard = findViewById(R.id.ardelkhayalcardfont);
        ardelmohalCard = findViewById(R.id.ardelmohalcardfont);

        ardelhalCard.setOnClickListener(this);
        ardelkhayalCard.setOnClickListener(this);
        ardelmohalCard.setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Stays null for any view id not listed in the switch, so the check below starts nothing
        // for such a view.
        Intent activityIntent = null;
        switch (v.getId()) {
            case R.id.ardelhalcardfont:
                ardelhalCard.setEnabled(false);
                activityIntent = new Intent(this, ardelhal_activity.class);
                break;
            case R.id.ardelkhayalcardfont:
                ardelkhayalCard.setEnabled(false);
                activityIntent = new Intent(this, ardelkhyal_activity.class);
                break;
            case R.id.ardelmohalcardfont:
                ardelmohalCard.setEnabled(false);
                activityIntent = new Intent(this, ardelmohal_activity.class);
                break;
        }
        if (activityIntent != null) {
            startActivity(activityIntent);
            overridePendingTransition(R.anim.right_enter, R.anim.left_out);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs each time the screen returns to the front, undoing the setEnabled(false) from
        // onClick so the card tapped last can be used again.
        ardelhalCard.setEnabled(true);
        ardelkhayalCard.setEnabled(true);
        ardelmohalCard.setEnabled(true);
    }

}
