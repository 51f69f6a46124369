/*
 * Starts password recovery from the recovery form's keyboard action. Any actionId calls
 * requestPasswordRecovery with the login field, the password field and the dialog given at
 * construction. Returning true marks the action as handled, so the keyboard's default handling
 * does not run.
 */
package app.ui2;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ua.prinozo.mycolumbus.LoginActivity;

// password recovery on form submit
public final class RecoveryEditorListener implements TextView.OnEditorActionListener {
    public final LoginActivity activity;
    public final EditText loginField;
    public final EditText passwordField;
    public final AlertDialog dialog;

    public RecoveryEditorListener(LoginActivity activity, EditText loginField, EditText passwordField, AlertDialog dialog) {
        this.activity = activity;
        this.loginField = loginField;
        this.passwordField = passwordField;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.requestPasswordRecovery(loginField, passwordField, dialog);
        return true;
    }
}
