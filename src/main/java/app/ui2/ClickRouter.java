/*
 * Handles a click in one of two ways, chosen by the action code given at construction. Code 0
 * treats the owner as a ChatActivity and the payload as an activity-result launcher, and starts a
 * content-picker intent for any file type with a localized title extra. Any other code treats the
 * owner as a PayHistoryActivity and the payload as a date-set listener, and opens a date picker on
 * the session's start date. If the owner and payload do not match the code, the casts throw
 * ClassCastException. The history activity's dateChanged flag stops a second picker from opening
 * until something else clears it.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import java.util.Calendar;

import ua.prinozo.mycolumbus.AccountSession;
import ua.prinozo.mycolumbus.ChatActivity;
import ua.prinozo.mycolumbus.PayHistoryActivity;
import ua.prinozo.mycolumbus.R;

/** Drawer UI actions */
public final class ClickRouter implements View.OnClickListener {
    public final int action;
    public final DrawerActivity owner;
    public final Object payload;

    /**
     * The caller must pair the action with a matching owner subclass and payload type; nothing is
     * checked until onClick casts them.
     */
    public ClickRouter(DrawerActivity owner, Object payload, int action) {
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
                ChatActivity chatActivity = (ChatActivity)owner;
                ActivityResultLauncher<Intent> launcher = (ActivityResultLauncher<Intent>)payload;
                Intent intent = new Intent().setType("*/*").putExtra("explorer_title", chatActivity.getString (R.string.selectfilestr)).setAction(Intent.ACTION_GET_CONTENT);
                launcher.launch(intent);
                break;
            default:
                PayHistoryActivity historyActivity = (PayHistoryActivity)owner;
                DatePickerDialog.OnDateSetListener listener = (DatePickerDialog.OnDateSetListener)payload;
                // Once dateChanged is true, later clicks do nothing, so only one picker is opened
                // per reset of the flag.
                if (!historyActivity.dateChanged) {
                    AccountSession session = historyActivity.appState;
                    // The session's shared calendar is moved to startDate so the three get() calls
                    // below read that date's year, month (zero-based) and day; this also changes
                    // the calendar for every other user of it.
                    session.calendar.setTime(session.startDate);
                    Dialog dialog = new DatePickerDialog(historyActivity, listener, historyActivity.appState.calendar.get(Calendar.YEAR), historyActivity.appState.calendar.get(Calendar.MONTH), historyActivity.appState.calendar.get(Calendar.DAY_OF_MONTH));
                    // Cancelling the picker goes to CancelDispatcher with code 1.
                    dialog.setOnCancelListener(new CancelDispatcher(historyActivity, 1));
                    historyActivity.dateChanged = true;
                    dialog.show();
                }
                break;
        }
    }
}
