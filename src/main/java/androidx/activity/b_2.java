package androidx.activity;

/**
 * Runnable dispatcher: the selector picks the job run on the target.
 * Selectors: 8 ends the dropdown's shown state, 9 loads the onboarding services, 12 marks the biometric prompt timed out.
 */
public final class b_2 implements Runnable {
    public final int a;
    public final Object b;

    public b_2(int i, Object obj) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 12: {
                ((app.ui2.BiometricLoginHelper) this.b).timedOut = true;
                return;
            }
            case 8: {
                ((ua.prinozo.mycolumbus.CustomAutoCompleteTextView) this.b).dropDownShown = false;
                return;
            }
            case 9: {
                // Worker thread: fill the services that the promo button's dialog (DialogClickHandler 7) lists.
                ((ua.prinozo.mycolumbus.HelloPromoActivity) this.b).appState.loadServices();
                return;
            }
            default:
                return;
        }
    }
}
