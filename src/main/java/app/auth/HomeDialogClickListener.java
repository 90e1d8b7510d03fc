package app.auth;

import android.content.DialogInterface;

import com.landavo.entameen.home_activity;

/**
 * Dialog button handler that hands off to home_activity.signOut with the hosting activity.
 */
public class HomeDialogClickListener implements DialogInterface.OnClickListener{
    public final home_activity activity;

    public HomeDialogClickListener(home_activity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(final DialogInterface dialogInterface, int i) {
        home_activity.signOut(activity);
    }
}
