/*
 * Sets the dim amount of a dialog's window when it is shown, then calls decrementBusy on the
 * owning screen. The LoginActivity constructor keeps the dialog itself; the HomeActivity
 * constructor keeps the activity and reads its dialog field at show time.
 */
package app.ui2;

import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import common.DialogDimUtils;
import ua.prinozo.mycolumbus.HomeActivity;
import ua.prinozo.mycolumbus.LoginActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final DrawerActivity loginActivity;
    public final AlertDialog dialog;
    public final HomeActivity activity;

    public DialogShowListener(LoginActivity loginActivity, AlertDialog dialog) {
        this.loginActivity = loginActivity;
        this.dialog = dialog;
        this.activity = null;
    }

    // apply dim effect for HomeActivity dialogs and clear busy
    public DialogShowListener(HomeActivity activity) {
        // The HomeActivity serves both as the screen for resources and decrementBusy and as the
        // marker that selects its dialog in onShow.
        this.loginActivity = activity;
        this.dialog = null;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        DrawerActivity loginActivity = this.loginActivity;
        // The HomeActivity variant reads the activity's dialog field, not the dialog passed to
        // this callback.
        Window window = activity != null ? activity.dialog.getWindow() : this.dialog.getWindow();
        // With no window, neither is the dim set nor is decrementBusy called.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = DialogDimUtils.getDimAmount(loginActivity.getResources());
            window.setAttributes(params);
            loginActivity.decrementBusy();
        }
    }
}
