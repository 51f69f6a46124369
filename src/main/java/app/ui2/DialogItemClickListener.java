package app.ui2;

import android.content.DialogInterface;
import android.widget.AbsListView;

import ua.prinozo.mycolumbus.HelloPromoActivity;
import ua.prinozo.mycolumbus.RadioAdapter;

public final class DialogItemClickListener implements DialogInterface.OnClickListener {
    public final HelloPromoActivity activity;
    public final RadioAdapter adapter;

    public DialogItemClickListener(HelloPromoActivity activity, RadioAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HelloPromoActivity activity = this.activity;
        // promoShown makes the choice one-shot; later taps do nothing once the first is accepted,
        // until the list is opened again (dismissPromo).
        if (!activity.promoShown) {
            activity.promoShown = true;
            AbsListView list = activity.promoDialog.mAlert.mListView;
            list.setItemChecked(which, true);
            adapter.notifyDataSetChanged();
            // The item is marked checked and the adapter refreshed before the background work
            // starts.
            new Thread(new CityChoiceRunnable(activity, which, list, dialog, 0)).start();
        }
    }
}
