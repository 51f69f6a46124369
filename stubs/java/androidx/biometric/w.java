// Stand-in for androidx.biometric.BiometricPrompt.PromptInfo.
package androidx.biometric;

public class w {
    public final CharSequence a;
    public final CharSequence b;
    public final CharSequence c;

    public w(CharSequence title, CharSequence subtitle, CharSequence negativeText) {
        a = title;
        b = subtitle;
        c = negativeText;
    }
}
