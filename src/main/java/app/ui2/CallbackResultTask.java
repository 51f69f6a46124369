package app.ui2;

import androidx.appcompat.app.AlertDialog;

import ua.prinozo.mycolumbus.R;

// show the callback request's result on the UI thread
public final class CallbackResultTask implements Runnable {
    public final DrawerActivity owner;
    public final int code;
    public final int type;
    public final AlertDialog dialog;

    public CallbackResultTask(DrawerActivity owner, int code, int type, AlertDialog dialog) {
        this.owner = owner;
        this.code = code;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The request is over, so the form may be sent again.
        owner.submitting = false;
        // Code 0 closes the form and confirms; any other code leaves it open for another try.
        if (code == 0) {
            dialog.dismiss();
            owner.showMessage(R.string.attentionstr, R.string.callbacksentstr);
        } else
            owner.showMessage(R.string.errorstr, R.string.callbackerrorstr);
    }
}
