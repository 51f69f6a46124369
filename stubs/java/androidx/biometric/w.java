// Stand-in for androidx.biometric.BiometricPrompt.PromptInfo.
package androidx.biometric;

public class w {
    public final CharSequence a;
    public final CharSequence c;

    /** The subtitle is not kept: nothing here shows or reads it. */
    public w(CharSequence title, CharSequence subtitle, CharSequence negativeText) {
        a = title;
        c = negativeText;
    }
}
