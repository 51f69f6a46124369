/*
 * Keyboard action listener that runs LoginActivity.confirmPasswordReset with the login, phone and
 * password fields, the dialog and the code it was built with, the same call
 * PasswordResetClickListener makes on a click.
 */
package app.ui2;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ua.prinozo.mycolumbus.LoginActivity;

public final class PasswordResetEditorListener implements android.widget.TextView.OnEditorActionListener {
    public final LoginActivity activity;
    public final String code;
    public final EditText loginField;
    public final EditText phoneField;
    public final EditText passwordField;
    public final AlertDialog dialog;

    public PasswordResetEditorListener(LoginActivity loginActivity, EditText loginField, EditText phoneField,
                                     EditText passwordField, AlertDialog dialog, String code) {
        this.activity = loginActivity;
        this.loginField = loginField;
        this.phoneField = phoneField;
        this.passwordField = passwordField;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        LoginActivity loginActivity = this.activity;
        loginActivity.confirmPasswordReset(this.loginField, this.phoneField, this.passwordField, this.dialog, this.code);
        // True for every action id and event, so each editor action is consumed and triggers the
        // reset confirmation.
        return true;
    }
}
