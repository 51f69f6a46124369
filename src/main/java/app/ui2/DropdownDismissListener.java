/*
 * Watches for the autocomplete dropdown closing and schedules a FlagOrServicesRunnable with code 8
 * on the text view. The runnable runs about 100 ms later on the view's thread, not inside the
 * dismiss callback.
 */
package app.ui2;

import android.view.View;
import android.widget.AutoCompleteTextView;

import tasks.FlagOrServicesRunnable;

import ua.prinozo.mycolumbus.CustomAutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final CustomAutoCompleteTextView view;

    public DropdownDismissListener(CustomAutoCompleteTextView view) {
        this.view = view;
    }

    @Override
    public final void onDismiss() {
        View view = this.view;
        // postDelayed queues the task on the view's message queue, so it runs only after onDismiss
        // has returned.
        view.postDelayed(new FlagOrServicesRunnable(8, view), 100L);
    }
}
