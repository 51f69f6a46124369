/*
 * Sends the login and phone with a sendconfpass post and reads the first element of the JSON array
 * reply as the result. It then passes the result, login and dialog to a ConfirmPassResultTask in
 * mode 2 on the UI thread.
 */
package app.ui2;

import org.json.JSONArray;

import ua.prinozo.mycolumbus.AccountSession;
import ua.prinozo.mycolumbus.LoginActivity;

public final class SendConfirmPassRunnable implements java.lang.Runnable {
    public final ua.prinozo.mycolumbus.LoginActivity activity;
    public final String login;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final String phone;

    public SendConfirmPassRunnable(ua.prinozo.mycolumbus.LoginActivity loginActivity, String login, String phone, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = loginActivity;
        this.login = login;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        String name = this.login;
        String[][] stringArray = new String[][]{new String[]{"login", name}, new String[]{"phone", this.phone}};
        // Stays 1 when the post or the parsing throws, so a failure reaches the UI as result 1.
        int result = 1;
        LoginActivity activity = this.activity;
        AccountSession accountSession = activity.appState;
        try {
            result = new JSONArray(AccountSession.post(accountSession, "sendconfpass", stringArray)).getInt(0);
        } catch (Exception e) {
        }
        activity.runOnUiThread(new ConfirmPassResultTask(activity, result, name, this.dialog, 2));
    }
}
