// Stand-in for androidx.biometric.BiometricFragment. The prompt is the device's: the sensor's answers are
// played with the static touch(), reject(), cancel() and error(), which reach the callback on the view
// model's executor as the device would.
package androidx.biometric;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public class BiometricFragment extends Fragment {
    static BiometricFragment shown;
    public BiometricViewModel mViewModel;
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        mViewModel = new ViewModelProvider(getActivity()).get(BiometricViewModel.class);
    }

    /** The device credential is never among the authenticators here. */
    public boolean isManagingDeviceCredentialButton() {
        return false;
    }

    /** Shows the prompt; a device that cannot authenticate answers with the reason as an error. */
    public void showPromptForAuthentication() {
        int can = new BiometricManager(new BiometricManager.DefaultInjector(getActivity())).canAuthenticate(15);
        shown = this;
        if (can != 0) error(can, "Biometric authentication is not available");
    }

    /** Would open the device credential screen, which this device has not. */
    public void launchConfirmCredentialActivity() {
        shown = this;
        error(14, "No device credential");
    }

    /** The prompt shown now, or null. */
    public static BiometricPrompt.PromptInfo shownPrompt() {
        BiometricFragment p = shown;
        return p == null ? null : p.mViewModel.mPromptInfo;
    }

    /** A recognised finger: success with the prompt's CryptoObject, the prompt closes. */
    public static boolean touch() {
        BiometricFragment p = shown;
        if (p == null) return false;
        shown = null;
        BiometricViewModel m = p.mViewModel;
        m.mClientExecutor.execute(() -> m.mClientCallback.onAuthenticationSucceeded(new BiometricPrompt.AuthenticationResult(m.mCryptoObject)));
        return true;
    }

    /** A finger not recognised: the prompt stays. */
    public static boolean reject() {
        BiometricFragment p = shown;
        if (p == null) return false;
        BiometricViewModel m = p.mViewModel;
        m.mClientExecutor.execute(() -> m.mClientCallback.onAuthenticationFailed());
        return true;
    }

    /** The negative button: error 13 with its text. */
    public static boolean cancel() {
        BiometricFragment p = shown;
        return p != null && error(13, p.mViewModel.mPromptInfo.getNegativeButtonText());
    }

    /** An error (e.g. 7 lockout, 9 permanent lockout, 5 canceled); the prompt closes. */
    public static boolean error(int code, CharSequence message) {
        BiometricFragment p = shown;
        if (p == null) return false;
        shown = null;
        BiometricViewModel m = p.mViewModel;
        m.mClientExecutor.execute(() -> m.mClientCallback.onAuthenticationError(code, message));
        return true;
    }

    public static class ShowPromptForAuthenticationRunnable implements Runnable {
        private final BiometricFragment mFragment;

        public ShowPromptForAuthenticationRunnable(BiometricFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void run() {
            mFragment.showPromptForAuthentication();
        }
    }
}
