// Stand-in for androidx.biometric.BiometricPrompt: its callback, result, crypto object and prompt info.
package androidx.biometric;

import javax.crypto.Cipher;

public class BiometricPrompt {
    public static final int ERROR_LOCKOUT = 7;
    public static final int ERROR_LOCKOUT_PERMANENT = 9;

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }

    /**
     * Has no authentication type, unlike the library's result.
     */
    public static class AuthenticationResult {
        private final CryptoObject mCryptoObject;

        public AuthenticationResult(CryptoObject cryptoObject) {
            mCryptoObject = cryptoObject;
        }

        public CryptoObject getCryptoObject() {
            return mCryptoObject;
        }
    }

    /**
     * Wraps only a Cipher, while the library's object may also hold a Signature or Mac.
     */
    public static class CryptoObject {
        private final Cipher mCipher;

        public CryptoObject(Cipher cipher) {
            mCipher = cipher;
        }

        public Cipher getCipher() {
            return mCipher;
        }
    }

    public static class PromptInfo {
        private final CharSequence mTitle;
        private final CharSequence mNegativeButtonText;

        /** The subtitle is not kept: nothing here shows or reads it. */
        public PromptInfo(CharSequence title, CharSequence subtitle, CharSequence negativeButtonText) {
            mTitle = title;
            mNegativeButtonText = negativeButtonText;
        }

        public CharSequence getTitle() {
            return mTitle;
        }

        public CharSequence getNegativeButtonText() {
            return mNegativeButtonText;
        }
    }
}
