/*
 * Runs on the UI thread after a promo load. When flag is 0 it opens PromoActivity, records itemId
 * as the session's current tab and finishes this screen. The busy counter is decremented either
 * way.
 */
package app.ui2;

import android.content.Intent;

import ua.prinozo.mycolumbus.PromoActivity;

/** Drawer UI actions */
public final class PromoNavigationTask implements Runnable {
    public final DrawerActivity owner;
    public final int flag;
    public final int itemId;

    public PromoNavigationTask(DrawerActivity owner, int flag, int itemId) {
        this.owner = owner;
        this.flag = flag;
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        int flag = this.flag;
        DrawerActivity owner = this.owner;
        if (flag == 0) {
            owner.startActivity(new Intent(owner.self, PromoActivity.class));
            // The tab is stored in the shared session, where the newly opened screen can read it.
            owner.appState.currentTab = itemId;
            owner.finish();
        }
        owner.decrementBusy();
    }
}
