package tasks;

/**
 * Runnable dispatcher: the selector picks the job run on the target.
 * Selector 10 preloads the agreement texts.
 */
public final class AgreementPreloadRunnable implements Runnable {
    public final int selector;
    public final Object target;

    public AgreementPreloadRunnable(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 10: {
                ((ua.prinozo.mycolumbus.ConfirmActivity) this.target).appState.loadAgreement();
                return;
            }
            default:
                return;
        }
    }
}
