package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AbsListView;

import ua.prinozo.mycolumbus.HelloPromoActivity;
import ua.prinozo.mycolumbus.HelloPromoListActivity;
import ua.prinozo.mycolumbus.R;

/**
 * Mode 0 (worker thread) keeps the chosen service's id as the city and loads the promos; on the UI
 * thread mode 1 opens the promo list and mode 2 undoes the choice and tells the user.
 */
public final class CityChoiceRunnable implements Runnable {
    public final HelloPromoActivity activity;
    public final int which;
    public final AbsListView list;
    public final DialogInterface dialog;
    public final int mode;

    public CityChoiceRunnable(HelloPromoActivity activity, int which, AbsListView list, DialogInterface dialog, int mode) {
        this.activity = activity;
        this.which = which;
        this.list = list;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void run() {
        HelloPromoActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.appState.cityId = activity.appState.services.get(which).id;
                int result = activity.appState.loadPromos(false);
                activity.runOnUiThread(new CityChoiceRunnable(activity, which, list, dialog, result == 0 ? 1 : 2));
                return;
            case 1:
                dialog.dismiss();
                activity.startActivity(new Intent(activity, HelloPromoListActivity.class));
                return;
            default:
                list.setItemChecked(which, false);
                activity.promoShown = false;
                activity.showMessage(R.string.errorstr, R.string.neterrorstr);
        }
    }
}
