/*
 * Dismisses a dialog when the Back key is released. It returns false, so the key event still goes
 * on to the dialog's default handling.
 */
package app.ui2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyDismisser implements DialogInterface.OnKeyListener {
    public DialogKeyDismisser() {}

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP is matched, so a single Back press dismisses the dialog once and not
        // again on key-down.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }

        return false;
    }
}
