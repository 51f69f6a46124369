package app.ui2;

import android.widget.Toast;

import ua.prinozo.mycolumbus.R;
import ua.prinozo.mycolumbus.SettingsActivity;

/**
 * Shows the outcome of a biometric attempt on the UI thread. After enrollment it also sets the
 * settings switch.
 */
public final class BiometricResultRunnable implements java.lang.Runnable {
    public final int resultCode;
    public final boolean revertSwitch;
    public final BiometricAuthCallback callback;
    public final boolean switchState;

    public BiometricResultRunnable(BiometricAuthCallback callback, int resultCode, boolean revertSwitch, boolean switchState) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.revertSwitch = revertSwitch;
        this.switchState = switchState;
    }

    @Override
    public final void run() {
        int resultCode = this.resultCode;
        BiometricAuthCallback biometricAuthCallback = this.callback;
        BiometricLoginHelper loginHelper = biometricAuthCallback.helper;
        // Code 0 opens tab 0. Codes 1 and 2 ask for a password login. Any code not listed is shown
        // with its number appended.
        if (resultCode == 0) {
            loginHelper.loginFlow.activity.navigateToTab(0);
        } else if (resultCode == 1 || resultCode == 2) {
            Toast.makeText(loginHelper.loginFlow.activity, R.string.autherrorusepassw, 1).show();
        } else if (resultCode == 777 || resultCode == 666) {
            Toast.makeText(loginHelper.loginFlow.activity, R.string.errorsendbiopassw, 1).show();
        } else if (resultCode != 888) {
            Toast.makeText(loginHelper.loginFlow.activity, loginHelper.loginFlow.activity.getString(R.string.oshibkaobrabotkistr) + resultCode + ".", 1).show();
        } else {
            Toast.makeText(loginHelper.loginFlow.activity, R.string.personconfirmed, 1).show();
        }
        // revertSwitch carries the enroll flag and switchState the failure flag, so the switch
        // ends up checked only after a successful enrollment.
        if (this.revertSwitch) {
            try {
                boolean checked = !this.switchState;
                // The cast throws unless the activity is a SettingsActivity, and the exception is
                // swallowed.
                SettingsActivity settingsActivity = (SettingsActivity) loginHelper.loginFlow.activity;
                settingsActivity.bioSwitch.setChecked(checked);
                ((SettingsActivity) loginHelper.loginFlow.activity).setSaveEnabled(false);
            } catch (Exception e) {
            }
        }
    }
}
