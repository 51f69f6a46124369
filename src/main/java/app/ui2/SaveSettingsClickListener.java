/*
 * Validates the settings form, applies a changed biometric switch, and then saves email and phone
 * on a background thread through SaveSettingsTask. A failed check shows a message and saves
 * nothing.
 */
package app.ui2;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import tasks.BioEnrollOrLogoutTask;

import ua.prinozo.mycolumbus.R;
import ua.prinozo.mycolumbus.SettingsActivity;

// validate and persist settings changes
public final class SaveSettingsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final EditText emailField;
    public final EditText phoneField;
    public final boolean biometricsAvailable;

    public SaveSettingsClickListener(SettingsActivity activity, EditText emailField, EditText phoneField, boolean biometricsAvailable) {
        this.activity = activity;
        this.emailField = emailField;
        this.phoneField = phoneField;
        this.biometricsAvailable = biometricsAvailable;
    }

    @Override
    public void onClick(View view) {
        String emailValue = emailField.getText().toString();
        // An empty email is allowed, but a non-empty one must match Patterns.EMAIL_ADDRESS.
        if (emailValue.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(emailValue).matches()) {
            // Formatting is stripped before counting, so (123) 456-78-90 becomes 1234567890 and
            // passes with 10 digits, while 9 or 11 digits bring up the phone message.
            String digits = phoneField.getText().toString().replaceAll("[^0-9]", "");
            if (digits.length() == 10) {
                boolean returnFlag = true;
                // The switch is handled here only when it differs from helper.hasSavedCredentials().
                // returnFlag then goes false, so the save result leaves the save button alone.
                if (biometricsAvailable && activity.bioSwitch.isChecked() != activity.appState.helper.hasSavedCredentials()) {
                    if (activity.bioSwitch.isChecked()) {
                        // Turning the switch on hands enrollment to BioEnrollOrLogoutTask on the
                        // UI thread; turning it off clears the stored IV preference and disables
                        // saving.
                        activity.runOnUiThread(new BioEnrollOrLogoutTask(11, activity));
                    } else {
                        activity.appState.prefs.edit().putString("IV", "").apply();
                        activity.setSaveEnabled(false);
                    }
                    returnFlag = false;
                }
                // returnFlag becomes the task's notify flag and decides whether SettingsUpdateTask
                // touches the save button.
                Thread workThread = new Thread(new SaveSettingsTask(activity, emailValue, digits, returnFlag));
                workThread.start();
            } else {
                activity.showMessage(R.string.attentionstr, R.string.enterphonecorrectstr);
            }
        } else {
            activity.showMessage(R.string.attentionstr, R.string.entercorrectemailstr);
        }
    }
}
