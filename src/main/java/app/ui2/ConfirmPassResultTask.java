/*
 * Handles the result of the confirmation-password request. It clears the recovery flag, and on any
 * nonzero result it shows an error message and leaves the recovery dialog open. On 0 it closes
 * that dialog and builds the reset dialog from inflated title and body layouts. It then wires the
 * OK button and the confirm field's keyboard action to the reset listeners, both given the same
 * inputs, dialog and login.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ua.prinozo.mycolumbus.LoginActivity;
import ua.prinozo.mycolumbus.R;

/**
 * UI-thread outcome of "sendconfpass": on 0 the recovery dialog gives way to the reset dialog
 * (temporary password, new password and its confirmation), else a message.
 */
public final class ConfirmPassResultTask implements Runnable {
    public final LoginActivity activity;
    public final int result;
    public final String login;
    public final AlertDialog dialog;
    public final int mode;

    public ConfirmPassResultTask(LoginActivity activity, int result, String login, AlertDialog dialog, int mode) {
        this.activity = activity;
        this.result = result;
        this.login = login;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void run() {
        LoginActivity activity = this.activity;
        // The flag is cleared before either branch, so another request may start whether this one
        // succeeded or failed.
        activity.recoveryInProgress = false;
        if (result != 0) {
            activity.showMessage(R.string.passwordrecoverystr, R.string.sendconfpasserrorstr);
            return;
        }
        // The recovery dialog closes before the inflater is fetched. If no inflater exists, the
        // return below leaves no dialog on screen.
        dialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.getWindow().getContext());
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;
        View titleView = inflater.inflate(R.layout.alert_general_title, null);
        TextView title = titleView.findViewById(R.id.title);
        title.setTypeface(Typeface.createFromAsset(activity.getAssets(), "RFDewiExpanded-Semibold.ttf"));
        title.setText(R.string.passwordrecoverystr);
        View dialogView = inflater.inflate(R.layout.dialog_passw_reset, null);
        builder.P.mCustomTitleView = titleView;
        builder.P.mView = dialogView;
        builder.P.mCancelable = true;
        EditText tempInput = dialogView.findViewById(R.id.temppass_rec);
        EditText newInput = dialogView.findViewById(R.id.newpass_rec);
        EditText confirmInput = dialogView.findViewById(R.id.confirmpass_rec);
        Button okButton = dialogView.findViewById(R.id.okbutton);
        okButton.setTypeface(Typeface.createFromAsset(activity.getAssets(), "RFDewiExpanded-Semibold.ttf"));
        // The dialog is created before the listeners are attached, so both listeners receive this
        // same instance along with the login.
        AlertDialog resetDialog = builder.create();
        okButton.setOnClickListener(new PasswordResetClickListener(activity, tempInput, newInput, confirmInput, resetDialog, login));
        // Only the confirmation field gets an editor-action listener, so the keyboard action
        // submits from the last of the three fields.
        confirmInput.setOnEditorActionListener(new PasswordResetEditorListener(activity, tempInput, newInput, confirmInput, resetDialog, login));
        // Focus starts on the temporary-password field, the first input of the form.
        tempInput.requestFocus();
        resetDialog.show();
    }
}
