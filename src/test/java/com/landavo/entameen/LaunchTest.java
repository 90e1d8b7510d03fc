/*
 * Resolves the app's launcher activity through the package manager, starts it while signed out,
 * then builds the first screen it starts with that intent. The test prints the shown screen's
 * class and title and expects start_activity, the welcome screen. Only the first matching launcher
 * entry is used.
 */
package com.landavo.entameen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;


import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Starts the app as the launcher does and prints the screen that shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void signedOutLaunchShowsWelcome() throws Exception {
        FirebaseAuth.getInstance().signOut();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // Takes the first launcher match, which assumes the manifest has one launcher entry.
        Class<?> launcher = Class.forName(found.get(0).activityInfo.name);
        Activity first = Robolectric.buildActivity(launcher.asSubclass(Activity.class)).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Runs the main looper's pending tasks before the title is read and printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + shown.getClass().getSimpleName() + ", title: " + shown.getTitle());
        assertEquals(start_activity.class, shown.getClass());
    }
}
