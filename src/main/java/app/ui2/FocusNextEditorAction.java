/*
 * Moves focus to one of two fields when the keyboard action fires: nextTarget 1 picks first, and
 * any other value picks second.
 */
package app.ui2;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

// move focus on IME next press
public final class FocusNextEditorAction implements TextView.OnEditorActionListener {
    public final int nextTarget;
    public final EditText first;
    public final EditText second;

    public FocusNextEditorAction(int nextTarget, EditText first, EditText second) {
        this.nextTarget = nextTarget;
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        EditText target = nextTarget == 1 ? first : second;
        // The focus result is returned, so the action counts as handled only when the field
        // actually took focus.
        return target.requestFocus();
    }
}
