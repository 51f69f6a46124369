package tasks;

/**
 * Runnable dispatcher: the selector picks the job run on the target.
 * Selectors: 11 starts the biometric enrolment, 12 ends the session.
 */
public final class BioEnrollOrLogoutTask implements Runnable {
    public final int selector;
    public final Object target;

    public BioEnrollOrLogoutTask(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 11: {
                // Enrolment asks for the finger; when no prompt can start, the switch goes back
                // off.
                ua.prinozo.mycolumbus.SettingsActivity settings = (ua.prinozo.mycolumbus.SettingsActivity) this.target;
                if (!settings.appState.helper.authenticate(settings.appState.savedLogin, true)) {
                    settings.bioSwitch.setChecked(false);
                    settings.setSaveEnabled(false);
                    settings.showMessage(ua.prinozo.mycolumbus.R.string.attentionstr, ua.prinozo.mycolumbus.R.string.bioenrollfailstr);
                }
                return;
            }
            case 12: {
                // The session ended: the logout branch of navigateToTab (token cleared, login
                // screen on a fresh task).
                ((ua.prinozo.mycolumbus.AccountSession) this.target).activity.navigateToTab(7);
                return;
            }
            default:
                return;
        }
    }
}
