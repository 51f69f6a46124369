// Stand-in for androidx.biometric.BiometricManager: asks the framework's BiometricManager.
package androidx.biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;

public class s_2 {
    private final c injector;

    public s_2(c injector) {
        this.injector = injector;
    }

    /** canAuthenticate: 0 success, 11 none enrolled, 12 no hardware, 1 unavailable. */
    public int a(int authenticators) {
        BiometricManager m = injector.a.getSystemService(BiometricManager.class);
        if (m == null) return 12;
        return Build.VERSION.SDK_INT >= 30 ? m.canAuthenticate(authenticators) : m.canAuthenticate();
    }

    /** DefaultInjector */
    public static class c {
        final Context a;

        public c(Context context) {
            a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
