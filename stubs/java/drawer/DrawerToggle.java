// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle (AppCompat): a drawer listener that
// calls onDrawerClosed() when the drawer closes; there is no action bar indicator to move here.
package drawer;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerToggle implements DrawerLayout.DrawerListener {
    public DrawerToggle(Activity activity, DrawerLayout drawerLayout) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        onDrawerClosed();
    }

    public void onDrawerClosed() {
    }
}
