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
                // Worker thread: load the services, then show their list or a message on the UI thread.
                ua.prinozo.mycolumbus.HelloPromoActivity activity = (ua.prinozo.mycolumbus.HelloPromoActivity) this.b;
                int result = activity.appState.loadServices();
                activity.runOnUiThread(() -> {
                    if (result == 0) new app.ui.DialogClickHandler(7, activity).onClick(null);
                    else activity.showMessage(ua.prinozo.mycolumbus.R.string.errorstr, ua.prinozo.mycolumbus.R.string.neterrorstr);
                });
                return;
            }
            default:
                return;
        }
    }
}
