/*
 * Sets up biometric login backed by an AES key in the Android keystore. authenticate checks
 * availability, then builds a cipher that either encrypts the session's saved password
 * (enrollment) or decrypts the stored one using the saved IV. It then launches the library's
 * BiometricFragment with that cipher wrapped in a CryptoObject. BiometricAuthCallback gets the
 * outcome through the helper's executor and writes or reads the shared preferences IV, encodedpass
 * and biometriclogin, the same keys hasSavedCredentials tests. isBiometricAvailable must pass
 * before any prompt is started.
 */
package app.ui2;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.biometric.AuthenticatorUtils;
import androidx.biometric.BiometricFragment;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import tasks.FlagOrServicesRunnable;

import ua.prinozo.mycolumbus.AccountSession;
import ua.prinozo.mycolumbus.R;

public final class BiometricLoginHelper {
    /**
     * Supplies the activity, preferences, saved credentials and authorize call used by this helper
     * and its callback.
     */
    public final AccountSession session;
    /**
     * Cleared at the start of every prompt in authenticate and read by BiometricAuthCallback when
     * an error arrives.
     */
    public boolean timedOut;
    /**
     * One single-thread executor per helper delivers the prompt's outcomes of every call.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public BiometricLoginHelper(AccountSession accountSession) {
        this.timedOut = false;
        this.session = accountSession;
    }

    /**
     * Returns true once the prompt launch has been attempted, and false when biometrics are
     * unavailable, needed data is missing or the cipher cannot be set up. With enroll true the
     * session's saved login and password must both be non-empty; with enroll false the stored
     * biometric login and enteredLogin must both be non-empty. A null activity throws
     * IllegalArgumentException.
     */
    public final boolean authenticate(String enteredLogin, boolean enroll) {
        AccountSession accountSession = this.session;
        // When not enrolling both are empty strings, so prefUser below falls back to "" if no
        // biometric login is stored, and the next check returns false.
        String savedLogin = enroll ? accountSession.savedLogin : "";
        String savedPassword = enroll ? accountSession.savedPassword : "";
        if (!isBiometricAvailable()) {
            return false;
        }
        if (enroll && (savedLogin.isEmpty() || savedPassword.isEmpty())) {
            return false;
        }
        // During enrollment a missing biometric login falls back to the saved login, so the prompt
        // title still names a user.
        String prefUser = accountSession.prefs.getString("biometriclogin", savedLogin);
        if (!enroll && (prefUser == null || prefUser.isEmpty() || enteredLogin == null || enteredLogin.isEmpty())) {
            return false;
        }
        Cipher cipher;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // Block mode and padding must match those the key was generated with, otherwise init
            // throws and the method returns false.
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            if (enroll) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                keyStore.load(null);
                // The key encrypts and decrypts. Because user authentication is required,
                // the cipher works only after the prompt authenticates its CryptoObject.
                keyGenerator.init(new KeyGenParameterSpec.Builder("Columbus_LS_Key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(new String[]{"CBC"}).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[]{"PKCS7Padding"}).build());
                keyGenerator.generateKey();
            }
            // Loaded here as well because the non-enrolling path never reaches the load above.
            keyStore.load(null);
            // A missing alias gives a null key here; any exception in this setup lands in the
            // catch, which makes authenticate return false.
            SecretKey key = (SecretKey) keyStore.getKey("Columbus_LS_Key", null);
            SharedPreferences prefs = accountSession.prefs;
            if (enroll) {
                // On encryption the keystore picks a fresh IV, which BiometricAuthCallback
                // stores only once the prompt has authenticated.
                cipher.init(Cipher.ENCRYPT_MODE, key);
            } else {
                String savedIv = prefs.getString("IV", null);
                // An IV is stored only by a successful enrollment, so without one no decrypting
                // cipher can be built and false is returned.
                if (savedIv == null || savedIv.isEmpty()) {
                    cipher = null;
                } else {
                    // Decryption needs the IV saved at enrollment.
                    cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.decode(savedIv, Base64.URL_SAFE)));
                }
            }
        } catch (Exception e) {
            cipher = null;
        }
        if (cipher == null) {
            return false;
        }
        // Reset per attempt; 3000 ms later a FlagOrServicesRunnable with mode 12 and this helper
        // runs on the main thread.
        timedOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new FlagOrServicesRunnable(12, this), 3000L);
        FragmentActivity activity = accountSession.activity;
        // The callback stores savedLogin as the login written to biometriclogin at enrollment and
        // gets prefUser as the login handed to authorize on sign-in; savedPassword is "" outside
        // enrollment.
        BiometricAuthCallback biometricAuthCallback = new BiometricAuthCallback(this, enroll, savedPassword, savedLogin, prefUser);
        if (activity == null) {
            throw new IllegalArgumentException("FragmentActivity must not be null.");
        } else if (executor == null) {
            throw new IllegalArgumentException("Executor must not be null.");
        } else {
            FragmentManager fragmentManager = activity.mFragments.mHost.mFragmentManager;
            // The activity-scoped view model receives the executor and callback, through which
            // prompt results reach BiometricAuthCallback.
            BiometricViewModel viewModel = new ViewModelProvider(activity).get(BiometricViewModel.class);
            if (viewModel != null) {
                viewModel.mClientExecutor = executor;
                viewModel.mClientCallback = biometricAuthCallback;
            }
            // Example: with login user1 the title reads the useridstr text, a space, "user1. " and
            // then the personconfirmation text.
            String title = new StringBuilder().append(accountSession.activity.getString(R.string.useridstr)).append(" ").append(enroll ? savedLogin : prefUser).append(". ").append(accountSession.activity.getString(R.string.personconfirmation)).toString();
            String scanFinger = accountSession.activity.getString(R.string.scanfingerpringstr);
            String cancelStr = accountSession.activity.getString(R.string.cancelstr);
            if (TextUtils.isEmpty(title)) {
                throw new IllegalArgumentException("Title must be set and non-empty.");
            } else if (!AuthenticatorUtils.isSupportedCombination(0)) {
                throw new IllegalArgumentException("Authenticator combination is unsupported on API " + (Build.VERSION.SDK_INT + ": " + String.valueOf(0)));
            } else if (TextUtils.isEmpty(cancelStr)) {
                throw new IllegalArgumentException("Negative text must be set and non-empty.");
            } else {
                // Title, subtitle asking for a fingerprint, and cancel text for the negative
                // button.
                BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo(title, scanFinger, cancelStr);
                // Wrapping the cipher means it becomes usable only after authentication, since the
                // key requires user authentication.
                BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(cipher);
                if ((0xf & 0xff) == 255) {
                    throw new IllegalArgumentException("Crypto-based authentication is not supported for Class 2 (Weak) biometrics.");
                }
                if (Build.VERSION.SDK_INT < 30 && AuthenticatorUtils.isDeviceCredentialAllowed(15)) {
                    throw new IllegalArgumentException("Crypto-based authentication is not supported for device credential prior to API 30.");
                }
                String tag;
                // Both logging branches fall through to return true although no prompt was shown.
                if (fragmentManager == null) {
                    tag = "BiometricPromptCompat";
                    Log.e(tag, "Unable to start authentication. Client fragment manager was null.");
                } else if (fragmentManager.isStateSaved()) {
                    tag = "BiometricPromptCompat";
                    Log.e(tag, "Unable to start authentication. Called after onSaveInstanceState().");
                } else {
                    // An existing fragment with this tag is reused; otherwise a new one is added.
                    BiometricFragment fragment = (BiometricFragment) fragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment");
                    if (fragment == null) {
                        fragment = new BiometricFragment();
                        BackStackRecord transaction = new BackStackRecord(fragmentManager);
                        transaction.doAddOp(0, fragment, "androidx.biometric.BiometricFragment", 1);
                        // Committed and executed at once, so the new fragment is added before its
                        // activity and view model are read below.
                        transaction.commitInternal(true);
                        fragmentManager.execPendingActions(true);
                        fragmentManager.forcePostponedTransactions();
                    }
                    // A fragment not attached to an activity only logs, and authenticate still
                    // returns true.
                    FragmentActivity activity2 = fragment.getActivity();
                    if (activity2 == null) {
                        Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
                    } else {
                        BiometricViewModel fragmentViewModel = fragment.mViewModel;
                        fragmentViewModel.mPromptInfo = promptInfo;
                        fragmentViewModel.mCryptoObject = cryptoObject;
                        // When the fragment manages the device credential button, its negative
                        // text is replaced by the confirm_device_credential_password string;
                        // otherwise the override is cleared.
                        fragment.mViewModel.mNegativeButtonTextOverride = fragment.isManagingDeviceCredentialButton() ? fragment.getString(R.string.confirm_device_credential_password) : null;
                        // The biometric prompt is shown unless the fragment manages the credential
                        // button and canAuthenticate does not return 0, in which case the
                        // confirm-credential screen is launched instead.
                        if (!fragment.isManagingDeviceCredentialButton() || new BiometricManager(new BiometricManager.DefaultInjector(activity2)).canAuthenticate(255) == 0) {
                            if (fragment.mViewModel.mIsDelayingPrompt) {
                                // A delaying view model shows the prompt 600 ms later on the
                                // fragment's handler.
                                fragment.mHandler.postDelayed(new BiometricFragment.ShowPromptForAuthenticationRunnable(fragment), 600L);
                            } else {
                                fragment.showPromptForAuthentication();
                            }
                        } else {
                            fragment.mViewModel.mIsAwaitingResult = true;
                            fragment.launchConfirmCredentialActivity();
                        }
                    }
                }
                return true;
            }
        }
    }

    /**
     * True only when IV, encodedpass and biometriclogin are all stored and non-empty; for example,
     * a stored IV and ciphertext with an empty biometriclogin gives false.
     */
    public final boolean hasSavedCredentials() {
        AccountSession accountSession = this.session;
        String savedIv = accountSession.prefs.getString("IV", null);
        String encodedPass = accountSession.prefs.getString("encodedpass", null);
        String savedLogin = accountSession.prefs.getString("biometriclogin", null);
        boolean hasSavedIv = false;
        if (savedIv != null && !savedIv.isEmpty()) {
            boolean hasEncodedPass = false;
            if (encodedPass != null && !encodedPass.isEmpty()) {
                if (savedLogin != null && !savedLogin.isEmpty()) {
                    hasEncodedPass = true;
                }
                if (hasEncodedPass) {
                    hasSavedIv = true;
                }
            }
        }
        return hasSavedIv;
    }

    /**
     * Returns true only when the keyguard service exists and is secure, the USE_BIOMETRIC
     * permission is granted on API 28 and up, the device has the fingerprint feature, and
     * canAuthenticate returns 0.
     */
    public final boolean isBiometricAvailable() {
        boolean canAuthenticate = false;
        KeyguardManager keyguardManager = (KeyguardManager) this.session.activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null) {
            return false;
        }
        PackageManager packageManager = this.session.activity.getPackageManager();
        if (!keyguardManager.isKeyguardSecure()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(this.session.activity, Manifest.permission.USE_BIOMETRIC) != PackageManager.PERMISSION_GRANTED) {
                // The permission request uses code 100, and this call returns false even if the
                // user later grants it, so a later call has to check again.
                ActivityCompat.requestPermissions(this.session.activity, new String[]{Manifest.permission.USE_BIOMETRIC}, 100);
                return false;
            }
        }
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return false;
        }
        if (new BiometricManager(new BiometricManager.DefaultInjector(this.session.activity)).canAuthenticate(15) == 0) {
            canAuthenticate = true;
        }
        return canAuthenticate;
    }
}
