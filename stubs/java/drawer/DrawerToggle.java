// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle (AppCompat): follows the drawer's
// open/closed state (a = 1 open, 0 closed); there is no action bar indicator to move here.
package drawer;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerToggle implements DrawerLayout.DrawerListener {
    public final Activity activity;
    public final DrawerLayout drawerLayout;
    public float a;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        a = 1f;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        a = 0f;
        onDrawerClosed();
    }

    public void onDrawerClosed() {
    }
}
