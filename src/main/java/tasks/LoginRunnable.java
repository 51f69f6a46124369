/*
 * One class acts as both the worker job and its UI callbacks. Mode 1 authorizes and, only on
 * result 0, stores the credentials, clears the new-user flag and loads the start push, then posts
 * a fresh instance. Every UI mode first clears loginInProgress.
 */
package tasks;

import ua.prinozo.mycolumbus.AccountSession;
import ua.prinozo.mycolumbus.LoginActivity;
import ua.prinozo.mycolumbus.R;

/**
 * Mode 1 logs in on a worker thread and hands its outcome to the UI thread as mode 10 + result:
 * 10 opens the account, 12 is a wrong login or password, 11 a network error.
 */
public final class LoginRunnable implements Runnable {
    public final LoginActivity activity;
    public final String login;
    public final String password;
    public final int mode;

    public LoginRunnable(LoginActivity activity, String login, String password, int mode) {
        this.activity = activity;
        this.login = login;
        this.password = password;
        this.mode = mode;
    }

    @Override
    public final void run() {
        AccountSession session = activity.appState;
        switch (this.mode) {
            case 1:
                int result = session.authorize(login, password);
                if (result == 0) {
                    boolean save = activity.savePassCheckBox.isChecked();
                    // Credentials are stored on every success; the checkbox only decides the save
                    // flag and whether the login joins userProfiles.
                    session.saveCredentials(login, password, save);
                    if (save) {
                        session.userProfiles.put(login, password);
                        session.saveUserProfiles();
                    }
                    session.isNewUser = false;
                    // Both the field and the stored preference change, so the flag holds after a
                    // restart.
                    session.prefs.edit().putBoolean("isNewUser", false).apply();
                    session.loadStartPush();
                }
                // Example: result 2 posts mode 12, the wrong-credentials message, and result 0
                // posts 10.
                activity.runOnUiThread(new LoginRunnable(activity, login, password, 10 + result));
                return;
            case 10:
                activity.loginInProgress = false;
                activity.navigateToTab(0);
                return;
            case 12:
                activity.loginInProgress = false;
                activity.showMessage(R.string.errorstr, R.string.wrongloginstr);
                return;
            // Any other mode lands here, e.g. 11 or an unexpected 13.
            default:
                activity.loginInProgress = false;
                activity.showMessage(R.string.errorstr, R.string.neterrorstr);
        }
    }
}
