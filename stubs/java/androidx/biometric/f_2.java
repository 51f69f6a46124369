// Stand-in for androidx.biometric.BiometricFragment. The prompt is the device's: the sensor's answers are
// played with the static touch(), reject(), cancel() and error(), which reach the callback on the view
// model's executor as the device would.
package androidx.biometric;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.e0_2;

public class f_2 extends Fragment {
    static f_2 shown;
    public y U;
    public final Handler T = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        U = new e0_2(g()).a(y.class);
    }

    /** isManagingDeviceCredentialButton: the device credential is never among the authenticators here. */
    public boolean W() {
        return false;
    }

    /** Shows the prompt; a device that cannot authenticate answers with the reason as an error. */
    public void d0() {
        int can = new s_2(new s_2.c(g())).a(15);
        shown = this;
        if (can != 0) error(can, "Biometric authentication is not available");
    }

    /** Would open the device credential screen, which this device has not. */
    public void Y() {
        shown = this;
        error(14, "No device credential");
    }

    /** The prompt shown now, or null. */
    public static w shownPrompt() {
        f_2 p = shown;
        return p == null ? null : p.U.f;
    }

    /** A recognised finger: success with the prompt's CryptoObject, the prompt closes. */
    public static boolean touch() {
        f_2 p = shown;
        if (p == null) return false;
        shown = null;
        y m = p.U;
        m.d.execute(() -> m.e.h(new u_2(m.g)));
        return true;
    }

    /** A finger not recognised: the prompt stays. */
    public static boolean reject() {
        f_2 p = shown;
        if (p == null) return false;
        y m = p.U;
        m.d.execute(() -> m.e.g());
        return true;
    }

    /** The negative button: error 13 with its text. */
    public static boolean cancel() {
        f_2 p = shown;
        return p != null && error(13, p.U.f.c);
    }

    /** An error (e.g. 7 lockout, 9 permanent lockout, 5 canceled); the prompt closes. */
    public static boolean error(int code, CharSequence message) {
        f_2 p = shown;
        if (p == null) return false;
        shown = null;
        y m = p.U;
        m.d.execute(() -> m.e.f(code, message));
        return true;
    }

    /** ShowPromptForAuthenticationRunnable */
    public static class g_2 implements Runnable {
        private final f_2 a;

        public g_2(f_2 fragment) {
            a = fragment;
        }

        @Override
        public void run() {
            a.d0();
        }
    }
}
