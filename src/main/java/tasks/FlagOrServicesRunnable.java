package tasks;

/**
 * Runnable dispatcher: the selector picks the job run on the target.
 * Selectors: 8 ends the dropdown's shown state, 9 loads the onboarding services, 12 marks the biometric prompt timed out.
 */
public final class FlagOrServicesRunnable implements Runnable {
    public final int selector;
    public final Object target;

    public FlagOrServicesRunnable(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 12: {
                ((app.ui2.BiometricLoginHelper) this.target).timedOut = true;
                return;
            }
            case 8: {
                ((ua.prinozo.mycolumbus.CustomAutoCompleteTextView) this.target).dropDownShown = false;
                return;
            }
            case 9: {
                // Worker thread: fill the services that the promo button's dialog (DialogClickHandler 7) lists.
                ((ua.prinozo.mycolumbus.HelloPromoActivity) this.target).appState.loadServices();
                return;
            }
            default:
                return;
        }
    }
}
