/*
 * Dialog button handler that only dismisses the dialog it was clicked in. The stored settings
 * activity is never used by onClick.
 */
package app.auth;

import android.content.DialogInterface;

import com.landavo.entameen.setting_activity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final setting_activity activity;
    public DismissDialogListener(setting_activity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(final DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

    }
}
