package com.landavo.entameen;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.model.ChatMessage;
import app.auth.model.ChatUser;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import com.google.firebase.auth.FirebaseAuth;

import java.io.IOException;
import java.io.InputStream;

/**
 * Screen with 14 text parts loaded from assets, 13 input fields whose text can be sent to an
 * admin, one seek bar that sets the text size of all 14 parts, and a menu icon that flags unread
 * chat messages.
 */
public class ardelkhyal_activity extends AppCompatActivity implements View.OnClickListener {


    public ImageButton buttonPart1, buttonPart2, buttonPart3, buttonPart4;
    public ImageButton buttonPart5, buttonPart6, buttonPart7, buttonPart8, buttonPart9;
    public ImageButton buttonPart10, buttonPart11, buttonPart12, buttonPart13;
    public EditText editPart1, editPart2, editPart3, editPart4, editPart5, editPart6, editPart7, editPart8;
    public EditText editPart9, editPart10, editPart11, editPart12, editPart13;
    public TextView textPart1, textPart2, textPart3, textPart4, textPart5, textPart6, textPart7, textPart8;
    public TextView textPart9, textPart10, textPart11, textPart12, textPart13, textPart14;
    /**
     * Holds the last progress value. It is raised to at least 10 before it is applied to the text
     * views.
     */
    public SeekBar seekBar;
    public int textSize;

    public FirebaseAuth auth;
    public FirebaseUser currentUser;
    public String userId;
    public Menu optionsMenu;
    public ValueEventListener unreadListener;
    public int unreadIconRes;

