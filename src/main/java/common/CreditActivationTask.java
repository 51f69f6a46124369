/*
 * Activates credit in two passes of the same class. Kind 4, on a worker thread, calls
 * activateCredit, reloads client info and pay stats, then posts a kind-5 copy holding the result.
 * Any other kind runs on the UI thread: it clears creditInProgress, closes the dialog, shows
 * success for result 0 or failure otherwise, and refreshes home.
 */
package common;

import androidx.appcompat.app.AlertDialog;

import app.ui2.HomeUpdateRunnable;
import ua.prinozo.mycolumbus.HomeActivity;
import ua.prinozo.mycolumbus.R;

// (activity, 4, dialog) thread: posts the credit activation and reloads; the result is shown on the UI thread
public final class CreditActivationTask implements Runnable {
    public final HomeActivity activity;
    public final int kind;
    public final AlertDialog dialog;
    /**
     * Set only on the posted copy, before runOnUiThread; 0 means success.
     */
    public int result;

    public CreditActivationTask(HomeActivity activity, int kind, AlertDialog dialog) {
        this.activity = activity;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        HomeActivity activity = this.activity;
        switch (kind) {
            case 4:
                CreditActivationTask done = new CreditActivationTask(activity, 5, dialog);
                done.result = activity.appState.activateCredit();
                // Both reloads run even after a failed activation.
                activity.appState.loadClientInfo();
                activity.appState.loadPayStats(10);
                activity.runOnUiThread(done);
                break;
            default:
                activity.creditInProgress = false;
                dialog.dismiss();
                if (result == 0)
                    activity.showMessage(R.string.attentionstr, R.string.home_credit_done);
                else
                    activity.showMessage(R.string.errorstr, R.string.home_credit_failed);
                new HomeUpdateRunnable(activity, 0).run();
                break;
        }
    }
}
