package app.ui2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import common.CreditActivationTask;

import ua.prinozo.mycolumbus.HomeActivity;

// runs the home task for this dialog in the background
public final class CreditConfirmClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final AlertDialog dialog;

    public CreditConfirmClickListener(HomeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // start the task once; the flag blocks repeated taps
        if (!activity.creditInProgress) {
            // Nothing here clears the flag, so later taps stay ignored until other code resets it.
            activity.creditInProgress = true;
            Thread workThread = new Thread(new CreditActivationTask(activity, 4, dialog));
            workThread.start();
        }
    }
}
