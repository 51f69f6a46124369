// Stand-in for androidx.biometric.BiometricPrompt.CryptoObject.
package androidx.biometric;

import javax.crypto.Cipher;

public class v_2 {
    public final Cipher b;

    public v_2(Cipher cipher) {
        b = cipher;
    }
}
