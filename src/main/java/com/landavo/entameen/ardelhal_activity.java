/*
 * Reading screen that loads eleven text parts from asset files and has ten input boxes whose send
 * buttons post a message, labelled with its part, to an admin user through Firebase. onCreate
 * binds the views, stores the signed-in user's id in userId, fills the texts and wires the buttons
 * and the size slider. sendMessage and the menu's unread listener both rely on userId being set
 * first. The slider only records its value while dragging and applies it to all eleven texts on
 * release. The options menu watches the Elhal_Chat node for unseen messages to this user, and
 * onDestroy detaches that watcher.
 */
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

public class ardelhal_activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Input boxes 1 to 10 pair with send buttons 1 to 10 in onClick, but there are eleven part
     * texts, so the last text has no input of its own.
     */
    public EditText partInput1, partInput2, partInput3, partInput4, partInput5, partInput6, partInput7, partInput8, partInput9, partInput10;
    public ImageButton partButton1, partButton2, partButton3, partButton4, partButton5, partButton6, partButton7, partButton8, partButton9, partButton10;
    /**
     * Set once in onCreate and read by sendMessage and the unread listener to identify both the
     * sender and the receiver to match.
     */
    public String userId;
    public FirebaseUser currentUser;
    public TextView partText1, partText2, partText3, partText4, partText5, partText6, partText7, partText8, partText9, partText10, partText11;
    /**
     * Shared between the slider callbacks: onProgressChanged writes it, and onStopTrackingTouch
     * clamps it and applies it.
     */
    public int textSize;
    public SeekBar textSizeSeekBar;
    /**
     * Held so that the unread listener, which fires later and asynchronously, can reach the
     * inflated message item.
     */
    public Menu optionsMenu;
    /**
     * Stored so that onDestroy can detach this exact listener instance, since removal matches by
     * instance.
     */
    public ValueEventListener unreadListener;
    /**
     * Drawable resource id placed on the message item when an unseen message for this user is
     * found.
     */
    public int unreadIcon;

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow reuses the back handling, so both leave with the same transition.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies left_enter and right_out to the screen change, the reverse of the right_enter
        // and left_out pair used when going forward.
        overridePendingTransition(R.anim.left_enter, R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ardelhal_activity);

        //set toolBar title
        getSupportActionBar().setTitle(R.string.ard_elhal);

        partInput1=findViewById(R.id.ardelhal_ed_p1);
        partInput2=findViewById(R.id.ardelhal_ed_p2);
        partInput3=findViewById(R.id.ardelhal_ed_p3);
        partInput4=findViewById(R.id.ardelhal_ed_p4);
        partInput5=findViewById(R.id.ardelhal_ed_p5);
        partInput6=findViewById(R.id.ardelhal_ed_p6);
        partInput7=findViewById(R.id.ardelhal_ed_p7);
        partInput8=findViewById(R.id.ardelhal_ed_p8);
        partInput9=findViewById(R.id.ardelhal_ed_p9);
        partInput10=findViewById(R.id.ardelhal_ed_p10);

        partButton1=findViewById(R.id.ardelhal_btn_p1);
        partButton2=findViewById(R.id.ardelhal_btn_p2);
        partButton3=findViewById(R.id.ardelhal_btn_p3);
        partButton4=findViewById(R.id.ardelhal_btn_p4);
        partButton5=findViewById(R.id.ardelhal_btn_p5);
        partButton6=findViewById(R.id.ardelhal_btn_p6);
        partButton7=findViewById(R.id.ardelhal_btn_p7);
        partButton8=findViewById(R.id.ardelhal_btn_p8);
        partButton9=findViewById(R.id.ardelhal_btn_p9);
        partButton10=findViewById(R.id.ardelhal_btn_p10);

        partText1=findViewById(R.id.ardelhal_tv_p1);
        partText2=findViewById(R.id.ardelhal_tv_p2);
        partText3=findViewById(R.id.ardelhal_tv_p3);
        partText4=findViewById(R.id.ardelhal_tv_p4);
        partText5=findViewById(R.id.ardelhal_tv_p5);
        partText6=findViewById(R.id.ardelhal_tv_p6);
        partText7=findViewById(R.id.ardelhal_tv_p7);
        partText8=findViewById(R.id.ardelhal_tv_p8);
        partText9=findViewById(R.id.ardelhal_tv_p9);
        partText10=findViewById(R.id.ardelhal_tv_p10);
        partText11=findViewById(R.id.ardelhal_tv_p11);

        textSizeSeekBar=findViewById(R.id.seekbar_elhal);

        //get the id of the signed-in user for the chat
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // getUid is called on the result directly, so this screen expects a user to be signed in
        // before it opens.
        userId = currentUser.getUid();

        //set icon in the menu when there's unread message
        unreadIcon = R.drawable.visible_message_icon;

        //load ardelhal text from files in assets folder
        loadPartText("tv_p1");
        loadPartText("tv_p2");
        loadPartText("tv_p3");
        loadPartText("tv_p4");
        loadPartText("tv_p5");
        loadPartText("tv_p6");
        loadPartText("tv_p7");
        loadPartText("tv_p8");
        loadPartText("tv_p9");
        loadPartText("tv_p10");
        loadPartText("tv_p11");

        //set onClick listener for send button
        partButton1.setOnClickListener(this);
        partButton2.setOnClickListener(this);
        partButton3.setOnClickListener(this);
        partButton4.setOnClickListener(this);
        partButton5.setOnClickListener(this);
        partButton6.setOnClickListener(this);
        partButton7.setOnClickListener(this);
        partButton8.setOnClickListener(this);
        partButton9.setOnClickListener(this);
        partButton10.setOnClickListener(this);

        // Only onStopTrackingTouch resizes the views, so the text on screen does not change while
        // the thumb is dragged, only when it is released.
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Records every progress change, whether fromUser is true or not; the size is
                // applied only on release.
                textSize=progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Values below 10 are raised to 10, so a release at progress 4 sets every text to
                // 10 sp, while 25 sets 25 sp. textSize starts at 0, so a release with no recorded
                // change also gives 10. setTextSize with one argument uses sp units.
                if(textSize<10)
                    textSize=10;
                partText1.setTextSize(textSize);
                partText2.setTextSize(textSize);
                partText3.setTextSize(textSize);
                partText4.setTextSize(textSize);
                partText5.setTextSize(textSize);
                partText6.setTextSize(textSize);
                partText7.setTextSize(textSize);
                partText8.setTextSize(textSize);
                partText9.setTextSize(textSize);
                partText10.setTextSize(textSize);
                partText11.setTextSize(textSize);
            }
        });
    }

    /**
     * Sends in two chained single reads: first this user's record under Users, then the whole
     * Users node to find a receiver. An admin sender or empty input stops after the first read and
     * leaves the input untouched. Both reads are asynchronous, so the method returns before
     * anything is sent and the callbacks run later on the main thread.
     */
    public final void sendMessage(final EditText input, final String part) {
        Query usersRef = FirebaseDatabase.getInstance().getReference().child("Users").child(userId);
        usersRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The snapshot at Users/userId is mapped to ChatUser, and its type decides whether
                // this user may send from this screen.
                ChatUser sender = dataSnapshot.getValue(ChatUser.class);
                String senderType=sender.getType();
                if (senderType!=null && !senderType.equals("admin") && !input.getText().toString().equals("")) {
                    Query allUsersRef = FirebaseDatabase.getInstance().getReference("Users");
                    // A one-element array lets the nested anonymous listener store the id it
                    // finds, since captured locals must be effectively final.
                    final String[] adminId = new String[1];
                    allUsersRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Stops at the first child, in the snapshot's key order, whose type is
                            // admin and whose id differs from the sender's own id.
                            for (DataSnapshot user : dataSnapshot.getChildren()) {
                                ChatUser targetUser = user.getValue(ChatUser.class);
                                String targetType=targetUser.getType();
                                String targetUserId=targetUser.getId();
                                if (targetType != null && targetType.equals("admin") && targetUserId != null &&
                                        !userId.equals(targetUserId)) {
                                    adminId[0] = targetUser.getId();
                                    break;
                                }
                            }

                            //send the message
                            if (!input.getText().toString().equals("") && input.getText().toString().length() != 0) {
                                elhal_chat chat = new elhal_chat();
                                // elhal_chat.sendMessage receives the sender id, the admin id and
                                // the text. The text is the part label, a spaced colon and the
                                // trimmed input: a label L with input "  hi " gives "L : hi".
                                chat.sendMessage(userId, adminId[0], part + " : " + input.getText().toString().trim());
                            }

                            //set message to editText"empty"
                            input.setText("");
                        }

                        //nothing to do when the read is cancelled
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
                }
            }

            //nothing to do when the read is cancelled
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

        });
    }

    /**
     * Maps a key "tv_pN" to asset elhal_pN.txt and view partTextN, for N from 1 to 11, and any
     * other key does nothing. text starts empty, so a failed open or read prints the stack
     * trace and leaves the view with empty text.
     */
    public final void loadPartText(String partNo) {
        String text = "";

        // A switch on a String compares with equals, so the key must match exactly, letter case
        // included.
        switch (partNo) {
        case "tv_p1":
            try {
                InputStream is = getAssets().open("elhal_p1.txt");
                // available() is taken as the whole length of the asset, and the single read below
                // fills the buffer with it. Each case below repeats the same open, size, read and
                // close steps, changing only the file name and the target view.
                int size = is.available();
                byte[] buffer = new byte[size];
                //noinspection ResultOfMethodCallIgnored
                is.read(buffer);
                is.close();
                // Decodes with the platform default charset, which is UTF-8 on Android, so the
                // asset files need that encoding for their text to show correctly.
                text = new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            partText1.setText(text);
            break;

        case "tv_p2":
            try {
                InputStream is = getAssets().open("elhal_p2.txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                //noinspection ResultOfMethodCallIgnored
                is.read(buffer);
                is.close();
                text = new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            partText2.setText(text);
            break;

        case "tv_p3":
            try {
                InputStream is = getAssets().open("elhal_p3.txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                //noinspection ResultOfMethodCallIgnored
                is.read(buffer);
                is.close();
                text = new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            partText3.setText(text);
            break;

        case "tv_p4":
            try {
                InputStream is = getAssets().open("elhal_p4.txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                //noinspection ResultOfMethodCallIgnored
                is.read(buffer);
                is.close();
                text = new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            partText4.setText(text);
            break;

        case "tv_p5":
            try {
                InputStream is = getAssets().open("elhal_p5.txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                //noinspection ResultOfMethodCallIgnored
                is.read(buffer);
                is.close();
                text = new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            partText5.setText(text);
            break;

        case "tv_p6":
            try {
                InputStream is = getAssets().open("elhal_p6.txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                //noinspection ResultOfMethodCallIgnored
                is.read(buffer);
                is.close();
                text = new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            partText6.setText(text);
            break;

        case "tv_p7":
            try {
                InputStream is = getAssets().open("elhal_p7.txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                //noinspection ResultOfMethodCallIgnored
                is.read(buffer);
                is.close();
                text = new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            partText7.setText(text);
            break;

        case "tv_p8":
            try {
                InputStream is = getAssets().open("elhal_p8.txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                //noinspection ResultOfMethodCallIgnored
                is.read(buffer);
                is.close();
                text = new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            partText8.setText(text);
            break;

        case "tv_p9":
            try {
                InputStream is = getAssets().open("elhal_p9.txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                //noinspection ResultOfMethodCallIgnored
                is.read(buffer);
                is.close();
                text = new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            partText9.setText(text);
            break;

        case "tv_p10":
            try {
                InputStream is = getAssets().open("elhal_p10.txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                //noinspection ResultOfMethodCallIgnored
                is.read(buffer);
                is.close();
                text = new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            partText10.setText(text);
            break;

        case "tv_p11":
            try {
                InputStream is = getAssets().open("elhal_p11.txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                //noinspection ResultOfMethodCallIgnored
                is.read(buffer);
                is.close();
                text = new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            partText11.setText(text);
            break;
        }
    }

    /**
     * Each send button passes its own input box and a matching part label resource, so button N
     * sends the text of input N tagged with label N. Ids other than the ten buttons match no case
     * and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ardelhal_btn_p1:
                sendMessage(partInput1, getString(R.string.part_1));
                break;
            case R.id.ardelhal_btn_p2:
                sendMessage(partInput2, getString(R.string.part_2));
                break;
            case R.id.ardelhal_btn_p3:
                sendMessage(partInput3, getString(R.string.part_3));
                break;
            case R.id.ardelhal_btn_p4:
                sendMessage(partInput4, getString(R.string.part_4));
                break;
            case R.id.ardelhal_btn_p5:
                sendMessage(partInput5, getString(R.string.part_5));
                break;
            case R.id.ardelhal_btn_p6:
                sendMessage(partInput6, getString(R.string.part_6));
                break;
            case R.id.ardelhal_btn_p7:
                sendMessage(partInput7, getString(R.string.part_7));
                break;
            case R.id.ardelhal_btn_p8:
                sendMessage(partInput8, getString(R.string.part_8));
                break;
            case R.id.ardelhal_btn_p9:
                sendMessage(partInput9, getString(R.string.part_9));
                break;
            case R.id.ardelhal_btn_p10:
                sendMessage(partInput10, getString(R.string.part_10));
                break;
        }
    }

    /**
     * Inflates the menu and attaches a persistent listener to the whole Elhal_Chat node. The
     * listener fires once with the current data and again on every change anywhere under that
     * node. Returning true shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //inflate firebase chat notification icon in the toolbar
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_notification, menu);

        //change notification toll bar icon when there's an unread message
        Query chatRef = FirebaseDatabase.getInstance().getReference("Elhal_Chat");
        unreadListener = chatRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Scans every message in the node on each change, and any one addressed to userId
                // and not yet seen switches the icon. Nothing in this listener switches the icon
                // back when all messages become seen.
                for (DataSnapshot chat : dataSnapshot.getChildren()) {
                    ChatMessage message = chat.getValue(ChatMessage.class);
                    String targetUser=message.getReciver();
                    //check every message sent to this user and whether it was seen
                    if (targetUser != null && targetUser.equals(userId)) {
                        if (!message.isElhal_isseen()) {
                            optionsMenu.findItem(R.id.message_icon).setIcon(unreadIcon);
                        }
                    }
                }
            }

            //nothing to do when the read is cancelled
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        return true;
    }

    /**
     * Only the message item is handled here, opening elhal_users with the same forward transition
     * used elsewhere; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //redirect to another activity when clicking on the notification icon
        if (item.getItemId() == R.id.message_icon) {
            Intent intent = new Intent(this, elhal_users.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_enter, R.anim.left_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // removeEventListener is called on a new reference to the same Elhal_Chat path with the
        // stored instance, which detaches the listener added in onCreateOptionsMenu. The null
        // check covers a screen destroyed before its menu was created.
        super.onDestroy();
        if (unreadListener != null) {
            FirebaseDatabase.getInstance().getReference("Elhal_Chat").removeEventListener(unreadListener);
        }
    }
}
