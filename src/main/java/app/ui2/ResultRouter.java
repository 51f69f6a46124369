/*
 * Routes loading and navigation steps, chosen by the action code. Code 0 loads pay statistics and
 * then client info, and posts code 3 to open the home screen when both return 0. Code 1 posts a
 * pushstat request with the item id and ignores failures. Code 2 opens the pay-history screen when
 * its value is 0. Any other code opens the home screen on the itemId tab.
 */
package app.ui2;

import android.content.Intent;

import ua.prinozo.mycolumbus.AccountSession;
import ua.prinozo.mycolumbus.HomeActivity;
import ua.prinozo.mycolumbus.PayHistoryActivity;

/** Drawer UI actions */
public final class ResultRouter implements Runnable {
    public final int action;
    public final DrawerActivity owner;
    public final int itemId;

    public ResultRouter(DrawerActivity owner, int itemId, int action) {
        this.action = action;
        this.owner = owner;
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        int action = this.action;
        int itemId = this.itemId;
        DrawerActivity owner = this.owner;
        switch (action) {
            case 0:
                // Example: loadPayStats(10) returns 0, then loadClientInfo returns 0, so code 3 is
                // posted. If either returns non-zero, the chain stops and only busy is
                // decremented.
                int loaded;
                loaded = owner.appState.loadPayStats(10);
                if (loaded == 0)
                    loaded = owner.appState.loadClientInfo();
                if (loaded == 0) {
                    owner.runOnUiThread(new ResultRouter(owner, itemId, 3));
                } else {
                    // On the success path the decrement happens later, in code 3, after
                    // navigation.
                    owner.decrementBusy();
                }
                break;
            case 1:
                AccountSession session = owner.appState;
                try {
                    // The item id is sent as its decimal string form; any exception is ignored.
                    AccountSession.post(session, "pushstat", new String[][]{{"itemid", itemId + ""}});
                } catch (Exception e) {
                }
                break;
            case 2:
                // Here itemId holds the pay-stats count from HistoryOrChatLoadTask, and 0 leads to
                // navigation.
                if (itemId == 0) {
                    owner.startActivity(new Intent(owner.self, PayHistoryActivity.class));
                    owner.finish();
                }
                owner.decrementBusy();
                break;
            default:
                owner.startActivity(new Intent(owner.self, HomeActivity.class));
                // Set in the shared session, where the home screen can read it as the tab to show.
                owner.appState.currentTab = itemId;
                owner.finish();
                owner.decrementBusy();
                break;
        }
    }
}
