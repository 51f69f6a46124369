/*
 * Enables the settings save button on any change of a toggle, in either direction, without
 * comparing it to the saved value.
 */
package app.ui2;

import android.widget.CompoundButton;

import ua.prinozo.mycolumbus.SettingsActivity;

// enable saving once a setting is toggled
public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public SettingsToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setSaveEnabled(true);
    }
}
