/*
 * Forwards any editor action from the callback form to owner.submitCallback, passing the three
 * form fields, the dialog, the action title and the mode captured at construction.
 */
package app.ui2;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

// submit callback when IME action triggered
public final class CallbackSubmitEditorListener implements TextView.OnEditorActionListener {
    public final DrawerActivity owner;
    public final EditText nameField;
    public final EditText contractField;
    public final EditText phoneField;
    public final AlertDialog dialog;
    public final String actionTitle;
    public final int mode;

    public CallbackSubmitEditorListener(DrawerActivity owner, EditText nameField, EditText contractField, EditText phoneField,
                                AlertDialog dialog, String actionTitle, int mode) {
        this.owner = owner;
        this.nameField = nameField;
        this.contractField = contractField;
        this.phoneField = phoneField;
        this.dialog = dialog;
        this.actionTitle = actionTitle;
        this.mode = mode;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        owner.submitCallback(nameField, contractField, phoneField, dialog, actionTitle, mode);
        // Returning true reports the action as handled for every actionId, so the keyboard's
        // default handling for it does not run.
        return true;
    }
}
