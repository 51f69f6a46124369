/*
 * Applies home-screen changes on the activity, chosen by mode. Mode 0 copies the balance,
 * pay-before text and credit state from appState into views and refreshes the payments adapter.
 * Any other mode reveals the payments list and schedules refreshTask to repeat. The runnable keeps
 * no state beyond the activity and mode.
 */
package app.ui2;

import android.view.View;
import android.widget.ArrayAdapter;

import java.util.Timer;

import ua.prinozo.mycolumbus.HomeActivity;
import ua.prinozo.mycolumbus.R;

// (activity, 0) redraws the home screen from appState; (activity, 1) shows the payments list and starts the refresh timer
public final class HomeUpdateRunnable implements Runnable {
    /**
     * Delay before the first refresh and gap between later ones, in milliseconds: 60 * 1000 =
     * 60000, one minute.
     */
    public static final long refreshPeriod = 60 * 1000L;
    public final HomeActivity activity;
    public final int mode;

    public HomeUpdateRunnable(HomeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        HomeActivity activity = this.activity;
        switch (mode) {
            case 0:
                // The balance is shown as the deposit value, a space, then the currency string
                // resource.
                activity.accountText.setText(activity.appState.deposit + " " + activity.getString(R.string.grnstr));
                activity.recPlanText.setText(activity.appState.payBeforeText);
                ((ArrayAdapter<?>) activity.paysList.getAdapter()).notifyDataSetChanged();
                // Only cannotCredit 0 offers the credit button.
                boolean canCredit = activity.appState.cannotCredit == 0;
                activity.creditText.setText(canCredit ? R.string.home_credit_available : R.string.home_credit_unavailable);
                activity.creditButton.setVisibility(canCredit ? View.VISIBLE : View.GONE);
                // Each mode-0 run attaches a new listener, replacing the one set before.
                activity.creditButton.setOnClickListener(new HistoryOrCreditClickListener(activity, 1));
                break;
            default:
                activity.paysList.setVisibility(View.VISIBLE);
                // Each non-zero run creates a new Timer and stores it in refreshTimer, replacing
                // the reference held there.
                activity.refreshTimer = new Timer();
                activity.refreshTimer.schedule(activity.refreshTask, refreshPeriod, refreshPeriod);
                break;
        }
    }
}
