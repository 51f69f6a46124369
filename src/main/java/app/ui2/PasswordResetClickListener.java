/*
 * Click listener that forwards to LoginActivity.confirmPasswordReset with the login, phone and
 * password fields, the dialog and the code captured when it was built; PasswordResetEditorListener
 * makes the same call from the keyboard action.
 */
package app.ui2;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import ua.prinozo.mycolumbus.LoginActivity;

public final class PasswordResetClickListener implements android.view.View.OnClickListener {
    public final LoginActivity activity;
    public final String code;
    public final EditText loginField;
    public final EditText phoneField;
    public final EditText passwordField;
    public final AlertDialog dialog;

    public PasswordResetClickListener(LoginActivity loginActivity, EditText loginField, EditText phoneField,
                              EditText passwordField, AlertDialog dialog, String code) {
        this.activity = loginActivity;
        this.loginField = loginField;
        this.phoneField = phoneField;
        this.passwordField = passwordField;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        // The EditText views themselves are passed, not their text.
        this.activity.confirmPasswordReset(this.loginField, this.phoneField, this.passwordField,
                this.dialog, this.code);
    }
}
