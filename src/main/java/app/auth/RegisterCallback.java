/*
 * Finishes sign-up once Firebase account creation reports back. On success it writes a ChatUser
 * profile under Users/<uid>. Only when that write also succeeds does it dismiss the fragment's
 * progress dialog and open home_activity as a new task. Either failure hides the dialog and shows
 * the error in the custom top toast. It reads and sets the fragment's auth, usersRef,
 * progressDialog and rootView fields, so the fragment's onCreateView must already have run.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.auth.model.ChatUser;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.database.FirebaseDatabase;
import com.landavo.entameen.R;
import com.landavo.entameen.home_activity;

public class RegisterCallback implements OnCompleteListener<AuthResult> {

    public final RegisterFragment registerFragment;
    public final String email;
    public final String password;
    public final String age;
    public final String gender;

    public RegisterCallback(RegisterFragment registerFragment, String email, String password, String age, String gender) {
        this.registerFragment = registerFragment;
        this.email = email;
        this.password = password;
        this.age = age;
        this.gender = gender;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // assign usersRef to a child that store here user information
            String userId = registerFragment.auth.getCurrentUser().getUid();
            // Stored on the fragment, so the fragment's usersRef points at this user's node from
            // here on.
            registerFragment.usersRef = FirebaseDatabase.getInstance().getReference("Users").child(userId);

            // The profile is built from the values captured when the button was pressed, together
            // with the new uid and the literal "user".
            ChatUser user = new ChatUser(email, null, age, gender, userId,"user");

            Task<Void> profileWrite = registerFragment.usersRef.setValue(user);
            // MAIN_THREAD delivery lets the nested callback dismiss the dialog and start an
            // activity directly.
            profileWrite.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // Home opens only after the profile write succeeds. Until then the progress
                    // dialog stays up, unless the write fails.
                    if (task.isSuccessful()) {
                        // close process dialog
                        registerFragment.progressDialog.dismiss();
                        // start home activity
                        Intent intent = new Intent(registerFragment.getActivity(), home_activity.class);
                        // CLEAR_TASK together with NEW_TASK removes the start and registration
                        // screens from the back stack, so Back from home does not return to
                        // sign-up.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        registerFragment.startActivity(intent);
                        // Closing the host activity as well makes sure that no copy of the sign-up
                        // screen is left running behind home.
                        registerFragment.getActivity().finish();
                    }
                    else {
                        // A failed profile write is shown as a failed sign-up, which hides the dialog.
                        RegisterCallback.this.onComplete(Tasks.<AuthResult>forException(task.getException()));
                    }
                }
            });
        } else {
            // The dialog is hidden on the failure path rather than dismissed. It stays owned by
            // the fragment and can be shown again for another attempt.
            registerFragment.progressDialog.hide();

            String errorMessage = task.getException().getMessage();
            FragmentActivity activity = registerFragment.getActivity();
            View layout = registerFragment.rootView;
            // The sorry string is joined directly to the exception message, with no separator
            // added here.
            String errorExceptionMessage = registerFragment.getString(R.string.sorry)+errorMessage;

            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastLayout = inflater.inflate(R.layout.custom_toast,layout.findViewById(R.id.toast_root));
            TextView toastText = toastLayout.findViewById(R.id.toast_error);
            toastText.setText(errorExceptionMessage); Toast toast = new Toast(activity);
            // TOP with FILL_HORIZONTAL stretches the toast across the top edge of the screen
            // instead of using the default bottom placement.
            toast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL,0,0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastLayout);
            toast.show();
        }
    }
}
