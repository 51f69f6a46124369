package app.ui2;

import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import common.DialogDimUtils;
import ua.prinozo.mycolumbus.HomeActivity;

// apply dim effect for HomeActivity dialogs and clear busy
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final HomeActivity activity;

    public DialogShowListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // This reads the activity's dialog field, not the dialog passed to this callback.
        Window window = activity.dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = DialogDimUtils.getDimAmount(activity.getResources());
            window.setAttributes(lp);
            // The busy count drops only when a window exists. Without one it is left unchanged.
            activity.decrementBusy();
        }
    }
}
