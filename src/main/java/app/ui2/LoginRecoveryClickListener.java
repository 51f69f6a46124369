/*
 * Passes a click on the recovery dialog's OK button to LoginActivity.requestPasswordRecovery,
 * along with the login field, phone field and dialog captured at construction.
 */
package app.ui2;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import ua.prinozo.mycolumbus.LoginActivity;

// password recovery on the dialog's OK button
public final class LoginRecoveryClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final EditText loginField;
    public final EditText phoneField;
    public final AlertDialog dialog;

    public LoginRecoveryClickListener(LoginActivity activity, EditText loginField, EditText phoneField, AlertDialog dialog) {
        this.activity = activity;
        this.loginField = loginField;
        this.phoneField = phoneField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; every click passes the same three objects.
        activity.requestPasswordRecovery(loginField, phoneField, dialog);
    }
}
