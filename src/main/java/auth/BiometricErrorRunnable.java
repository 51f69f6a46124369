/*
 * Reaches the activity through callback.helper.session and toasts the message unless it is empty.
 * On the enroll path it treats that activity as SettingsActivity, unticks the switch and disables
 * saving.
 */
package auth;

import android.widget.Toast;

import app.ui2.BiometricAuthCallback;
import app.ui2.DrawerActivity;
import ua.prinozo.mycolumbus.SettingsActivity;

/**
 * Shows a biometric prompt error on the UI thread. After a failed enrollment the settings switch
 * goes back off.
 */
public final class BiometricErrorRunnable implements java.lang.Runnable {
    public final BiometricAuthCallback callback;
    public final String message;
    public final boolean enroll;

    public BiometricErrorRunnable(BiometricAuthCallback callback, String message, boolean enroll) {
        this.callback = callback;
        this.message = message;
        this.enroll = enroll;
    }

    @Override
    public final void run() {
        DrawerActivity activity = this.callback.helper.session.activity;
        // An empty message skips the toast, so the enroll reset can run with no message.
        if (!this.message.isEmpty()) {
            Toast.makeText(activity, this.message, Toast.LENGTH_LONG).show();
        }
        if (this.enroll) {
            // If the activity is not a SettingsActivity, the cast throws and the catch ignores it,
            // so nothing on screen changes.
            try {
                SettingsActivity settingsActivity = (SettingsActivity) activity;
                settingsActivity.bioSwitch.setChecked(false);
                settingsActivity.setSaveEnabled(false);
            } catch (Exception e) {
            }
        }
    }
}
