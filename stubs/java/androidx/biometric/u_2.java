// Stand-in for androidx.biometric.BiometricPrompt.AuthenticationResult.
package androidx.biometric;

public class u_2 {
    public final v_2 a;

    public u_2(v_2 cryptoObject) {
        a = cryptoObject;
    }
}
