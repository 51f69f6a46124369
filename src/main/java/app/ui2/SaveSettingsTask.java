/*
 * Runs on a worker thread to send email and phone with the savesettings request. It reduces the
 * outcome to 0 for success or 1 for failure, then posts it to the UI thread through
 * SettingsUpdateTask together with the notify flag.
 */
package app.ui2;

import org.json.JSONArray;

import ua.prinozo.mycolumbus.AccountSession;
import ua.prinozo.mycolumbus.SettingsActivity;

// persist updated settings
public final class SaveSettingsTask implements Runnable {
    public final SettingsActivity activity;
    public final String email;
    public final String phone;
    public final boolean notify;

    public SaveSettingsTask(SettingsActivity activity, String email, String phone, boolean notify) {
        this.activity = activity;
        this.email = email;
        this.phone = phone;
        this.notify = notify;
    }

    @Override
    public void run() {
        AccountSession session = activity.appState;
        int resultFlag;
        try {
            String response = AccountSession.post(session, "savesettings", new String[][]{
                    {"email", email},
                    {"phone", phone}
            });
            JSONArray jArray = new JSONArray(response);
            int status = jArray.getInt(0);
            // Any non-zero server status, and any network or parse exception, collapses to 1.
            resultFlag = (status == 0) ? 0 : 1;
        } catch (Exception ignore) {
            resultFlag = 1;
        }

        // refresh profile data after save
        if (resultFlag == 0) {
            // The session takes the new email only once the server has saved it.
            session.email = email;
            // After a successful save, the result passed on is whatever loadClientInfo returns,
            // not the save status.
            resultFlag = activity.appState.loadClientInfo();
        }

        activity.runOnUiThread(new SettingsUpdateTask(activity, notify, resultFlag));
    }
}
