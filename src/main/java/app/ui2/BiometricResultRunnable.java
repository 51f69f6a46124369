/*
 * Turns the result code from BiometricAuthCallback into UI feedback on the main thread, and after
 * an enrollment updates the settings screen. Code 0 opens tab 0, 1 or 2 asks for the password, 666
 * or 777 reports a biometric password error, 888 confirms the person, and any other code shows a
 * generic error.
 */
package app.ui2;

import android.widget.Toast;

import ua.prinozo.mycolumbus.R;
import ua.prinozo.mycolumbus.SettingsActivity;

public final class BiometricResultRunnable implements java.lang.Runnable {
    public final int resultCode;
    public final boolean enroll;
    public final BiometricAuthCallback callback;
    public final boolean failed;

    public BiometricResultRunnable(BiometricAuthCallback callback, int resultCode, boolean enroll, boolean failed) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.enroll = enroll;
        this.failed = failed;
    }

    @Override
    public final void run() {
        int resultCode = this.resultCode;
        BiometricAuthCallback biometricAuthCallback = this.callback;
        BiometricLoginHelper loginHelper = biometricAuthCallback.helper;
        if (resultCode == 0) {
            loginHelper.session.activity.navigateToTab(0);
        } else if (resultCode == 1 || resultCode == 2) {
            Toast.makeText(loginHelper.session.activity, R.string.autherrorusepassw, Toast.LENGTH_LONG).show();
        } else if (resultCode == 777 || resultCode == 666) {
            Toast.makeText(loginHelper.session.activity, R.string.errorsendbiopassw, Toast.LENGTH_LONG).show();
        } else if (resultCode != 888) {
            Toast.makeText(loginHelper.session.activity, loginHelper.session.activity.getString(R.string.oshibkaobrabotkistr) + resultCode + ".", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(loginHelper.session.activity, R.string.personconfirmed, Toast.LENGTH_LONG).show();
        }
        // After an enrollment the switch ends up checked only when it succeeded.
        if (this.enroll) {
            // If the activity is not a SettingsActivity the cast throws, and the catch skips the
            // switch update, leaving only the toast.
            try {
                boolean checked = !this.failed;
                SettingsActivity settingsActivity = (SettingsActivity) loginHelper.session.activity;
                settingsActivity.bioSwitch.setChecked(checked);
                ((SettingsActivity) loginHelper.session.activity).setSaveEnabled(false);
            } catch (Exception e) {
            }
        }
    }
}
