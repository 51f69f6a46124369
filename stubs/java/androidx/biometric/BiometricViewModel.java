// Stand-in for androidx.biometric.BiometricViewModel: what the prompt shows and whom it answers.
package androidx.biometric;

import java.util.concurrent.Executor;

public class BiometricViewModel {
    public Executor mClientExecutor;
    public BiometricPrompt.AuthenticationCallback mClientCallback;
    public BiometricPrompt.PromptInfo mPromptInfo;
    public BiometricPrompt.CryptoObject mCryptoObject;
    /** The negative button's text when the device credential is offered. */
    public CharSequence mNegativeButtonTextOverride;
    /** Awaiting the device credential's result. */
    public boolean mIsAwaitingResult;
    /** The prompt is to be shown after a delay. */
    public boolean mIsDelayingPrompt;
}
