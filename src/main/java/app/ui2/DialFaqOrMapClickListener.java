package app.ui2;

import android.view.View;

import ua.prinozo.mycolumbus.SupportActivity;

// the support screen: dial a phone, open the FAQ tab or the first office on the map
public final class DialFaqOrMapClickListener implements View.OnClickListener {
    public final int kind;
    public final SupportActivity activity;

    public DialFaqOrMapClickListener(SupportActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Kind 0 dials using the clicked view, kind 1 opens tab 5, and every other value opens the
        // map link.
        switch (kind) {
            case 0:
                SupportActivity.dialPhone(activity, v);
                break;

            case 1: {
                activity.navigateToTab(5);
                break;
            }

            default:
                activity.openUrl("https://www.google.com/maps/place/Example+Provider+Office+1/@0.0,0.0,17z");
                break;
        }
    }
}
