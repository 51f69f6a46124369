/*
 * Forwards clicks to a delegate but first uses the confirm screen's clickCount as a number of
 * clicks to swallow. While the count is positive, each click only decrements it; at zero the click
 * reaches the delegate.
 */
package app.ui2;

import android.view.View;
import android.widget.CheckBox;

import ua.prinozo.mycolumbus.ConfirmActivity;

public final class ConfirmCheckClickListener implements View.OnClickListener {
    public final ConfirmActivity activity;
    public final View.OnClickListener delegate;
    public final CheckBox checkBox;

    public ConfirmCheckClickListener(ConfirmActivity activity, ConfirmClickHandler delegate, CheckBox checkBox) {
        this.activity = activity;
        this.delegate = delegate;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        ConfirmActivity activity = this.activity;
        int clickCount = activity.clickCount;
        // Example: with clickCount 2, the first two clicks bring it to 0 and the third is
        // forwarded.
        if (clickCount > 0) {
            activity.clickCount = clickCount - 1;
        } else {
            // The checkbox is passed instead of the clicked view, because ConfirmClickHandler's
            // code 0 casts its view argument to CheckBox.
            delegate.onClick(checkBox);
        }
    }
}
