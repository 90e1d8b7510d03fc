/*
 * Robolectric tests that drive the sign-in screens against the in-memory FirebaseAuth and
 * FirebaseDatabase and check what each screen does. Each test starts from services cleared in
 * setUp, builds activities, types into fields and clicks. It then drains the main looper so that
 * posted callbacks and fragment transactions have run. Results are read from the next started
 * intent, the fragment in frameContainer, the text of the latest toast, the current auth user and
 * the stored tree.
 */
package com.landavo.entameen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.auth.ForgetPasswordFragment;
import app.auth.LoginFragment;
import app.auth.RegisterFragment;

@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {

    /**
     * Clearing the static service instances before each test drops the accounts, the signed-in
     * user, the tree and the listeners left by the previous test; without this, getCurrentUser
     * could already be non-null here.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void signedInLaunchShowsHomeWithDrawer() {
        // This leaves the account signed in with the password "secret1", so launching home finds a
        // user.
        TestSupport.account("user@host.com", "user");
        Activity home = Robolectric.buildActivity(home_activity.class).setup().get();
        // Draining the looper lets anything the activity posted during setup run before the
        // checks, so a redirect started late would still be seen.
        TestSupport.idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
        assertTrue(home.findViewById(R.id.draw_layout) instanceof DrawerLayout);
    }

    @Test
    public void welcomeOpensLoginAndItsLinksOpenRegisterAndForgetPassword() {
        Activity start = Robolectric.buildActivity(start_activity.class).setup().get();
        start.findViewById(R.id.start_btn_start).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(start_fragments_activity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the intent the welcome screen started, as the system would
        // launch it.
        FragmentActivity screens = Robolectric.buildActivity(start_fragments_activity.class, next).setup().get();
        TestSupport.idle();
        assertTrue(shown(screens) instanceof LoginFragment);
        // The result is discarded, so the clicks below test that the first activity still switches
        // its own fragments while another instance exists.
        Robolectric.buildActivity(start_fragments_activity.class).setup(); // a second one, as a double tap opens
        click(screens, R.id.tv_createAccount);
        assertTrue(shown(screens) instanceof RegisterFragment);
        click(screens, R.id.tv_haveAccount_login);
        assertTrue(shown(screens) instanceof LoginFragment);
        click(screens, R.id.tv_forgetPassword);
        assertTrue(shown(screens) instanceof ForgetPasswordFragment);
        click(screens, R.id.tv_forget_password_back);
        assertTrue(shown(screens) instanceof LoginFragment);
    }

    @Test
    public void registerStoresUserProfileAndOpensHome() {
        Activity screens = screens();
        click(screens, R.id.tv_createAccount);
        register(screens, "new@host.com", "secret1", "secret1", "25");
        // Non-null only because registering also signed the new account in; its uid is the key of
        // the profile under Users.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DataSnapshot profile = TestSupport.read("Users/" + uid);
        assertEquals("user", profile.child("type").getValue());
        assertEquals("new@host.com", profile.child("email").getValue());
        // The age is typed as text and stored as the String "25", so it is compared with "25" and
        // not with a number.
        assertEquals("25", profile.child("age").getValue());
        assertHomeOpened(screens);
    }

    @Test
    public void registerChecksFieldsInOrderThenNetworkThenSignUpError() {
        Activity screens = screens();
        click(screens, R.id.tv_createAccount);
        ConnectivityManager cm = (ConnectivityManager) screens.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The device reports Wi-Fi as disconnected, so each check before the network check can be
        // seen on its own.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        register(screens, "", "secret1", "secret1", "25");
        assertEquals("All fields are required", toastText());
        // The age is empty and the email is malformed, and the message is still the empty-field
        // one, so emptiness is checked before the email format.
        register(screens, "bad-email", "secret1", "secret1", "");
        assertEquals("All fields are required", toastText());
        // A malformed email with passwords that differ gives the email error, so the format is
        // checked before the passwords are compared.
        register(screens, "bad-email", "secret1", "other1", "25");
        assertEquals("Your email is invalid", toastText());
        // "secret1" against "Secret1" counts as a mismatch, so the comparison is case-sensitive.
        register(screens, "new@host.com", "secret1", "Secret1", "25");
        assertEquals("The passwords do not match", toastText());
        register(screens, "new@host.com", "secret1", "secret1", "25");
        assertEquals("Check your internet connection", toastText());
        // No active network at all must also count as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        register(screens, "new@host.com", "secret1", "secret1", "25");
        assertEquals("Check your internet connection", toastText());
        // No account exists, so sign-up was never reached while offline.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Now online, the 5-character "short" reaches sign-up and fails the 6-character minimum;
        // the toast is the service's message with "Sorry: " in front.
        register(screens, "new@host.com", "short", "short", "25");
        assertEquals("Sorry: The given password is invalid. Password should be at least 6 characters.", toastText());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(screens).getNextStartedActivity());
    }

    @Test
    public void loginOpensHome() {
        TestSupport.account("user@host.com", "user");
        // account leaves the user signed in, and signing out makes the login itself produce the
        // user checked below.
        FirebaseAuth.getInstance().signOut();
        Activity screens = login("user@host.com", "secret1");
        assertEquals("user@host.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertHomeOpened(screens);
    }

    @Test
    public void loginFailuresShowToast() {
        TestSupport.account("user@host.com", "user");
        FirebaseAuth.getInstance().signOut();
        // An empty password stops at the field check before any sign-in attempt.
        Activity screens = login("user@host.com", "");
        assertEquals("All fields are required", toastText());
        // Only the password is retyped; the email typed by login is still in its field when the
        // button is clicked again.
        type(screens, R.id.login_et_password, "wrong12");
        click(screens, R.id.btn_login);
        assertEquals("Sorry: The password is invalid or the user does not have a password.", toastText());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(screens).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordConfirmsAndReturnsToLogin() {
        TestSupport.account("user@host.com", "user");
        FirebaseAuth.getInstance().signOut();
        FragmentActivity screens = forgetPassword("user@host.com");
        assertEquals("Please check your email", toastText());
        assertTrue(shown(screens) instanceof LoginFragment);
    }

    @Test
    public void forgottenPasswordFailuresShowToastAndStay() {
        FragmentActivity screens = forgetPassword("");
        assertEquals("All fields are required", toastText());
        // No account was made in this test, so the reset request fails with the service's no-user
        // message, prefixed with "Please try later: ".
        type(screens, R.id.forget_password_email, "nobody@host.com");
        click(screens, R.id.btn_forget_password_send);
        assertEquals("Please try later: There is no user record corresponding to this identifier."
                + " The user may have been deleted.", toastText());
        assertTrue(shown(screens) instanceof ForgetPasswordFragment);
    }

    @Test
    public void resetAnswerAfterLeavingTheScreenIsDropped() {
        TestSupport.account("user@host.com", "user");
        FirebaseAuth.getInstance().signOut();
        FragmentActivity screens = screens();
        click(screens, R.id.tv_forgetPassword);
        type(screens, R.id.forget_password_email, "user@host.com");
        // Clicking without draining the looper leaves the reset answer queued, since a finished
        // task's listeners are posted to the main thread.
        screens.findViewById(R.id.btn_forget_password_send).performClick();
        // the user leaves before the answer comes
        screens.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContainer, new LoginFragment()).commitNow();
        // This runs the queued answer only after ForgetPasswordFragment has been replaced, and the
        // next line checks that it did not change the shown screen.
        TestSupport.idle();
        assertTrue(shown(screens) instanceof LoginFragment);
    }

    /**
     * Draining the looper here commits the first fragment, so its views can be found right after
     * this returns.
     */
    private static FragmentActivity screens() {
        FragmentActivity screens = Robolectric.buildActivity(start_fragments_activity.class).setup().get();
        TestSupport.idle();
        return screens;
    }

    /**
     * All four fields are set on every call, so text from an earlier call never carries over into
     * the next attempt.
     */
    private static void register(Activity screens, String email, String password, String confirm, String age) {
        type(screens, R.id.signup_email, email);
        type(screens, R.id.signup_et_password, password);
        type(screens, R.id.signup_et_confirm_password, confirm);
        type(screens, R.id.signup_et_age, age);
        click(screens, R.id.btn_create);
    }

    private static Activity login(String email, String password) {
        Activity screens = screens();
        type(screens, R.id.login_email, email);
        type(screens, R.id.login_et_password, password);
        click(screens, R.id.btn_login);
        return screens;
    }

    private static FragmentActivity forgetPassword(String email) {
        FragmentActivity screens = screens();
        click(screens, R.id.tv_forgetPassword);
        type(screens, R.id.forget_password_email, email);
        click(screens, R.id.btn_forget_password_send);
        return screens;
    }

    /**
     * The screen must finish itself when it opens home. Home built from that same intent must then
     * neither start another activity nor finish, which shows the signed-in user was kept.
     */
    private static void assertHomeOpened(Activity screens) {
        Intent next = shadowOf(screens).getNextStartedActivity();
        assertEquals(home_activity.class.getName(), next.getComponent().getClassName());
        assertTrue(screens.isFinishing());
        Activity home = Robolectric.buildActivity(home_activity.class, next).setup().get();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    /**
     * Returns the fragment now in frameContainer, or null if none has been committed there.
     */
    private static Fragment shown(FragmentActivity screens) {
        return screens.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    private static void type(Activity screens, int id, String text) {
        ((EditText) screens.findViewById(id)).setText(text);
    }

    /**
     * Draining the looper after the click runs the task listeners and fragment transactions the
     * click posted, so the checks that follow see their results.
     */
    private static void click(Activity screens, int id) {
        screens.findViewById(id).performClick();
        TestSupport.idle();
    }

    /**
     * The text is read from the toast_error view inside the toast's custom view, and only the most
     * recent toast is looked at.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_error)).getText().toString();
    }
}
