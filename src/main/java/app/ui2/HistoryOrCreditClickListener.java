/*
 * Handles a click by mode. Mode 0 switches the activity to tab 4. Any other mode builds a
 * confirmation dialog with a custom title and message, stores it in activity.dialog and shows it.
 * The dialog is handed to CreditConfirmClickListener on its OK button, which starts the credit
 * task in the background.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ua.prinozo.mycolumbus.HomeActivity;
import ua.prinozo.mycolumbus.R;

// (activity, 0) "more payments" opens the payments history; (activity, 1) asks to confirm the temporary credit
public final class HistoryOrCreditClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int mode;

    public HistoryOrCreditClickListener(HomeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.navigateToTab(4);
                break;
            default:
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Returning here happens before the busy count is raised, so no count is left
                // unreleased when the inflater is missing.
                if (inflater == null)
                    return;
                // The busy count is released by DialogShowListener when the dialog is shown.
                activity.incrementBusy();
                View titleView = inflater.inflate(R.layout.alert_general_title, null);
                View messageView = inflater.inflate(R.layout.alert_general, null);
                TextView title = titleView.findViewById(R.id.title);
                title.setTypeface(Typeface.createFromAsset(activity.getAssets(), "RFDewiExpanded-Semibold.ttf"));
                title.setText(R.string.home_credit_title);
                ((TextView) messageView.findViewById(R.id.message)).setText(R.string.home_credit_confirm);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.getWindow().getContext());
                builder.P.mCustomTitleView = titleView;
                builder.P.mView = messageView;
                // The dialog can be closed with the back key without pressing OK, in which case no
                // task starts.
                builder.P.mCancelable = true;
                // The dialog is created before the OK listener is set, so the listener can receive
                // it. Storing it on the activity replaces whatever dialog reference was kept
                // there.
                AlertDialog dialog = builder.create();
                activity.dialog = dialog;
                Button okButton = messageView.findViewById(R.id.okbutton);
                okButton.setTypeface(Typeface.createFromAsset(activity.getAssets(), "RFDewiExpanded-Semibold.ttf"));
                okButton.setOnClickListener(new CreditConfirmClickListener(activity, dialog));
                dialog.setOnShowListener(new DialogShowListener(activity));
                dialog.show();
                break;
        }
    }
}
