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

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * Screen showing three text parts from assets, two inputs that each send a chat message tagged
 * with a part label, a slider for text size and a toolbar icon flagging unread messages. Made as
 * ardelhal_activity is.
 */
public class ardelmohal_activity extends AppCompatActivity implements View.OnClickListener {

    public EditText partInput1, partInput2;
    public ImageButton partButton1, partButton2;
    public String userId;
    public FirebaseUser currentUser;
    public TextView partText1, partText2, partText3;
    public int textSize;
    public SeekBar textSizeSeekBar;
    public Menu optionsMenu;
    public ValueEventListener unreadListener;
    public int unreadIcon;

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
        setContentView(R.layout.ardelmohal_activity);

        //set toolBar title
        getSupportActionBar().setTitle(R.string.ardelmohal);

        partInput1=findViewById(R.id.ardelmohal_ed_p1);
        partInput2=findViewById(R.id.ardelmohal_ed_p2);

        partButton1=findViewById(R.id.ardelmohal_btn_p1);
        partButton2=findViewById(R.id.ardelmohal_btn_p2);

        partText1=findViewById(R.id.ardelmohal_tv_p1);
        partText2=findViewById(R.id.ardelmohal_tv_p2);
        partText3=findViewById(R.id.ardelmohal_tv_p3);

        textSizeSeekBar=findViewById(R.id.seekbar_elmohal);

        //get the id of the signed-in user for the chat
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        userId = currentUser.getUid();

        //set icon in the menu when there's unread message
        unreadIcon = R.drawable.visible_message_icon;

        //load ardelmohal text from files in assets folder
        loadPartText("elmohal_p1.txt", partText1);
        loadPartText("elmohal_p2.txt", partText2);
        loadPartText("elmohal_p3.txt", partText3);

        //set onClick listener for send button
        partButton1.setOnClickListener(this);
        partButton2.setOnClickListener(this);

        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize=progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Floor of 10, applied on release, in sp.
                if(textSize<10)
                    textSize=10;
                partText1.setTextSize(textSize);
                partText2.setTextSize(textSize);
                partText3.setTextSize(textSize);
            }
        });
    }

    /**
     * Sends the text of one input to the first admin as a chat message prefixed with its part
     * label, as ardelhal_activity does. Admins and users with no type send nothing.
     */
    public final void sendMessage(final EditText input, final String part) {
        DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference().child("Users").child(userId);
        usersRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ChatUser sender = dataSnapshot.getValue(ChatUser.class);
                String senderType=sender.getType();
                if (senderType!=null && !senderType.equals("admin") && !input.getText().toString().equals("")) {
                    DatabaseReference allUsersRef = FirebaseDatabase.getInstance().getReference("Users");
                    final String[] adminId = new String[1];
                    allUsersRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Takes the first admin whose id differs from the sender.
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
                                elmohal_chat chat = new elmohal_chat();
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
     * Reads one asset file into a part view. A failed open or read prints the stack trace and
     * leaves the view with empty text.
     */
    public final void loadPartText(String fileName, TextView partText) {
        String text = "";
        try {
            InputStream is = getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            //noinspection ResultOfMethodCallIgnored
            is.read(buffer);
            is.close();
            text = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        partText.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Each send button pairs with the input of the same number and its part label.
        switch (v.getId()) {
            case R.id.ardelmohal_btn_p1:
                sendMessage(partInput1, getString(R.string.part_1));
                break;
            case R.id.ardelmohal_btn_p2:
                sendMessage(partInput2, getString(R.string.part_2));
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //inflate chat notification icon in the toolbar
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_notification, menu);

        //change notification tool bar icon when there's an unread message
        DatabaseReference chatRef = FirebaseDatabase.getInstance().getReference("ElMohal_Chat");
        unreadListener = chatRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot chat : dataSnapshot.getChildren()) {
                    ChatMessage message = chat.getValue(ChatMessage.class);
                    String targetUser=message.getReciver();
                    //check every message sent to this user and whether it was seen
                    if (targetUser != null && targetUser.equals(userId)) {
                        if (!message.isElmohal_isseen()) {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //redirect to the users list when clicking on the notification icon
        if (item.getItemId() == R.id.message_icon) {
            Intent intent = new Intent(this, elmohal_users.class);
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
            FirebaseDatabase.getInstance().getReference("ElMohal_Chat").removeEventListener(unreadListener);
        }
    }
}
