package app.ui2;

import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import style.DialogDimUtils;
import ua.prinozo.mycolumbus.LoginActivity;

/**
 * Once the dialog is shown, sets its dim amount from the activity's resources and then lowers the
 * activity's busy count.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final LoginActivity loginActivity;
    public final androidx.appcompat.app.b_2 dialog;

    public DialogShowListener(LoginActivity loginActivity, androidx.appcompat.app.b_2 dialog) {
        this.loginActivity = loginActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        LoginActivity loginActivity = this.loginActivity;
        loginActivity.getClass();
        Window window = this.dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = DialogDimUtils.dimAmount(loginActivity.getResources());
            window.setAttributes(params);
            // The busy count is lowered only when the dialog has a window.
            loginActivity.decrementBusy();
        }
    }
}
