// Stand-in for androidx.biometric.AuthenticatorUtils.
package androidx.biometric;

import android.os.Build;

public final class AuthenticatorUtils {
    /** None, strong or weak biometrics, each optionally with the device credential. */
    public static boolean isSupportedCombination(int authenticators) {
        switch (authenticators) {
            case 0: case 15: case 255: case 32783: case 33023:
                return true;
            case 32768:
                return Build.VERSION.SDK_INT >= 30;
            default:
                return false;
        }
    }

    public static boolean isDeviceCredentialAllowed(int authenticators) {
        return (authenticators & 32768) != 0;
    }
}
