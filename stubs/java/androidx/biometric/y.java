// Stand-in for androidx.biometric.BiometricViewModel: what the prompt shows and whom it answers.
package androidx.biometric;

import java.util.concurrent.Executor;

public class y {
    public Executor d;
    public t_2 e;
    public w f;
    public v_2 g;
    /** Description shown for the device credential. */
    public CharSequence k_3;
    /** Awaiting the device credential's result. */
    public boolean n;
    /** The prompt is to be shown after a delay. */
    public boolean p;
}
