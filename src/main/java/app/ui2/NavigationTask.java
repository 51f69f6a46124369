/*
 * Carries out one step of drawer navigation, chosen by the action code. Code 0 loads promos on the
 * calling thread and posts PromoNavigationTask to the UI thread. Codes 1 and 2, run on the UI
 * thread, open the FAQ or WebTV screen and finish the current one only when flag is 0. In every
 * case other than 0, the owner's busy counter is decremented whether or not navigation happened.
 */
package app.ui2;

import android.content.Intent;

import ua.prinozo.mycolumbus.FAQActivity;
import ua.prinozo.mycolumbus.WebTvActivity;

/** Drawer UI actions */
public final class NavigationTask implements Runnable {
    public final int action;
    public final DrawerActivity owner;
    public final int flag;

    public NavigationTask(DrawerActivity owner, int flag, int action) {
        this.action = action;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int action = this.action;
        int flag = this.flag;
        DrawerActivity owner = this.owner;
        switch (action) {
            case 0:
                int result = owner.appState.loadPromos(false);
                // PromoNavigationTask takes (owner, flag, itemId), so the load result becomes its
                // flag and this task's flag becomes its itemId.
                owner.runOnUiThread(new PromoNavigationTask(owner, result, flag));
                break;
            case 1:
                if (flag == 0) {
                    owner.startActivity(new Intent(owner.self, FAQActivity.class));
                    owner.finish();
                }
                // Decremented even when flag is non-zero and no screen opens, so the busy state is
                // always released.
                owner.decrementBusy();
                break;
            default:
                if (flag == 0) {
                    owner.startActivity(new Intent(owner.self, WebTvActivity.class));
                    owner.finish();
                }
                owner.decrementBusy();
                break;
        }
    }
}
