/*
 * Robolectric tests for the three reading screens and the users lists. setUp creates an admin and
 * a regular user, ann, and each test either keeps ann signed in or switches accounts with signIn.
 * readingScreen goes from the cards screen to a reading screen. It checks the text against its
 * asset, sends a part answer to the admin, checks the message icon's unread state, and opens the
 * users list and then the chat. A recursive view search finds the RecyclerView in the list
 * screens, whose adapter rows are then bound or read directly.
 */
package com.landavo.entameen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.model.ChatUser;
import app.chat.ui.UserAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

/** The three reading screens and the users lists. */
@RunWith(RobolectricTestRunner.class)
public class ReadingAndUsersTest {

    /**
     * The admin's uid, expected as the receiver of every part answer.
     */
    private String admin;
    private String user;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        admin = TestSupport.account("adminone@host.com", "admin").getUid();
        user = TestSupport.account("ann@host.com", "user").getUid();
    }

    @Test
    public void elhalScreenShowsTextSendsPartAndOpensUsersOnUnread() throws Exception {
        // The arguments are the card to click, the text view and its asset, the part input and its
        // button, the chat node and its seen flag, and the users list and chat classes that should
        // open.
        readingScreen(R.id.ardelhalcardfont, R.id.ardelhal_tv_p1, "elhal_p1.txt", R.id.ardelhal_ed_p1,
                R.id.ardelhal_btn_p1, "Elhal_Chat", "elhal_isseen", elhal_users.class, elhal_chat.class);
    }

    @Test
    public void elkhyalScreenShowsTextSendsPartAndOpensUsersOnUnread() throws Exception {
        readingScreen(R.id.ardelkhayalcardfont, R.id.ardelkhyal_tv_p1, "elkhyal_p1.txt", R.id.ardelkhyal_ed_p1,
                R.id.ardelkhyal_btn_p1, "ElKhyal_Chat", "elkhyal_isseen", elkhyal_users.class, elkhyal_chat.class);
    }

    @Test
    public void elmohalScreenShowsTextSendsPartAndOpensUsersOnUnread() throws Exception {
        readingScreen(R.id.ardelmohalcardfont, R.id.ardelmohal_tv_p1, "elmohal_p1.txt", R.id.ardelmohal_ed_p1,
                R.id.ardelmohal_btn_p1, "ElMohal_Chat", "elmohal_isseen", elmohal_users.class, elmohal_chat.class);
    }

    /** From the cards screen into a reading screen, through its part input, icon and users list to a chat. */
    private void readingScreen(int card, int text, String asset, int input, int button, String node, String flag,
            Class<? extends Activity> usersList, Class<?> chat) throws Exception {
        Activity screen = follow(Robolectric.buildActivity(aradik_activity.class).setup().get(), card);
        TestSupport.idle();
        InputStream in = screen.getAssets().open(asset);
        // The "\\A" delimiter makes next() return the whole asset as one token, so the view must
        // show the file exactly. An empty asset would throw NoSuchElementException.
        assertEquals(new Scanner(in, "UTF-8").useDelimiter("\\A").next(),
                ((TextView) screen.findViewById(text)).getText().toString());

        ((EditText) screen.findViewById(input)).setText("  my answer ");
        screen.findViewById(button).performClick();
        TestSupport.idle();
        // The first child is the only message sent so far.
        DataSnapshot sent = TestSupport.read(node).getChildren().iterator().next();
        assertEquals(user, sent.child("sender").getValue());
        assertEquals(admin, sent.child("reciver").getValue());
        assertEquals("Part 1 : my answer", sent.child("message").getValue());
        assertEquals(false, sent.child(flag).getValue());
        assertEquals("", ((EditText) screen.findViewById(input)).getText().toString());
        // a draft typed next is not sent by a later change under Users
        ((EditText) screen.findViewById(input)).setText("draft");
        // The check after this shows the draft is left in the input: a Users change must not
        // resend or clear it.
        FirebaseDatabase.getInstance().getReference("Users").child(admin).child("age").setValue("30");
        TestSupport.idle();
        assertEquals("draft", ((EditText) screen.findViewById(input)).getText().toString());

        // a message already seen, or unseen but for someone else (the one just sent), leaves the plain icon
        seed(node, flag, user, true);
        ActionMenuItemView icon = screen.findViewById(R.id.message_icon);
        assertEquals(R.drawable.message_icon, shadowOf(icon.getItemData().getIcon()).getCreatedFromResId());
        seed(node, flag, user, false);
        // An unseen message to the signed-in user switches the icon to the visible drawable.
        assertEquals(R.drawable.visible_message_icon, shadowOf(icon.getItemData().getIcon()).getCreatedFromResId());

        Activity users = follow(screen, R.id.message_icon);
        assertEquals(usersList, users.getClass());
        // ann sees only admins, and the only admin here is row 0.
        Intent opened = tapRow(users, 0);
        assertEquals(chat.getName(), opened.getComponent().getClassName());
        assertEquals(admin, opened.getStringExtra("userid"));
        // Building the chat checks that it starts with that intent.
        Robolectric.buildActivity(chat.asSubclass(Activity.class), opened).setup();
    }

    @Test
    public void partInputSendsNothingFromAdminOrWhenEmpty() throws Exception {
        ardelhal_activity screen = Robolectric.buildActivity(ardelhal_activity.class).setup().get();
        // Clicking with an empty input writes nothing.
        screen.partButton2.performClick();
        TestSupport.idle();
        assertNull(TestSupport.read("Elhal_Chat").getValue());

        // Signed in as admin, a part answer is not sent and the input keeps its text.
        TestSupport.signIn("adminone@host.com");
        screen = Robolectric.buildActivity(ardelhal_activity.class).setup().get();
        screen.partInput1.setText("hello");
        screen.partButton1.performClick();
        TestSupport.idle();
        assertNull(TestSupport.read("Elhal_Chat").getValue());
        assertEquals("hello", screen.partInput1.getText().toString());
    }

    @Test
    public void textSizeSliderHasFloorOfTen() {
        ardelhal_activity screen = Robolectric.buildActivity(ardelhal_activity.class).setup().get();
        SeekBar.OnSeekBarChangeListener listener = shadowOf(screen.textSizeSeekBar).getOnSeekBarChangeListener();
        // Each pair is {progress, expected sp}. Progress 4 is raised to the floor of 10, and 25 is
        // kept as 25.
        for (int[] step : new int[][] {{4, 10}, {25, 25}}) {
            screen.textSizeSeekBar.setProgress(step[0]);
            listener.onStartTrackingTouch(screen.textSizeSeekBar);
            listener.onStopTrackingTouch(screen.textSizeSeekBar);
            // Converts the expected sp to pixels with the screen's display metrics, since
            // getTextSize returns pixels.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, step[1],
                    screen.getResources().getDisplayMetrics());
            assertEquals(px, screen.partText1.getTextSize(), 0.01f);
            assertEquals(px, screen.partText11.getTextSize(), 0.01f);
        }
    }

    @Test
    public void adminSeesEveryOtherUserAndUserSeesAdminsOnly() throws Exception {
        String other = TestSupport.account("bob@host.com", "user").getUid();
        String admin2 = TestSupport.account("admintwo@host.com", "admin").getUid();

        for (Class<? extends Activity> list : Arrays.asList(open_chat.class, elhal_users.class,
                elkhyal_users.class, elmohal_users.class)) {
            TestSupport.signIn("ann@host.com");
            // A regular user sees only the two admins. adminone sees everyone but itself.
            assertEquals(set(admin, admin2), shown(Robolectric.buildActivity(list).setup().get()));

            TestSupport.signIn("adminone@host.com");
            ActivityController<? extends Activity> left = Robolectric.buildActivity(list).setup();
            assertEquals(set(user, other, admin2), shown(left.get()));

            // once left, the list no longer follows Users
            RecyclerView rows = recycler(left.get().getWindow().getDecorView());
            RecyclerView.Adapter<?> before = rows.getAdapter();
            // After pause, a Users change must leave the same adapter on the list.
            left.pause();
            FirebaseDatabase.getInstance().getReference("Users").child(other).child("age").setValue("30");
            TestSupport.idle();
            assertSame(before, rows.getAdapter());
        }
    }

    @Test
    public void openChatRowOpensMessageActivityWithUserId() throws Exception {
        TestSupport.signIn("adminone@host.com");
        Activity users = Robolectric.buildActivity(open_chat.class).setup().get();
        TestSupport.idle();
        // Here the only account other than the admin is ann, so row 0 is ann.
        Intent opened = tapRow(users, 0);
        assertEquals(message_activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(user, opened.getStringExtra("userid"));
    }

    private static void seed(String node, String flag, String to, boolean seen) {
        Map<String, Object> message = new HashMap<>();
        // The sender is a fixed placeholder. Only the receiver and the flag decide the icon.
        message.put("sender", "someone");
        message.put("reciver", to);
        message.put("message", "hi");
        message.put(flag, seen);
        FirebaseDatabase.getInstance().getReference(node).push().setValue(message);
        TestSupport.idle();
    }

    private static Activity follow(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        // Unlike the other tests' follow, this one does not check the target class. Callers check
        // it.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    private static Intent tapRow(Activity users, int position) {
        TestSupport.idle();
        RecyclerView rv = recycler(users.getWindow().getDecorView());
        // Always uses view type 0. Creating and binding the row by hand lets its click listener
        // run without a layout pass.
        RecyclerView.ViewHolder row = rv.getAdapter().onCreateViewHolder(rv, 0);
        rv.getAdapter().onBindViewHolder(row, position);
        row.itemView.performClick();
        return shadowOf(users).getNextStartedActivity();
    }

    private static Set<String> shown(Activity users) {
        TestSupport.idle();
        Set<String> ids = new HashSet<>();
        // Reads the adapter's users field, the data it was given, not the rows that are laid out.
        for (ChatUser shown : ((UserAdapter) recycler(users.getWindow().getDecorView()).getAdapter()).users) {
            ids.add(shown.getId());
        }
        return ids;
    }

    /**
     * A depth-first search that returns the first RecyclerView in child order, or null if there is
     * none.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The instanceof test in the loop condition skips the loop for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Set<String> set(String... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }
}
