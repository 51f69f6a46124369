package app.ui2;

import android.content.SharedPreferences;
import android.util.Base64;

import androidx.biometric.BiometricPrompt;

import auth.BiometricErrorRunnable;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

/**
 * Receives the biometric prompt outcome and always reports back on the activity's UI thread. In
 * enroll mode it encrypts and stores the password; otherwise it decrypts the stored password and
 * logs in.
 */
public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final BiometricLoginHelper helper;
    public final boolean enroll;
    public final String login;
    public final String password;
    public final String userLogin;

    public BiometricAuthCallback(BiometricLoginHelper helper, boolean enroll, String password, String userLogin, String login) {
        this.helper = helper;
        this.enroll = enroll;
        this.password = password;
        this.userLogin = userLogin;
        this.login = login;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        String displayMessage = "";
        // These are BiometricPrompt's lockout errors. Their text is shown only while the
        // helper's timedOut flag is false; every other error reports an empty message.
        if (!this.helper.timedOut && (errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT)) {
            displayMessage = errString.toString();
        }
        this.helper.session.activity.runOnUiThread(new BiometricErrorRunnable(this, displayMessage, this.enroll));
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        String decryptedPassword = "";
        // Stays true unless the cipher step completes. A null crypto object, a null cipher or any
        // exception leaves it true.
        boolean failed = true;
        int resultCode;
        try {
            BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
            if (cryptoObject != null) {
                Cipher authCipher = cryptoObject.getCipher();
                if (authCipher != null) {
                    if (this.enroll) {
                        SharedPreferences.Editor editPrefs = this.helper.session.prefs.edit();
                        // Decoding must use the same URL_SAFE flag. The IV,
                        // the password and the login go through one editor, so a single apply()
                        // writes them together.
                        editPrefs.putString("IV", Base64.encodeToString(authCipher.getIV(), Base64.URL_SAFE));
                        editPrefs.putString("encodedpass", Base64.encodeToString(authCipher.doFinal(this.password.getBytes()), Base64.URL_SAFE));
                        editPrefs.putString("biometriclogin", this.userLogin).apply();
                        failed = false;
                    } else {
                        String encodedPass2 = this.helper.session.prefs.getString("encodedpass", null);
                        // A missing or empty ciphertext leaves failed true, which gives code
                        // 666.
                        if (encodedPass2 != null && !encodedPass2.isEmpty()) {
                            decryptedPassword = new String(authCipher.doFinal(Base64.decode(encodedPass2, Base64.URL_SAFE)), StandardCharsets.UTF_8);
                            failed = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // 777/888: enrollment failed/succeeded; 666: stored password could not be decrypted
        if (this.enroll) {
            resultCode = failed ? 777 : 888;
        } else {
            resultCode = failed ? 666 : this.helper.session.authorize(this.login, decryptedPassword);
        }
        this.helper.session.activity.runOnUiThread(new BiometricResultRunnable(this, resultCode, this.enroll, failed));
    }

    @Override
    public final void onAuthenticationFailed() {
    }
}
