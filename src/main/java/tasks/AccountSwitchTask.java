package tasks;

import ua.prinozo.mycolumbus.AccountSession;
import ua.prinozo.mycolumbus.HomeActivity;
import ua.prinozo.mycolumbus.R;

// (activity, login, password, 2) thread: logs in as the chosen saved account and loads its start push; 0 and 1 finish on the UI thread
public final class AccountSwitchTask implements Runnable {
    public final HomeActivity activity;
    public final String login;
    public final String password;
    public final int kind;

    public AccountSwitchTask(HomeActivity activity, String login, String password, int kind) {
        this.activity = activity;
        this.login = login;
        this.password = password;
        this.kind = kind;
    }

    @Override
    public final void run() {
        HomeActivity activity = this.activity;
        AccountSession session = activity.appState;
        switch (kind) {
            case 0:
                session.saveCredentials(login, password, true);
                activity.navigateToTab(0);
                break;
            case 1:
                // The previous account is still the one stored by saveCredentials.
                session.savedLogin = session.prefs.getString("savedlogin", "");
                session.savedPassword = session.prefs.getString("savedpassword", "");
                activity.showMessage(R.string.errorstr, R.string.home_switch_failed);
                break;
            default:
                int result = session.authorize(login, password);
                if (result == 0) session.loadStartPush();
                activity.runOnUiThread(new AccountSwitchTask(activity, login, password, result == 0 ? 0 : 1));
                break;
        }
    }
}
