/*
 * Handles the confirm button of a delete-account dialog on the settings screen. With no network it
 * only shows a custom toast at the top of the screen. Otherwise it deletes the Firebase Auth user.
 * On success it then clears that user's node under Users/<uid>, closes the dialog and opens the
 * start screen in a fresh task. The activity's progress bar is shown before the delete call and
 * hidden when the call completes, whatever the outcome.
 */
package app.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.landavo.entameen.R;
import com.landavo.entameen.setting_activity;
import com.landavo.entameen.start_activity;

public class DeleteAccountListener implements DialogInterface.OnClickListener {
    public final setting_activity activity;
    public  DeleteAccountListener(setting_activity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The static network check gets both the activity and its base context.
        if (!setting_activity.isNetworkAvailable(activity,activity.getBaseContext())){
            Context context  = activity.getBaseContext();
            View customToastRoot = activity.settingLayout;
            String message = activity.getString(R.string.error_check_internet);
            // Inflates the shared custom_toast layout, using toast_root from the settings layout
            // as its root, and fills its toast_error text with the message.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.custom_toast,
                    customToastRoot.findViewById(R.id.toast_root));
            TextView text = layout.findViewById(R.id.toast_error);
            text.setText(message);
            Toast toast = new Toast(context);
            // Places the toast at the top of the screen, stretched across its full width.
            toast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }else{
            // The uid is kept in a final local so the completion callback can still build the
            // Users/<uid> path after the account has been deleted.
            final String userId = activity.currentUser.getUid();
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.currentUser.delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    activity.progressBar.setVisibility(View.GONE);
                    if (task.isSuccessful()) {
                        activity.userData = FirebaseDatabase.getInstance().getReference().child("Users").child(userId);
                        // Writing null removes the whole user node, including all of its children.
                        activity.userData.setValue(null);
                        dialog.dismiss();
                        Toast.makeText(activity, activity.getString(R.string.Account_Deleted),
                                Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(activity, start_activity.class);
                        // NEW_TASK together with CLEAR_TASK drops the existing back stack, so Back
                        // from the start screen cannot return to settings.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);

                        activity.finish();
                        activity.overridePendingTransition(R.anim.left_enter, R.anim.right_out);
                    } else {
                        // On failure the exception's message is shown. The "" + prefix turns a
                        // null message into the text "null".
                        Toast.makeText(activity, "" + task.getException().getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

    }
}
