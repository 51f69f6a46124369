/*
 * When a dialog appears, sets its window's dim amount from DialogDimUtils using the owner's
 * resources, then lowers the owner's busy count. The three branches do the same work; kind only
 * picks whether owner is cast to HomeActivity or LoginActivity or used as a plain DrawerActivity.
 * Kind 0 or 1 with an owner of another class therefore throws ClassCastException.
 */
package app.ui2;

import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import common.DialogDimUtils;
import ua.prinozo.mycolumbus.HomeActivity;
import ua.prinozo.mycolumbus.LoginActivity;

// unify dialog dim and decrement for kept activities
public final class DialogShowDispatcher implements DialogInterface.OnShowListener {
    public final int kind;
    public final DrawerActivity owner;
    public final AlertDialog dialog;

    public DialogShowDispatcher(DrawerActivity owner, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        switch (kind) {
            case 0: {
                HomeActivity activity = (HomeActivity) owner;
                // this.dialog is required because the parameter named dialog hides the field; the
                // stored AlertDialog is the one whose window gets dimmed.
                Window window = this.dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.dimAmount = DialogDimUtils.getDimAmount(activity.getResources());
                    // setAttributes must be called again, because editing the fetched LayoutParams
                    // alone does not update the window.
                    window.setAttributes(lp);
                    // decrementBusy sits inside the null check, so a dialog shown without a window
                    // leaves the busy count unchanged.
                    activity.decrementBusy();
                }
                break;
            }

            case 1: {
                LoginActivity activity = (LoginActivity) owner;
                Window window = this.dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.dimAmount = DialogDimUtils.getDimAmount(activity.getResources());
                    window.setAttributes(lp);
                    activity.decrementBusy();
                }
                break;
            }

            default: {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.dimAmount = DialogDimUtils.getDimAmount(owner.getResources());
                    window.setAttributes(lp);
                    owner.decrementBusy();
                }
                break;
            }
        }
    }
}
