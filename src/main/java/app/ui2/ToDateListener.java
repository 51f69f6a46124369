/*
 * Takes the date picked for the end of the history range, stores it in appState.endDate through
 * the shared calendar, then reloads the history.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import ua.prinozo.mycolumbus.PayHistoryActivity;

// the end date of the payments history range
public final class ToDateListener implements DatePickerDialog.OnDateSetListener {
    public final PayHistoryActivity activity;

    public ToDateListener(PayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        PayHistoryActivity activity = this.activity;
        // Calendar.set keeps the calendar's existing time-of-day fields. The month is zero-based
        // as the picker delivers it, which matches Calendar.
        activity.appState.calendar.set(year, month, dayOfMonth);
        activity.appState.endDate = activity.appState.calendar.getTime();
        activity.dateChanged = false;
        activity.loadHistory(true);
    }
}
