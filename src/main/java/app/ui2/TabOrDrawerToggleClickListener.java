/*
 * Click listener: mode 0 opens tab 1 through navigateToTab, and any other mode opens the start
 * drawer or, if it is already open, closes the drawers.
 */
package app.ui2;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class TabOrDrawerToggleClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final app.ui2.DrawerActivity screen;

    public TabOrDrawerToggleClickListener(app.ui2.DrawerActivity drawerActivity, int mode) {
        this.mode = mode;
        this.screen = drawerActivity;
    }

    @Override
    public final void onClick(View view) {
        DrawerActivity drawerActivity = this.screen;
        switch (mode) {
            case 0:
                drawerActivity.navigateToTab(1);
                return;
            default:
                // Toggle the start drawer
                View drawerView = drawerActivity.drawerLayout.findDrawerWithGravity(Gravity.START);
                // A missing drawer view counts as false and takes the openDrawer branch.
                if (drawerView != null ? DrawerLayout.isDrawerOpen(drawerView) : false) {
                    // closeDrawers closes every open drawer, not only the start one.
                    drawerActivity.drawerLayout.closeDrawers();
                } else {
                    drawerActivity.drawerLayout.openDrawer(Gravity.START);
                }
                return;
        }
    }
}
