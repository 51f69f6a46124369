package app.ui2;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

// delegate positive action button clicks
public final class ActionClickListener implements View.OnClickListener {
    public final DrawerActivity owner;
    public final EditText firstField;
    public final EditText secondField;
    public final EditText thirdField;
    public final AlertDialog dialog;
    public final String token;
    public final int mode;

    public ActionClickListener(DrawerActivity owner, EditText firstField, EditText secondField, EditText thirdField,
                               AlertDialog dialog, String token, int mode) {
        this.owner = owner;
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.dialog = dialog;
        this.token = token;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // ActionEditorListener makes the same submitCallback call, so the button and the keyboard
        // action submit the same way.
        owner.submitCallback(firstField, secondField, thirdField, dialog, token, mode);
    }
}
