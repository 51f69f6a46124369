/*
 * Sends a password change to the server and reports the result on the UI thread. It posts a
 * changepass request with the login, temporary password and new password, then reads the first
 * element of the JSON-array response as an integer result. Any exception from the request or the
 * parsing leaves the result at 1. PasswordChangeResult then runs on the UI thread with that
 * result, the login and the dialog.
 */
package app.ui2;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;

import callbacks.PasswordChangeResult;
import ua.prinozo.mycolumbus.AccountSession;
import ua.prinozo.mycolumbus.LoginActivity;

public final class PasswordChangeTask implements Runnable {
    public final AlertDialog dialog;
    public final LoginActivity activity;
    public final String login;
    public final String tempPass;
    public final String newPass;

    public PasswordChangeTask(LoginActivity activity, String login, String tempPass, String newPass, AlertDialog dialog) {
        this.activity = activity;
        this.login = login;
        this.tempPass = tempPass;
        this.newPass = newPass;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        String login = this.login;
        String tempPass = this.tempPass;
        String newPass = this.newPass;
        LoginActivity activity = this.activity;
        AccountSession session = activity.appState;
        // 1 is the value reported when the request or the parsing fails.
        int result = 1;
        try {
            String response = AccountSession.post(session, "changepass", new String[][]{{"login", login}, {"temppass", tempPass}, {"newpass", newPass}});
            // Example: the response "[0]" gives result 0; a response that is not a JSON array
            // throws, and the result stays 1.
            result = new JSONArray(response).getInt(0);
        } catch (Exception e) {
        }
        // Posted whether or not the request succeeded, so the UI always gets a result.
        activity.runOnUiThread(new PasswordChangeResult(activity, result, login, this.dialog));
    }
}
