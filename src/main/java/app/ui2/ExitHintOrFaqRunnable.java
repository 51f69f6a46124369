/*
 * Runnable with two jobs chosen by mode. Mode 0 shows the double-click-to-exit hint and clears
 * backPending; any other mode fetches the FAQ list with a getfaq post, rebuilds the session's faqs
 * and hands a failure flag to a NavigationTask on the UI thread.
 */
package app.ui2;

import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;

import ua.prinozo.mycolumbus.AccountSession;
import ua.prinozo.mycolumbus.R;

public final class ExitHintOrFaqRunnable implements java.lang.Runnable {
    public final int mode;
    public final app.ui2.DrawerActivity screen;

    public ExitHintOrFaqRunnable(app.ui2.DrawerActivity drawerActivity, int mode) {
        this.mode = mode;
        this.screen = drawerActivity;
    }

    @Override
    public final void run() {
        DrawerActivity drawerActivity = this.screen;
        switch (mode) {
            case 0:
                Toast.makeText(drawerActivity.self, R.string.dblclkforexit, Toast.LENGTH_SHORT).show();
                drawerActivity.backPending = false;
                return;
            default:
                AccountSession accountSession = drawerActivity.appState;
                // 1 reports a failed load, 0 a successful one
                int failed = 1;
                try {
                    JSONArray jSONArray = new JSONArray(AccountSession.post(accountSession, "getfaq", null));
                    ArrayList<AccountSession.FaqItem> arrayList = accountSession.faqs;
                    // The list is cleared before parsing, so an error at element 2 leaves elements
                    // 0 and 1 in it while failed stays 1.
                    arrayList.clear();
                    int i2 = 0;
                    while (i2 < jSONArray.length()) {
                        arrayList.add(new AccountSession.FaqItem(jSONArray.getJSONObject(i2)));
                        i2++;
                    }
                    failed = 0;
                } catch (Exception e) {
                }
                // NavigationTask gets the flag and mode 1.
                drawerActivity.runOnUiThread(new NavigationTask(drawerActivity, failed, 1));
                return;
        }
    }
}
