/*
 * Runs a load on the calling thread and then posts the result to the UI thread. Code 0 loads pay
 * statistics and sends the count to ResultRouter code 2, which opens the pay-history screen only
 * when the count is 0. Any other code loads support messages and sends their count to
 * ChatRedirectTask.
 */
package app.ui2;

public final class HistoryOrChatLoadTask implements Runnable {
    public final int action;
    public final DrawerActivity owner;

    public HistoryOrChatLoadTask(DrawerActivity owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int action = this.action;
        DrawerActivity owner = this.owner;
        switch (action) {
            case 0:
                // The argument 0 is passed through to loadPayStats unchanged; ResultRouter code 0
                // calls the same method with 10.
                int itemCount = owner.appState.loadPayStats(0);
                owner.runOnUiThread(new ResultRouter(owner, itemCount, 2));
                break;
            default:
                int msgCount = owner.appState.loadSupportMessages();
                owner.runOnUiThread(new ChatRedirectTask(owner, msgCount));
                break;
        }
    }
}
