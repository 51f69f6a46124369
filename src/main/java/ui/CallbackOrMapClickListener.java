package ui;

import android.view.View;

import ua.prinozo.mycolumbus.SupportActivity;

// the support screen: the callback request or the remaining offices on the map
public final class CallbackOrMapClickListener implements View.OnClickListener {
    public final int kind;
    public final SupportActivity activity;

    public CallbackOrMapClickListener(SupportActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Kind 0 opens the plain callback request, kind 1 and every other value open a map link.
        switch (kind) {
            case 0:
                activity.showCallbackDialog("", 0);
                break;

            case 1:
                activity.openUrl("https://www.google.com/maps/place/Example+Provider+Office+3/@0.0,0.0,17z");
                break;

            default:
                activity.openUrl("https://www.google.com/maps/place/Example+Provider+Office+4/@0.0,0.0,17z");
                break;
        }
    }
}
