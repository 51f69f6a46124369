/*
 * Each case first loads through appState on the calling thread, then posts a lambda to the
 * activity's UI thread, so the views are touched only inside that lambda.
 */
package tasks;

/**
 * Runnable dispatcher: the selector picks the job run on the target.
 * Selectors: 8 loads the agreement and opens it, 9 reloads the payments history.
 */
public final class LoadAndShowRunnable implements Runnable {
    public final int selector;
    public final Object target;

    public LoadAndShowRunnable(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 9: {
                ua.prinozo.mycolumbus.PayHistoryActivity history = (ua.prinozo.mycolumbus.PayHistoryActivity) this.target;
                // Reloads with 0 here, unlike the 10 used after credit activation; the UI step
                // then notifies the list's adapter before calling loadHistory(false).
                history.appState.loadPayStats(0);
                history.runOnUiThread(() -> {
                    ((android.widget.ArrayAdapter<?>) history.historyList.getAdapter()).notifyDataSetChanged();
                    history.loadHistory(false);
                });
                return;
            }
            case 8: {
                ua.prinozo.mycolumbus.ConfirmActivity confirm = (ua.prinozo.mycolumbus.ConfirmActivity) this.target;
                // The lambda captures the code: 0 opens AgreementActivity, and any other value
                // shows the network error and leaves the screen as it is.
                int result = confirm.appState.loadAgreement();
                confirm.runOnUiThread(() -> {
                    if (result == 0) confirm.startActivity(new android.content.Intent(confirm, ua.prinozo.mycolumbus.AgreementActivity.class));
                    else confirm.showMessage(ua.prinozo.mycolumbus.R.string.errorstr, ua.prinozo.mycolumbus.R.string.neterrorstr);
                });
                return;
            }
            default:
                return;
        }
    }
}
