/*
 * Shows the log-in form and signs in with FirebaseAuth using email and password; on success it
 * opens home_activity in a new task and finishes the host activity. onCreateView inflates the
 * layout and makes this fragment the click handler for the login button and both links, and
 * onClick dispatches on the view id. The links replace the content of frameContainer through
 * showFragment. Both error paths, empty fields and a failed sign-in, go through showToast, which
 * needs rootView from onCreateView, so clicks must come after the view is created.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.landavo.entameen.R;
import com.landavo.entameen.home_activity;

/**
 * Log-in form: email and password, then home. Links lead to RegisterFragment and
 * ForgetPasswordFragment.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept as a field because showToast looks up toast_root inside it.
     */
    public View rootView;
    public EditText emailField, passwordField;
    public Button loginButton;
    public TextView createAccountText, forgetPasswordText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_fragment, container, false);
        getActivity().setTitle(R.string.login_bar);

        emailField = rootView.findViewById(R.id.login_email);
        passwordField = rootView.findViewById(R.id.login_et_password);
        loginButton = rootView.findViewById(R.id.btn_login);
        createAccountText = rootView.findViewById(R.id.tv_createAccount);
        forgetPasswordText = rootView.findViewById(R.id.tv_forgetPassword);

        loginButton.setOnClickListener(this);
        createAccountText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String email = emailField.getText().toString();
                String password = passwordField.getText().toString();
                // If either field is empty, the method stops before any network call; nothing is
                // trimmed, so spaces count as input.
                if (email.length() == 0 || password.length() == 0) {
                    showToast(getString(R.string.error_all_fildes_are_required));
                } else {
                    // TaskExecutors.MAIN_THREAD makes onComplete run on the main thread, where
                    // starting an activity and showing a toast are done.
                    FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                // start home activity, clearing the task so Back cannot return here
                                Intent intent = new Intent(getActivity(), home_activity.class);
                                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                                // FLAG_ACTIVITY_NEW_TASK, so both are set.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                getActivity().finish();
                            } else {
                                // The toast text is the sorry string followed directly by the exception message.
                                showToast(getString(R.string.sorry) + task.getException().getMessage());
                            }
                        }
                    });
                }
                break;
            case R.id.tv_createAccount:
                showFragment(new RegisterFragment(), "register_fragment");
                break;
            case R.id.tv_forgetPassword:
                showFragment(new ForgetPasswordFragment(), "forget_password_fragment");
                break;
        }
    }

    /**
     * Replaces whatever fragment sits in frameContainer with the given one under the tag; the
     * transaction is not added to the back stack, so Back does not return to this form.
     */
    public void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Slides forward; ForgetPasswordFragment's back link uses the mirrored left_enter and
        // right_out.
        transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
        transaction.replace(R.id.frameContainer, fragment, tag);
        transaction.commit();
    }

    public void showToast(String message) {
        // The same top, full-width custom toast as the register form.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastLayout = inflater.inflate(R.layout.custom_toast, rootView.findViewById(R.id.toast_root));
        TextView toastText = toastLayout.findViewById(R.id.toast_error);
        toastText.setText(message);
        Toast toast = new Toast(getActivity());
        // Pinned to the top edge and stretched across the full width, with no offset.
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastLayout);
        toast.show();
    }
}
