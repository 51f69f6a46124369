package d;

/**
 * Runnable dispatcher: the selector picks the job run on the target.
 * Selector 10 preloads the agreement texts.
 */
public final class g_2 implements Runnable {
    public final int a;
    public final Object b;

    public g_2(int i, Object obj) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 10: {
                ((ua.prinozo.mycolumbus.ConfirmActivity) this.b).appState.loadAgreement();
                return;
            }
            default:
                return;
        }
    }
}
