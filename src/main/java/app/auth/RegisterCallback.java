package app.auth;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import c.a.a.a.a_2;
import c.b.b.b.k.c_2;
import c.b.b.b.k.g_2;
import c.b.c.k.e_2;
import c.b.c.k.i0.c0;
import app.auth.model.ChatUser;

import com.landavo.entameen.R;
import com.landavo.entameen.home_activity;

/**
 * Handles the sign-up result. On success it stores the profile under "Users"/<userId> and then
 * opens home. On failure it shows the error in a top toast.
 */
public class RegisterCallback implements c_2<e_2> {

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
    public void a(g_2<e_2> task) {
        if (task.d()) {
            // assign usersRef to a child that store here user information
            String userId = ((c0) registerFragment.auth.f).d.c;
            registerFragment.usersRef = c.b.c.m.i_2.c().a("Users").b(userId);

            // Every account created here gets the type "user". Only "admin" changes the name in
            // notifications and the admin list.
            ChatUser user = new ChatUser(email, null, age, gender, userId,"user");

            g_2<Void> task2 = registerFragment.usersRef.a(user);
            task2.a(c.b.b.b.k.i_2.a, new c_2<Void>() {
                @Override
                public void a(g_2<Void> task) {
                    // Home opens only after the profile write succeeds. Until then the progress
                    // dialog stays up.
                    if (task.d()) {
                        // close process dialog
                        registerFragment.progressDialog.dismiss();
                        // start home activity
                        Intent intent = new Intent(registerFragment.g(), home_activity.class);
                        // Clears the task, so Back from home cannot return to registration.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        registerFragment.startActivity(intent);
                        registerFragment.g().finish();
                    }
                }
            });
        } else {
            // The dialog is hidden before the toast, so the error is not covered.
            registerFragment.progressDialog.hide();

            String errorMessage = task.a().getMessage();
            b.l.a.e_2 activity = registerFragment.g();
            View layout = registerFragment.rootView;
            // The toast text is the sorry string followed directly by the exception message.
            String errorExceptionMessage = registerFragment.getString(R.string.sorry)+errorMessage;

            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastLayout = inflater.inflate(R.layout.custom_toast,(ViewGroup) layout.findViewById(R.id.toast_root));
            TextView toast_text = (TextView) toastLayout.findViewById(R.id.toast_error);
            Toast toast = a_2.a(toast_text,errorExceptionMessage,activity);
            toast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL,0,0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastLayout);
            toast.show();
        }
    }
}
