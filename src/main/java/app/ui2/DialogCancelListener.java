/*
 * Passes a dialog's cancel on to another dialog reached through target, whose type depends on
 * kind.
 */
package app.ui2;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import ua.prinozo.mycolumbus.HelloPromoActivity;

// cancels the target dialog
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public DialogCancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Kinds 0 and 1 both treat target as an AlertDialog and cancel it. Any other kind expects
        // a HelloPromoActivity and cancels its promoDialog, so a target of the wrong type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                ((AlertDialog) target).cancel();
                break;
            case 1:
                ((AlertDialog) target).cancel();
                break;
            default:
                ((HelloPromoActivity) target).promoDialog.cancel();
                break;
        }
    }
}
