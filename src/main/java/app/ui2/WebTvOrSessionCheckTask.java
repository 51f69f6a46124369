/*
 * Runs on the calling thread, chosen by the action code. Code 0 loads promos with the argument
 * true and posts NavigationTask code 2 to the UI thread, which opens WebTvActivity only when the
 * load result is 0. Any other code sends a checksessok request with no parameters and ignores both
 * its response and any exception.
 */
package app.ui2;

import ua.prinozo.mycolumbus.AccountSession;

public final class WebTvOrSessionCheckTask implements Runnable {
    public final int action;
    public final DrawerActivity owner;

    public WebTvOrSessionCheckTask(DrawerActivity owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int action = this.action;
        DrawerActivity owner = this.owner;
        switch (action) {
            case 0:
                int result = owner.appState.loadPromos(true);
                // The load result is passed as NavigationTask's flag argument.
                owner.runOnUiThread(new NavigationTask(owner, result, 2));
                break;
            default:
                try {
                    AccountSession session = owner.appState;
                    // Nothing is done with the response, so this call only contacts the server.
                    AccountSession.post(session, "checksessok", null);
                } catch (Exception e) {
                }
                break;
        }
    }
}
