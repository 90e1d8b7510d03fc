/*
 * Robolectric tests for the home screen's drawer and buttons, the aradik cards menu, the daily
 * eshraka text, the settings screen and the two about screens. Navigation is checked by taking the
 * next started intent from the activity's shadow. next only compares the intent's target class,
 * while follow also builds that target with the intent, as the system would. Dialogs are answered
 * by pressing a button on the latest AlertDialog. setUp resets the test support state and signs in
 * one regular account, whose Users profile the delete tests check.
 */
package com.landavo.entameen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Home drawer and buttons, the cards menu, the daily text, settings and the about screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * The signed-in account. The delete tests look for its profile at Users/<uid>.
     */
    private FirebaseUser user;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        user = TestSupport.account("reader@host.com", "user");
    }

    private static home_activity home() {
        return Robolectric.buildActivity(home_activity.class).setup().get();
    }

    /** Builds the screen the activity started last, as the system would. */
    private static ActivityController<? extends Activity> follow(Activity from, Class<?> expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent from the shadow's queue, so each call checks a
        // different start.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        TestSupport.idle();
        return screen;
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void drawer(home_activity home, int item) {
        // Runs the drawer's item listener as a tap on that item would.
        home.navigationView.getMenu().performIdentifierAction(item, 0);
        TestSupport.idle();
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestSupport.idle();
    }

    private static String shownText(Activity about) {
        ViewGroup content = about.findViewById(android.R.id.content);
        // Reads the first child of the content root's first child, so this depends on the about
        // layouts keeping their text view in that place.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void drawerItemsOpenTheirScreensAndAboutScreensShowTheirText() throws Exception {
        home_activity home = home();
        drawer(home, R.id.Nav_About_Entameen);
        Activity aboutHost = follow(home, about_entameen_activity.class).get();
        // Checked first so that an empty string resource cannot pass the equality check below.
        assertFalse(shownText(aboutHost).isEmpty());
        assertEquals(home.getString(R.string.about_host_text), shownText(aboutHost));

        drawer(home, R.id.Nav_About);
        Activity aboutUs = follow(home, about_us_activity.class).get();
        assertFalse(shownText(aboutUs).isEmpty());
        assertEquals(home.getString(R.string.about_us_text), shownText(aboutUs));

        drawer(home, R.id.Nav_About_El_Mohal);
        next(home, elmohal_users.class);
        drawer(home, R.id.Nav_Settings);
        next(home, setting_activity.class);
    }

    @Test
    public void drawerSignOutAsksFirstThenSignsOut() {
        home_activity home = home();
        drawer(home, R.id.Nav_SignOut);
        // Choosing sign out first only opens a dialog. Nothing starts until it is answered.
        assertNull(shadowOf(home).getNextStartedActivity());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(home).getNextStartedActivity());

        drawer(home, R.id.Nav_SignOut);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        next(home, start_activity.class);
        // The home screen finishes after signing out.
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        home_activity home = home();
        home.findViewById(R.id.aradikbkground).performClick();
        next(home, aradik_activity.class);
        home.findViewById(R.id.open_chat).performClick();
        next(home, open_chat.class);
        home.findViewById(R.id.eshraka_kol_yom).performClick();
        next(home, eshraka_activity.class);
        // Each button started exactly one screen, so the queue is now empty.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aradikCardsOpenTheirScreensAndStayDisabledUntilResume() throws Exception {
        home_activity home = home();
        home.findViewById(R.id.aradikbkground).performClick();
        ActivityController<? extends Activity> menu = follow(home, aradik_activity.class);
        aradik_activity cards = (aradik_activity) menu.get();

        cards.ardelhalCard.performClick();
        next(cards, ardelhal_activity.class);
        // A card disables itself once clicked. The others stay clickable, and all three come back
        // enabled on resume.
        assertFalse(cards.ardelhalCard.isEnabled());
        cards.ardelkhayalCard.performClick();
        next(cards, ardelkhyal_activity.class);
        cards.ardelmohalCard.performClick();
        next(cards, ardelmohal_activity.class);
        assertFalse(cards.ardelkhayalCard.isEnabled());
        assertFalse(cards.ardelmohalCard.isEnabled());

        menu.pause().resume();
        assertTrue(cards.ardelhalCard.isEnabled());
        assertTrue(cards.ardelkhayalCard.isEnabled());
        assertTrue(cards.ardelmohalCard.isEnabled());
    }

    @Test
    public void eshrakaShowsTodaysTextCopiesAndShares() throws Exception {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        FirebaseDatabase.getInstance().getReference("Eshraka").child(String.valueOf(day)).setValue("Today's words");
        // day % 366 + 1 never equals day. For example, day 10 gives key 11 and day 366 gives key
        // 1. The screen must therefore pick today's entry and not just any entry.
        FirebaseDatabase.getInstance().getReference("Eshraka").child(String.valueOf(day % 366 + 1)).setValue("Other day");
        home_activity home = home();
        home.findViewById(R.id.eshraka_kol_yom).performClick();
        eshraka_activity eshraka = (eshraka_activity) follow(home, eshraka_activity.class).get();
        assertEquals("Today's words", eshraka.eshraka.getText().toString());

        eshraka.copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) eshraka.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Today's words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        eshraka.shareBtn.performClick();
        // Sharing wraps an ACTION_SEND intent with a text/plain type in a chooser.
        Intent chooser = shadowOf(eshraka).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Today's words", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eshrakaWithoutTodaysTextCopiesAndSharesNothing() {
        // No Eshraka entry exists for today, so the text is empty and neither copy nor share may
        // act.
        eshraka_activity eshraka = Robolectric.buildActivity(eshraka_activity.class).setup().get();
        TestSupport.idle();
        assertEquals("", eshraka.eshraka.getText().toString());
        eshraka.copy.performClick();
        eshraka.shareBtn.performClick();
        ClipboardManager clipboard = (ClipboardManager) eshraka.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(shadowOf(eshraka).getNextStartedActivity());
    }

    @Test
    public void settingsLogOutAsksFirstThenSignsOut() throws Exception {
        home_activity home = home();
        drawer(home, R.id.Nav_Settings);
        setting_activity settings = (setting_activity) follow(home, setting_activity.class).get();
        settings.logoutButton.performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(settings).getNextStartedActivity());

        settings.logoutButton.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent start = next(settings, start_activity.class);
        // Logging out clears the task, so back cannot return to a signed-in screen.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsDeleteAccountRemovesAccountAndProfile() {
        setting_activity settings = Robolectric.buildActivity(setting_activity.class).setup().get();
        settings.deleteAccountButton.performClick();
        // Declining keeps the profile. Accepting removes the auth account, so signing in again
        // fails, and it also removes the profile.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(TestSupport.read("Users/" + user.getUid()).exists());

        settings.deleteAccountButton.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(TestSupport.signIn("reader@host.com"));
        assertFalse(TestSupport.read("Users/" + user.getUid()).exists());
        next(settings, start_activity.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsDeleteOfflineShowsToastAndKeepsAccount() {
        setting_activity settings = Robolectric.buildActivity(setting_activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Covers two offline cases: a network that reports DISCONNECTED, and no active network at
        // all (null).
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        for (NetworkInfo offline : new NetworkInfo[] {down, null}) {
            shadowOf(cm).setActiveNetworkInfo(offline);
            // Cleared each round, so the toast read below is the one this click produced.
            ShadowToast.reset();
            settings.deleteAccountButton.performClick();
            answer(DialogInterface.BUTTON_POSITIVE);
            // The toast uses a custom view, so its message is read from the toast_error view.
            TextView error = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_error);
            assertEquals(settings.getString(R.string.error_check_internet), error.getText().toString());
        }
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(TestSupport.read("Users/" + user.getUid()).exists());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
