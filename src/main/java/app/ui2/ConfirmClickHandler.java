/*
 * Handles one of three click behaviours, chosen by the action code. Code 0 toggles the confirm
 * screen's accepted flag and updates the button and checkbox to match it. Code 1 runs an optional
 * Runnable payload and then dismisses the owner's dialog. Any other code opens a date picker on
 * the session's end date for the pay-history screen. The owner and payload must be the subclass
 * and type that the code expects.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import java.util.Calendar;

import ua.prinozo.mycolumbus.AccountSession;
import ua.prinozo.mycolumbus.ConfirmActivity;
import ua.prinozo.mycolumbus.PayHistoryActivity;
import ua.prinozo.mycolumbus.R;

public final class ConfirmClickHandler implements View.OnClickListener {
    public final int action;
    public final DrawerActivity owner;
    public final Object payload;

    /**
     * The payload's type depends on the action: a Button for 0, a Runnable or null for 1, and a
     * date-set listener otherwise.
     */
    public ConfirmClickHandler(DrawerActivity owner, Object payload, int action) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object payload = this.payload;
        DrawerActivity owner = this.owner;
        switch (action) {
            case 0:
                ConfirmActivity confirmActivity = (ConfirmActivity) owner;
                Button button = (Button) payload;
                // Example: accepted goes from false to true, the button becomes enabled with blue
                // text, and the clicked view, which must be a CheckBox, is checked. A second click
                // reverses all three.
                confirmActivity.accepted = !confirmActivity.accepted;
                button.setEnabled(confirmActivity.accepted);
                int color = confirmActivity.accepted ? R.color.button_text_blue : R.color.white;
                button.setTextColor(confirmActivity.getColor(color));
                ((CheckBox) view).setChecked(confirmActivity.accepted);
                break;
            case 1:
                // A null payload is allowed here; the dialog is dismissed either way, after the
                // Runnable has finished.
                Runnable r = (Runnable) payload;
                if (r != null)
                    r.run();
                owner.dialog.dismiss();
                break;
            default:
                PayHistoryActivity historyActivity = (PayHistoryActivity) owner;
                DatePickerDialog.OnDateSetListener listener = (DatePickerDialog.OnDateSetListener) payload;
                // The same dateChanged guard as the start-date picker in ClickRouter, so only one
                // of the two pickers opens until the flag is cleared.
                if (!historyActivity.dateChanged) {
                    AccountSession session = historyActivity.appState;
                    // The picker opens on the stored end date; cancelling goes to
                    // CancelDispatcher with code 1.
                    session.calendar.setTime(session.endDate);
                    Dialog dialog = new DatePickerDialog(historyActivity, listener, historyActivity.appState.calendar.get(Calendar.YEAR), historyActivity.appState.calendar.get(Calendar.MONTH), historyActivity.appState.calendar.get(Calendar.DAY_OF_MONTH));
                    dialog.setOnCancelListener(new CancelDispatcher(historyActivity, 1));
                    dialog.show();
                    historyActivity.dateChanged = true;
                }
        }
    }
}
