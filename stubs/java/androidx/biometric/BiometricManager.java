// Stand-in for androidx.biometric.BiometricManager: asks the framework's BiometricManager.
package androidx.biometric;

import android.content.Context;
import android.os.Build;

public class BiometricManager {
    private final DefaultInjector mInjector;

    public BiometricManager(DefaultInjector injector) {
        mInjector = injector;
    }

    /** 0 success, 11 none enrolled, 12 no hardware, 1 unavailable. */
    public int canAuthenticate(int authenticators) {
        // Below API 30 the framework's plain canAuthenticate() is asked, with no fingerprint
        // fallback as in the library.
        android.hardware.biometrics.BiometricManager m = mInjector.mContext.getSystemService(android.hardware.biometrics.BiometricManager.class);
        if (m == null) return 12;
        return Build.VERSION.SDK_INT >= 30 ? m.canAuthenticate(authenticators) : m.canAuthenticate();
    }

    public static class DefaultInjector {
        final Context mContext;

        public DefaultInjector(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
