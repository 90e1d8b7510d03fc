/*
 * Sign-up screen. It collects email, password, password confirmation, age and a gender radio
 * choice, and checks them in a fixed order. When every check passes and a network is connected, it
 * starts Firebase account creation and hands the entered values to RegisterCallback. auth,
 * usersRef, progressDialog and rootView are public because RegisterCallback reads or sets them
 * after creation finishes. Each failed check shows the same custom top toast with its own message,
 * and only the first failing check is reported per tap. The "have account" text switches the host
 * activity to the login screen.
 */
package app.auth;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.landavo.entameen.R;
import com.landavo.entameen.start_fragments_activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of the fragment; each onCreateView loads it again.
     */
    public static Animation shakeAnimation;
    public FirebaseAuth auth;
    /**
     * Null until RegisterCallback assigns the new user's Users/<uid> node.
     */
    public DatabaseReference usersRef;
    /**
     * Created in onCreateView, shown just before account creation, and closed by RegisterCallback.
     */
    public ProgressDialog progressDialog;
    /**
     * Kept so RegisterCallback can look up the toast root and so onClick can find the checked
     * radio button.
     */
    public View rootView;
    public EditText emailField, passwordField, confirmPasswordField, ageField;
    public Button createButton;
    public TextView haveAccountText;
    public LinearLayout registerLayout;
    public RadioGroup genderGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.register_fragment, container, false);
        getActivity().setTitle(R.string.Registertion_bar);

        emailField = rootView.findViewById(R.id.signup_email);
        passwordField = rootView.findViewById(R.id.signup_et_password);
        confirmPasswordField = rootView.findViewById(R.id.signup_et_confirm_password);
        ageField = rootView.findViewById(R.id.signup_et_age);
        createButton = rootView.findViewById(R.id.btn_create);
        haveAccountText = rootView.findViewById(R.id.tv_haveAccount_login);
        genderGroup = rootView.findViewById(R.id.gender_radio_group);

        auth = FirebaseAuth.getInstance();
        // Built with the host activity as context, so getActivity must be non-null while the view
        // is created.
        progressDialog = new ProgressDialog(getActivity());

        // Find RegisterFragment Components
        registerLayout = rootView.findViewById(R.id.regester_layout);

        // Loading Animation
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        // Set Listener on Login Text
        haveAccountText.setOnClickListener(this);
        // Both clickable views use this fragment as their listener; onClick tells them apart by
        // view id.
        createButton.setOnClickListener(this);
        return rootView;
    }


    @Override
    public void onClick(View v) {
        // Any other view id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.tv_haveAccount_login:
                // send user to login fragment
                ((start_fragments_activity) getActivity()).showLoginFragment();
                break;
            case R.id.btn_create:
                String email = emailField.getText().toString();
                String password = passwordField.getText().toString();
                String confirmPassword = confirmPasswordField.getText().toString();
                String age = ageField.getText().toString();



                // The checked button is looked up inside rootView by the id the RadioGroup
                // reports.
                RadioButton genderButton = rootView.findViewById(genderGroup.getCheckedRadioButtonId());
                // The stored gender is the chosen button's visible label text.
                String gender = genderButton.getText().toString();



                Pattern pattern = Pattern.compile("\\b[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}\\b");
                Matcher matcher = pattern.matcher(email);

                // Holds a string resource id, not text; each branch resolves it with getString
                // before building the toast.
                int errorMessage;
                // If any of the email, password, confirmation or age fields is empty, this branch
                // runs first, before the email format is checked. For example, a filled form with
                // a blank age lands here.
                if (email.equals("") || email.length() == 0 ||
                        email.equals("")|| email.length() == 0 ||
                        password.equals("") || password.length() == 0 ||
                        confirmPassword.equals("")||
                        age.length() == 0 || age.equals("")|| age.length() == 0 ) {

                    // The shake runs only for missing fields; the other validation errors show
                    // just the toast.
                    registerLayout.startAnimation(shakeAnimation);
                    errorMessage = R.string.error_all_fildes_are_required;

                    String errorExceptionMessage = this.getString(errorMessage);
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View toastLayout = inflater.inflate(R.layout.custom_toast, rootView.findViewById(R.id.toast_root));
                    TextView toastText = toastLayout.findViewById(R.id.toast_error);
                    toastText.setText(errorExceptionMessage); Toast toast = new Toast(getActivity());
                    toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(toastLayout);
                    toast.show();

                } else if (!matcher.find()) {

                    // Reached only when every field is filled but the email has no address-shaped
                    // run.
                    errorMessage = R.string.error_your_email_is_invalid;
                    String errorExceptionMessage = this.getString(errorMessage);
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View toastLayout = inflater.inflate(R.layout.custom_toast, rootView.findViewById(R.id.toast_root));
                    TextView toastText = toastLayout.findViewById(R.id.toast_error);
                    toastText.setText(errorExceptionMessage); Toast toast = new Toast(getActivity());
                    toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(toastLayout);
                    toast.show();


                }
                else if (!confirmPassword.equals(password)) {
                    // Reached only after the email passes. The comparison is exact and
                    // case-sensitive, so "Secret1" and "secret1" count as different.
                    errorMessage = R.string.error_two_password_not_matches;
                    String errorExceptionMessage = this.getString(errorMessage);
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View toastLayout = inflater.inflate(R.layout.custom_toast, rootView.findViewById(R.id.toast_root));
                    TextView toastText = toastLayout.findViewById(R.id.toast_error);
                    toastText.setText(errorExceptionMessage); Toast toast = new Toast(getActivity());
                    toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(toastLayout);
                    toast.show();


                } else {
                    // getActiveNetworkInfo returns null when no network is active, so it is
                    // null-checked before isConnected is called.
                    ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    if ((cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected())){

                        progressDialog.setTitle(this.getString(R.string.progress_Rejestering));
                        progressDialog.setMessage(getString(R.string.progress_Please_Wait_whenCreate));
                        // Tapping outside cannot close the dialog while account creation runs;
                        // RegisterCallback closes it.
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();

                        // Any error from account creation, such as a rejected email or password,
                        // arrives in RegisterCallback's failure branch rather than here.
                        // MAIN_THREAD delivery lets that callback update views directly.
                        auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new RegisterCallback(this,email,password,age,gender));

                    }else {
                        // With no connection the progress dialog is never shown and no account
                        // request is made.
                        errorMessage = R.string.error_check_internet;
                        String errorExceptionMessage = this.getString(errorMessage);
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View toastLayout = inflater.inflate(R.layout.custom_toast, rootView.findViewById(R.id.toast_root));
                        TextView toastText = toastLayout.findViewById(R.id.toast_error);
                        toastText.setText(errorExceptionMessage); Toast toast = new Toast(getActivity());
                        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(toastLayout);
                        toast.show();
                    }
                }
                break;
        }

    }
}
