package com.landavo.entameen;

import android.os.Bundle;

import b.b.k.i_2;

public class about_us_activity extends i_2 {

    @Override //navigate up by going back
    public boolean k() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        BackPressHandler.handle();
        // Back plays left_enter and right_out, the reverse of the right_enter and left_out pair
        // used going forward.
        overridePendingTransition(R.anim.left_enter, R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);
        //set toolBar title
        j().b(R.string.about_us);

    }
}
