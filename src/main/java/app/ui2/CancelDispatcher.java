/*
 * Reacts to a dialog cancel according to kind: kind 0 cancels the HomeActivity's own dialog, and
 * any other kind clears the PayHistoryActivity's dateChanged flag.
 */
package app.ui2;

import android.content.DialogInterface;

import ua.prinozo.mycolumbus.HomeActivity;
import ua.prinozo.mycolumbus.PayHistoryActivity;

// routes cancel events by screen type
public final class CancelDispatcher implements DialogInterface.OnCancelListener {
    public final int kind;
    public final DrawerActivity owner;

    public CancelDispatcher(DrawerActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The casts assume kind matches owner's class; a mismatched pair throws
        // ClassCastException.
        switch (kind) {
            case 0:
                ((HomeActivity) owner).dialog.cancel();
                break;

            default:
                ((PayHistoryActivity) owner).dateChanged = false;
                break;
        }
    }
}
