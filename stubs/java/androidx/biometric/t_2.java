// Stand-in for androidx.biometric.BiometricPrompt.AuthenticationCallback.
package androidx.biometric;

public abstract class t_2 {
    /** onAuthenticationError */
    public void f(int errorCode, CharSequence errString) {
    }

    /** onAuthenticationSucceeded */
    public void h(u_2 result) {
    }

    /** onAuthenticationFailed */
    public void g() {
    }
}
