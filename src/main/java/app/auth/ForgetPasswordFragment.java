/*
 * Shows a password reset form and, when send is tapped, asks FirebaseAuth to mail a reset link to
 * the typed address, handing the result to a VerificationEmailListener built with this fragment.
 * onCreateView inflates the layout, fills the static rootView and fragmentManager fields, and
 * makes this fragment the click handler for the send button and the back text. onClick depends on
 * that setup, since it reads emailField, rootView and fragmentManager. An empty address shows an
 * error toast instead of calling Firebase, and the back text swaps in a new LoginFragment.
 */
package app.auth;

import android.content.Context;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.auth.FirebaseAuth;
import com.landavo.entameen.R;

/**
 * Password reset form: an email field and a button that asks for a reset mail, whose result
 * VerificationEmailListener handles.
 */
public class ForgetPasswordFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, as VerificationEmailListener reads them. Set in onCreateView.
     */
    public static View rootView;
    /**
     * The host activity's support manager, which the back link uses to replace this form.
     */
    public static FragmentManager fragmentManager;
    public EditText emailField;
    public Button sendButton;
    public TextView backText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.forget_password_fragment, container, false);
        fragmentManager = getActivity().getSupportFragmentManager();
        getActivity().setTitle(R.string.forget_password_bar);

        emailField = rootView.findViewById(R.id.forget_password_email);
        sendButton = rootView.findViewById(R.id.btn_forget_password_send);
        backText = rootView.findViewById(R.id.tv_forget_password_back);

        sendButton.setOnClickListener(this);
        backText.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in onCreateView reach here; any other id matches no case
        // and does nothing.
        switch (v.getId()) {
            case R.id.btn_forget_password_send:
                String email = emailField.getText().toString();
                // Only a zero-length address is rejected; the text is not trimmed, so " " passes
                // and goes to Firebase as typed.
                if (email.length() == 0) {
                    // the same top, full-width custom toast as the register form
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View toastLayout = inflater.inflate(R.layout.custom_toast, rootView.findViewById(R.id.toast_root));
                    TextView toastText = toastLayout.findViewById(R.id.toast_error);
                    toastText.setText(getString(R.string.error_all_fildes_are_required));
                    Toast toast = new Toast(getActivity());
                    toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(toastLayout);
                    toast.show();
                } else {
                    // The call returns at once; success or failure arrives later in the listener,
                    // which is given this fragment.
                    FirebaseAuth.getInstance().sendPasswordResetEmail(email).addOnCompleteListener(new VerificationEmailListener(this));
                }
                break;
            case R.id.tv_forget_password_back:
                // back to the login fragment
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // left_enter and right_out mirror the right_enter and left_out that LoginFragment
                // uses to open this form, so the login screen slides back in.
                transaction.setCustomAnimations(R.anim.left_enter, R.anim.right_out);
                transaction.replace(R.id.frameContainer, new LoginFragment(), "login_fragment");
                transaction.commit();
                break;
        }
    }
}
