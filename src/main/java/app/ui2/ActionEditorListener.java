package app.ui2;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

// submit callback when IME action triggered
public final class ActionEditorListener implements TextView.OnEditorActionListener {
    public final DrawerActivity owner;
    public final EditText emailField;
    public final EditText phoneField;
    public final EditText nameField;
    public final AlertDialog dialog;
    public final String token;
    public final int mode;

    public ActionEditorListener(DrawerActivity owner, EditText emailField, EditText phoneField, EditText nameField,
                                AlertDialog dialog, String token, int mode) {
        this.owner = owner;
        this.emailField = emailField;
        this.phoneField = phoneField;
        this.nameField = nameField;
        this.dialog = dialog;
        this.token = token;
        this.mode = mode;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action submits, whatever actionId is. The event may be null when the action
        // comes from the keyboard action key.
        owner.submitCallback(emailField, phoneField, nameField, dialog, token, mode);
        // Returning true consumes the action, so the keyboard does not run its default step.
        return true;
    }
}
