/*
 * Dialog button handler that passes logout on to the static setting_activity.logout, using the
 * settings activity it was built with. The dialog and button index are not used.
 */
package app.auth;

import android.content.DialogInterface;

import com.landavo.entameen.setting_activity;

public class LogoutListener implements DialogInterface.OnClickListener{
    public final setting_activity activity;

    public LogoutListener(setting_activity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(final DialogInterface dialogInterface, int i) {
        setting_activity.logout(activity);
    }
}
