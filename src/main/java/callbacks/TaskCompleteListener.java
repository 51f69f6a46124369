package callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import ua.prinozo.mycolumbus.AccountSession;
import ua.prinozo.mycolumbus.LoginActivity;

/**
 * Receives this install's push token on the login screen, keeps it, and then starts the biometric
 * login when credentials are enrolled.
 */
public final class TaskCompleteListener implements OnCompleteListener<String> {
    public final int selector;
    public final LoginActivity activity;

    public TaskCompleteListener(int selector, LoginActivity activity) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<String> task) {
        AccountSession session = activity.appState;
        if (task.isSuccessful() && task.getResult() != null) {
            session.fcmToken = task.getResult();
            session.prefs.edit().putString("fcm_token", session.fcmToken).apply();
        }
        if (session.helper.hasSavedCredentials())
            session.helper.authenticate(activity.loginInput.getText().toString(), false);
    }
}
