/*
 * Applies the result of a changepass request to the login screen, with result 0 meaning success.
 */
package callbacks;

import androidx.appcompat.app.AlertDialog;

import ua.prinozo.mycolumbus.LoginActivity;
import ua.prinozo.mycolumbus.R;

// UI-thread outcome of "changepass"
public final class PasswordChangeResult implements Runnable {
    public final LoginActivity activity;
    public final int result;
    public final String login;
    public final AlertDialog dialog;

    public PasswordChangeResult(LoginActivity activity, int result, String login, AlertDialog dialog) {
        this.activity = activity;
        this.result = result;
        this.login = login;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        LoginActivity activity = this.activity;
        // Cleared before either branch, so a later reset attempt is allowed whether this one
        // succeeded or failed.
        activity.resetInProgress = false;
        // Only 0 dismisses the dialog; any other value leaves it open and shows the error message.
        if (result == 0) {
            dialog.dismiss();
            // On success, the login used for the change fills the main login field.
            activity.loginInput.setText(login);
            activity.showMessage(R.string.passwordrecoverystr, R.string.passwchangedstr);
        } else {
            activity.showMessage(R.string.passwordrecoverystr, R.string.passwchangeerrorstr);
        }
    }
}
