/*
 * Forwards a click on the callback form's action button to the owner's submitCallback. It passes
 * along the three fields, the dialog, the action title and the mode captured when the listener was
 * built.
 */
package app.ui2;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

// delegate positive action button clicks
public final class CallbackSubmitClickListener implements View.OnClickListener {
    public final DrawerActivity owner;
    public final EditText nameField;
    public final EditText contractField;
    public final EditText phoneField;
    /**
     * All values are final, so every click passes the same field views and the same dialog.
     */
    public final AlertDialog dialog;
    public final String actionTitle;
    public final int mode;

    public CallbackSubmitClickListener(DrawerActivity owner, EditText nameField, EditText contractField, EditText phoneField,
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
    public void onClick(View v) {
        // CallbackSubmitEditorListener makes the same submitCallback call, so the button and the
        // keyboard action submit the same way.
        owner.submitCallback(nameField, contractField, phoneField, dialog, actionTitle, mode);
    }
}
