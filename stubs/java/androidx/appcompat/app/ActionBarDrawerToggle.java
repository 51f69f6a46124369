// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle (AppCompat): a drawer listener that calls
// onDrawerClosed() when the drawer closes; there is no action bar indicator to move here.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        onDrawerClosed();
    }

    public void onDrawerClosed() {
    }
}
