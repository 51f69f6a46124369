/*
 * Handles the soft keyboard's editor action in one of three ways, chosen by the action code. Code
 * 0 moves focus from the login field to the password field on Done or Next. Code 1 moves focus to
 * a given EditText. Any other code forwards the event to a click listener as if the text view had
 * been clicked. The method returns true, meaning handled, in every case except a code-0 action
 * other than Done or Next.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import ua.prinozo.mycolumbus.LoginActivity;

public final class EditorActionRouter implements TextView.OnEditorActionListener {
    public final int action;
    public final Object owner;

    /**
     * The owner's type depends on the action: a LoginActivity for 0, an EditText for 1, and a
     * View.OnClickListener otherwise.
     */
    public EditorActionRouter(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView tv, int actionCode, KeyEvent event) {
        int action = this.action;
        boolean handled = true;
        Object owner = this.owner;
        switch (action) {
            case 0:
                LoginActivity activity = (LoginActivity) owner;
                // Only the action bits are compared; Done and Next move focus to the password,
                // anything else returns false for default handling.
                actionCode &= EditorInfo.IME_MASK_ACTION;
                if (actionCode == EditorInfo.IME_ACTION_DONE || actionCode == EditorInfo.IME_ACTION_NEXT) {
                    activity.passwordInput.requestFocus();
                } else {
                    handled = false;
                }
                break;
            case 1:
                // Used by the recovery dialog to jump from the contract field to the phone field;
                // any editor action counts.
                EditText field = (EditText) owner;
                field.requestFocus();
                break;
            default:
                View.OnClickListener listener = (View.OnClickListener) owner;
                // The text view is handed over as the clicked view, so the listener's own handling
                // runs from the keyboard action.
                listener.onClick(tv);
        }

        return handled;
    }
}
