/*
 * An ActionBarDrawerToggle built from just an activity and a drawer layout, with an empty
 * drawer-closed override.
 */
package app.ui2;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

/** Drawer UI actions */
public final class DrawerToggleListener extends ActionBarDrawerToggle {
    public DrawerToggleListener(Activity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout);
    }

    /**
     * The body is empty, so when this method is called it does nothing.
     */
    @Override
    public final void onDrawerClosed() {
    }
}
