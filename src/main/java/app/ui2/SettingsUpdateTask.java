/*
 * When notify is set, applies a save result to the save button on the UI thread: state 0 disables
 * it and any other state enables it. Without notify, nothing changes.
 */
package app.ui2;

import ua.prinozo.mycolumbus.SettingsActivity;

// submit settings save result to UI
public final class SettingsUpdateTask implements Runnable {
    public final SettingsActivity activity;
    public final boolean notify;
    public final int state;

    public SettingsUpdateTask(SettingsActivity activity, boolean notify, int state) {
        this.activity = activity;
        this.notify = notify;
        this.state = state;
    }

    @Override
    public void run() {
        if (notify) {
            activity.setSaveEnabled(state != 0);
        }
    }
}
