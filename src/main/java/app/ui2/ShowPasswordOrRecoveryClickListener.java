/*
 * Handles two login-screen buttons, chosen by the action code. Code 0 switches the password field
 * between masked and plain text, using the show icon's selected state as the record of which mode
 * is active. Any other code hides the keyboard and builds the password-recovery dialog. That
 * dialog has a custom title, contract and phone fields with clear icons, phone formatting, and an
 * OK button wired to LoginRecoveryClickListener. The dialog instance is created before the
 * listeners that need it, and shown last.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import ua.prinozo.mycolumbus.LoginActivity;
import ua.prinozo.mycolumbus.R;

public final class ShowPasswordOrRecoveryClickListener implements View.OnClickListener {
    public final int action;
    public final LoginActivity activity;

    public ShowPasswordOrRecoveryClickListener(LoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // This masked text type is applied when hiding the password; the show branch replaces it
        // with plain text.
        int inputType= EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD;
        LoginActivity activity = this.activity;
        switch (action) {
            case 0:
                TextView tv;
                // A selected icon means the password is shown: plain text replaces the masked type
                // built above.
                if (activity.showPassIcon.isSelected()) {
                    activity.showPassIcon.setSelected(false);
                    tv = activity.passwordInput;
                } else {
                    activity.showPassIcon.setSelected(true);
                    tv = activity.passwordInput;
                    inputType = EditorInfo.TYPE_CLASS_TEXT;
                }

                tv.setInputType(inputType);
                break;
            default:
                // The keyboard is hidden through the login field's window token before the dialog
                // opens.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(LoginActivity.INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(activity.loginInput.getWindowToken(), 0);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity.getWindow().getContext());
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // If no inflater is returned, nothing is built and no dialog appears.
                if (inflater != null) {
                    View titleView = inflater.inflate(R.layout.alert_general_title, null);
                    TextView title = titleView.findViewById(R.id.title);
                    // The font is loaded from the app's assets on every click; a missing asset
                    // makes createFromAsset throw.
                    Typeface titleFont = Typeface.createFromAsset(activity.getAssets(), "RFDewiExpanded-Semibold.ttf");
                    title.setTypeface(titleFont);
                    title.setText(R.string.passwordrecoverystr);
                    // Writing the builder's AlertParams directly sets the custom title view, the
                    // content view and cancelable in one place before create().
                    AlertController.AlertParams params = dialogBuilder.P;
                    params.mCustomTitleView = titleView;
                    View dialogView = (ConstraintLayout) inflater.inflate(R.layout.dialog_passw_recover, null);
                    params.mView = dialogView;
                    params.mCancelable = true;
                    EditText contractInput = dialogView.findViewById(R.id.contract_rec);
                    EditText phoneInput = dialogView.findViewById(R.id.phone_rec);
                    // The phone field gets two watchers, PhoneFormatWatcher here and the clear-icon
                    // one below; they run in the order added.
                    phoneInput.addTextChangedListener(new PhoneFormatWatcher(phoneInput));
                    ImageView cc = dialogView.findViewById(R.id.clear_contract_icon);
                    ImageView cp = dialogView.findViewById(R.id.clear_phone_icon);
                    // The clear icons start visible only if their fields already hold text;
                    // ClearIconWatcher updates them after that.
                    int visibility = contractInput.length() > 0 ? View.VISIBLE : View.GONE;
                    cc.setVisibility(visibility);
                    visibility = phoneInput.length() > 0 ? View.VISIBLE : View.GONE;
                    cp.setVisibility(visibility);
                    // Both clear icons use the same listener class and code 1, each bound to its
                    // own field.
                    cc.setOnClickListener(new ClearOrShowPasswordClickListener(contractInput, 1));
                    cp.setOnClickListener(new ClearOrShowPasswordClickListener(phoneInput, 1));
                    contractInput.addTextChangedListener(new ClearIconWatcher(cc));
                    phoneInput.addTextChangedListener(new ClearIconWatcher(cp));
                    Button okButton = (Button) dialogView.findViewById(R.id.okbutton);
                    Typeface buttonFont = Typeface.createFromAsset(activity.getAssets(), "RFDewiExpanded-Semibold.ttf");

                    okButton.setTypeface(buttonFont);
                    // The dialog is created here because the OK listener and the phone field's
                    // editor listener both need this instance.
                    AlertDialog alertDialog = dialogBuilder.create();
                    okButton.setOnClickListener(
                            new LoginRecoveryClickListener(activity, contractInput, phoneInput, alertDialog));
                    // The contract field's editor action is given the phone field; the phone
                    // field's gets both fields and the dialog.
                    contractInput.setOnEditorActionListener(new EditorActionRouter(1, phoneInput));
                    phoneInput.setOnEditorActionListener(new RecoveryEditorListener(activity, contractInput, phoneInput, alertDialog));
                    // Focus starts in the contract field, the first of the two inputs.
                    contractInput.requestFocus();
                    // Cancelling the dialog goes to DialogCancelListener with code 0 and the
                    // dialog itself.
                    alertDialog.setOnCancelListener(new DialogCancelListener(0, alertDialog));
                    // The show listener runs once the dialog is displayed and receives both the
                    // activity and the dialog.
                    alertDialog.setOnShowListener(new DialogShowListener(activity, alertDialog));
                    alertDialog.show();
                }

        }
    }
}
