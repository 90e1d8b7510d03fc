/*
 * Handles the result of a task started from the forget-password screen. On success it shows the
 * please_check_email text in a custom toast at the top of the screen, then replaces the
 * frameContainer content with a LoginFragment tagged "login_fragment". On failure it shows
 * please_try_later followed by the exception's message, and the screen stays where it is. Both
 * branches read the static rootView, and the success branch also reads the static fragmentManager
 * on ForgetPasswordFragment, so these must be set while the fragment is shown.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.landavo.entameen.R;

public class VerificationEmailListener implements OnCompleteListener<Void> {
    public final ForgetPasswordFragment host;

    public VerificationEmailListener(ForgetPasswordFragment host){
        this.host = host;
    }
    @Override
    public void onComplete(final Task<Void> task) {
        // The answer can come after the user has left this fragment; then there is nothing to show.
        if (host.getActivity() == null) {
            return;
        }
        if (task.isSuccessful()) {
            // Non-null here because of the early return above.
            Activity parentActivity = host.getActivity();
            String message = host.getString(R.string.please_check_email);
            LayoutInflater inflater = (LayoutInflater) parentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates the shared custom_toast layout, using toast_root from the fragment's static
            // rootView as its root.
            View layout = inflater.inflate(R.layout.custom_toast,
                    ForgetPasswordFragment.rootView.findViewById(R.id.toast_root));
            TextView text = layout.findViewById(R.id.toast_error);
            text.setText(message);
            Toast toast = new Toast(parentActivity);
            // Places the toast at the top of the screen, stretched across its full width.
            toast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
            FragmentTransaction transaction = ForgetPasswordFragment.fragmentManager.beginTransaction();
            // setCustomAnimations only affects operations added after it, so it must come before
            // replace.
            transaction.setCustomAnimations(R.anim.left_enter, R.anim.right_out);
            transaction.replace(R.id.frameContainer, new LoginFragment(), "login_fragment");
            // commit schedules the switch to the login screen; it does not run immediately.
            transaction.commit();
        } else {
            String error = task.getException().getMessage();
            Activity parentActivity = host.getActivity();
            // The error text is appended directly, with no separator added here. If
            // please_try_later reads "Try later " and the error is "X", the result is "Try later
            // X".
            String message = host.getString(R.string.please_try_later)+error;
            LayoutInflater inflater = (LayoutInflater) parentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.custom_toast,
                    ForgetPasswordFragment.rootView.findViewById(R.id.toast_root));
            TextView text = layout.findViewById(R.id.toast_error);
            text.setText(message);
            Toast toast = new Toast(parentActivity);
            toast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();

        }
    }
}
