package app.ui2;

import android.content.DialogInterface;
import android.view.KeyEvent;

// dismiss the dialog when the back key is released
public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The dialog is dismissed on key release only, so one press acts once.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        // Returning false leaves the key unconsumed, so default back handling still runs.
        return false;
    }
}