    /**
     * The exit animation pair is the reverse of the one used when opening elkhyal_users.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_enter, R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ardelkhyal_activity);
        getSupportActionBar().setTitle(R.string.ard_elkhyal);


        editPart1 = findViewById(R.id.ardelkhyal_ed_p1);
        editPart2 = findViewById(R.id.ardelkhyal_ed_p2);
        editPart3 = findViewById(R.id.ardelkhyal_ed_p3);
        editPart4 = findViewById(R.id.ardelkhyal_ed_p4);
        editPart5 = findViewById(R.id.ardelkhyal_ed_p5);
        editPart6 = findViewById(R.id.ardelkhyal_ed_p6);
        editPart7 = findViewById(R.id.ardelkhyal_ed_p7);
        editPart8 = findViewById(R.id.ardelkhyal_ed_p8);
        editPart9 = findViewById(R.id.ardelkhyal_ed_p9);
        editPart10 = findViewById(R.id.ardelkhyal_ed_p10);
        editPart11 = findViewById(R.id.ardelkhyal_ed_p11);
        editPart12 = findViewById(R.id.ardelkhyal_ed_p12);
        editPart13 = findViewById(R.id.ardelkhyal_ed_p13);

        buttonPart1 = findViewById(R.id.ardelkhyal_btn_p1);
        buttonPart2 = findViewById(R.id.ardelkhyal_btn_p2);
        buttonPart3 = findViewById(R.id.ardelkhyal_btn_p3);
        buttonPart4 = findViewById(R.id.ardelkhyal_btn_p4);
        buttonPart5 = findViewById(R.id.ardelkhyal_btn_p5);
        buttonPart6 = findViewById(R.id.ardelkhyal_btn_p6);
        buttonPart7 = findViewById(R.id.ardelkhyal_btn_p7);
        buttonPart8 = findViewById(R.id.ardelkhyal_btn_p8);
        buttonPart9 = findViewById(R.id.ardelkhyal_btn_p9);
        buttonPart10 = findViewById(R.id.ardelkhyal_btn_p10);
        buttonPart11 = findViewById(R.id.ardelkhyal_btn_p11);
        buttonPart12 = findViewById(R.id.ardelkhyal_btn_p12);
        buttonPart13 = findViewById(R.id.ardelkhyal_btn_p13);

        textPart1 = findViewById(R.id.ardelkhyal_tv_p1);
        textPart2 = findViewById(R.id.ardelkhyal_tv_p2);
        textPart3 = findViewById(R.id.ardelkhyal_tv_p3);
        textPart4 = findViewById(R.id.ardelkhyal_tv_p4);
        textPart5 = findViewById(R.id.ardelkhyal_tv_p5);
        textPart6 = findViewById(R.id.ardelkhyal_tv_p6);
        textPart7 = findViewById(R.id.ardelkhyal_tv_p7);
        textPart8 = findViewById(R.id.ardelkhyal_tv_p8);
        textPart9 = findViewById(R.id.ardelkhyal_tv_p9);
        textPart10 = findViewById(R.id.ardelkhyal_tv_p10);
        textPart11 = findViewById(R.id.ardelkhyal_tv_p11);
        textPart12 = findViewById(R.id.ardelkhyal_tv_p12);
        textPart13 = findViewById(R.id.ardelkhyal_tv_p13);
        textPart14 = findViewById(R.id.ardelkhyal_tv_p14);

        seekBar = findViewById(R.id.seekbar_elkhyal);

        auth = FirebaseAuth.getInstance();
        currentUser = auth.getCurrentUser();
        // uid of the signed-in user
        userId = currentUser.getUid();

        // This is the drawable the menu icon switches to when an unseen message for this user is
        // found.
        unreadIconRes = R.drawable.visible_message_icon;

        // This must run after the text views are looked up, because each call writes into one of
        // them.
        loadPart("tv_p1");
        loadPart("tv_p2");
        loadPart("tv_p3");
        loadPart("tv_p4");
        loadPart("tv_p5");
        loadPart("tv_p6");
        loadPart("tv_p7");
        loadPart("tv_p8");
        loadPart("tv_p9");
        loadPart("tv_p10");
        loadPart("tv_p11");
        loadPart("tv_p12");
        loadPart("tv_p13");
        loadPart("tv_p14");

        buttonPart1.setOnClickListener(this);
        buttonPart2.setOnClickListener(this);
        buttonPart3.setOnClickListener(this);
        buttonPart4.setOnClickListener(this);
        buttonPart5.setOnClickListener(this);
        buttonPart6.setOnClickListener(this);
        buttonPart7.setOnClickListener(this);
        buttonPart8.setOnClickListener(this);
        buttonPart9.setOnClickListener(this);
        buttonPart10.setOnClickListener(this);
        buttonPart11.setOnClickListener(this);
        buttonPart12.setOnClickListener(this);
        buttonPart13.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This only records the value while dragging. Nothing is resized until the touch
                // ends.
                textSize = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The size is applied only when the thumb is released, not on every progress change,
            // and never goes below 10. Releasing at 4 gives 10, and releasing at 25 gives 25.
            // TextView.setTextSize takes the value in scaled pixels.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (textSize < 10) {
                    textSize = 10;
                }
                textPart1.setTextSize(textSize);
                textPart2.setTextSize(textSize);
                textPart3.setTextSize(textSize);
                textPart4.setTextSize(textSize);
                textPart5.setTextSize(textSize);
                textPart6.setTextSize(textSize);
                textPart7.setTextSize(textSize);
                textPart8.setTextSize(textSize);
                textPart9.setTextSize(textSize);
                textPart10.setTextSize(textSize);
                textPart11.setTextSize(textSize);
                textPart12.setTextSize(textSize);
                textPart13.setTextSize(textSize);
                textPart14.setTextSize(textSize);
            }
        });
    }

    // Non-admin users send the typed text to the first admin found that is not themselves
    public final void sendMessage(final EditText editText, final String part) {

        FirebaseDatabase.getInstance().getReference().child("Users").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ChatUser sender = dataSnapshot.getValue(ChatUser.class);
                String senderType = sender.getType();
                // A user with no type or with type "admin" sends nothing, and the field is left as
                // typed.
                if (senderType == null || senderType.equals("admin")) {
                    return;
                } else if (!editText.getText().toString().equals("")) {

                    Query allUsersRef = FirebaseDatabase.getInstance().getReference("Users");

                    // The receiver is held in a one-element array because the inner callback may
                    // only capture effectively final locals but still has to store the id it
                    // finds.
                    final String[] reciver = new String[1];
                    allUsersRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            for (DataSnapshot child : snapshot.getChildren()) {
                                ChatUser user = child.getValue(ChatUser.class);

                                if (user.getType() != null && user.getType().equals("admin") && user.getId() != null) {

                                    // Only an admin whose id differs from the sender's is taken,
                                    // so an admin account never picks itself. The loop stops at
                                    // the first match, so the receiver is whichever qualifying
                                    // admin comes first in the snapshot's order.
                                    if (!userId.equals(user.getId())) {
                                        reciver[0] = user.getId();
                                        break;
                                    }
                                }
                            }
                            // The field is read again here, when the users list arrives rather
                            // than at click time, so text edited in between is what gets sent.
                            if (!editText.getText().toString().equals("")) {
                                if (editText.getText().toString().length() != 0) {
                                    elkhyal_chat chat = new elkhyal_chat();
                                    // The sent text is the part label, " : ", then the trimmed
                                    // input. A label "Part 1" with input "  hi " gives "Part 1 :
                                    // hi".
                                    chat.sendMessage(userId, reciver[0], (part + " : " + editText.getText().toString().trim()));
                                }
                            }
                            // The field is cleared once the users list has been handled, whether
                            // or not anything was sent.
                            editText.setText("");
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }

            }


            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Fills the text view matching partId, from "tv_p1" to "tv_p14", with the asset
     * elkhyal_pN.txt. Any other id does nothing. The bytes are decoded with the platform default
     * charset.
     */
    public final void loadPart(String partId) {

        switch (partId) {
            case "tv_p1": {
                String text = "";
                try {
                    InputStream is = this.getAssets().open("elkhyal_p1.txt");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();

                    text = new String(buffer);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                textPart1.setText(text);
                break;
            }
            case "tv_p2": {
                String text = "";
                try {
                    InputStream is = this.getAssets().open("elkhyal_p2.txt");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();

                    text = new String(buffer);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                textPart2.setText(text);
                break;
            }
            case "tv_p3": {
                String text = "";
                try {
                    InputStream is = this.getAssets().open("elkhyal_p3.txt");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();

                    text = new String(buffer);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                textPart3.setText(text);
                break;
            }
            case "tv_p4": {
                String text = "";
                try {
                    InputStream is = this.getAssets().open("elkhyal_p4.txt");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();

                    text = new String(buffer);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                textPart4.setText(text);
                break;
            }
            case "tv_p5": {
                String text = "";
                try {
                    InputStream is = this.getAssets().open("elkhyal_p5.txt");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();

                    text = new String(buffer);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                textPart5.setText(text);
                break;
            }
            case "tv_p6": {
                String text = "";
                try {
                    InputStream is = this.getAssets().open("elkhyal_p6.txt");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();

                    text = new String(buffer);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                textPart6.setText(text);
                break;
            }
            case "tv_p7": {
                String text = "";
                try {
                    InputStream is = this.getAssets().open("elkhyal_p7.txt");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();

                    text = new String(buffer);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                textPart7.setText(text);
                break;
            }
            case "tv_p8": {
                String text = "";
                try {
                    InputStream is = this.getAssets().open("elkhyal_p8.txt");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();

                    text = new String(buffer);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                textPart8.setText(text);
                break;
            }
            case "tv_p9": {
                String text = "";
                try {
                    InputStream is = this.getAssets().open("elkhyal_p9.txt");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();

                    text = new String(buffer);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                textPart9.setText(text);
                break;
            }
            case "tv_p10": {
                String text = "";
                try {
                    InputStream is = this.getAssets().open("elkhyal_p10.txt");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();

                    text = new String(buffer);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                textPart10.setText(text);
                break;
            }
            case "tv_p11": {
                String text = "";
                try {
                    InputStream is = this.getAssets().open("elkhyal_p11.txt");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();

                    text = new String(buffer);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                textPart11.setText(text);
                break;
            }
            case "tv_p12": {
                String text = "";
                try {
                    InputStream is = this.getAssets().open("elkhyal_p12.txt");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();

                    text = new String(buffer);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                textPart12.setText(text);
                break;
            }
            case "tv_p13": {
                String text = "";
                try {
                    InputStream is = this.getAssets().open("elkhyal_p13.txt");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();

                    text = new String(buffer);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                textPart13.setText(text);
                break;
            }
            case "tv_p14": {

                String text = "";
                try {
                    InputStream is = this.getAssets().open("elkhyal_p14.txt");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();

                    text = new String(buffer);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                textPart14.setText(text);
                break;
            }

            default:
                break;
        }

    }

    /**
     * Sends this to the same exit path as the back key, including its animation, and reports it as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Each button sends its own input field with the matching part label: button N goes with
     * editPartN and part_N. Part 14 has a text view but no button or field.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ardelkhyal_btn_p1: {
                sendMessage(editPart1, getString(R.string.part_1));
                break;
            }
            case R.id.ardelkhyal_btn_p2: {
                sendMessage(editPart2, getString(R.string.part_2));
                break;
            }
            case R.id.ardelkhyal_btn_p3: {
                sendMessage(editPart3, getString(R.string.part_3));
                break;
            }
            case R.id.ardelkhyal_btn_p4: {
                sendMessage(editPart4, getString(R.string.part_4));
                break;
            }
            case R.id.ardelkhyal_btn_p5: {
                sendMessage(editPart5, getString(R.string.part_5));
                break;
            }
            case R.id.ardelkhyal_btn_p6: {
                sendMessage(editPart6, getString(R.string.part_6));
                break;
            }
            case R.id.ardelkhyal_btn_p7: {
                sendMessage(editPart7, getString(R.string.part_7));
                break;
            }
            case R.id.ardelkhyal_btn_p8: {
                sendMessage(editPart8, getString(R.string.part_8));
                break;
            }
            case R.id.ardelkhyal_btn_p9: {
                sendMessage(editPart9, getString(R.string.part_9));
                break;
            }
            case R.id.ardelkhyal_btn_p10: {
                sendMessage(editPart10, getString(R.string.part_10));
                break;
            }
            case R.id.ardelkhyal_btn_p11: {
                sendMessage(editPart11, getString(R.string.part_11));
                break;
            }
            case R.id.ardelkhyal_btn_p12: {
                sendMessage(editPart12, getString(R.string.part_12));
                break;
            }
            case R.id.ardelkhyal_btn_p13: {
                sendMessage(editPart13, getString(R.string.part_13));
                break;
            }
            default: {
                break;
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept in a field so the asynchronous callback below can reach it after
        // this method has returned.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_notification, menu);

        // Show the unread icon if any message to this user is still unseen
        unreadListener = FirebaseDatabase.getInstance().getReference("ElKhyal_Chat").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Every message in ElKhyal_Chat is scanned. One unseen message addressed to this
                // user is enough to switch the icon.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    ChatMessage chat = snapshot.getValue(ChatMessage.class);

                    String reciver = chat.getReciver();
                    if (reciver != null) {

                        if (reciver.equals(userId)) {

                            if (!chat.isElkhyal_isseen()) {
                                // This callback only ever sets the unread icon. Nothing in this
                                // class switches the icon back once all messages are seen.
                                optionsMenu.findItem(R.id.message_icon).setIcon(unreadIconRes);

                            }
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // True is returned right away, so the menu shows before the query answers, with the icon
        // from the menu resource.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The message icon opens elkhyal_users. Its enter and exit animations mirror the ones used
        // when leaving this screen. Every other item is passed to the superclass.
        if (itemId == R.id.message_icon) {
            Intent intent = new Intent(ardelkhyal_activity.this, elkhyal_users.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_enter, R.anim.left_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unreadListener != null) {
            FirebaseDatabase.getInstance().getReference("ElKhyal_Chat").removeEventListener(unreadListener);
        }
    }
}
