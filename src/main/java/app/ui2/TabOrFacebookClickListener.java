/*
 * Routes a click by the mode fixed at construction, either to DrawerActivity.navigateToTab or out
 * of the app to a fixed web page. Because mode is final, a given instance always takes the same
 * branch.
 */
package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Mode 0 opens tab 0 and mode 1 opens tab 2. Any other mode opens the Facebook page through an
 * ACTION_VIEW intent.
 */
public final class TabOrFacebookClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final app.ui2.DrawerActivity screen;

    public TabOrFacebookClickListener(app.ui2.DrawerActivity drawerActivity, int mode) {
        this.mode = mode;
        this.screen = drawerActivity;
    }

    @Override
    public final void onClick(View view) {
        DrawerActivity drawerActivity = this.screen;
        switch (mode) {
            case 0:
                drawerActivity.navigateToTab(0);
                return;
            case 1:
                drawerActivity.navigateToTab(2);
                return;
            default:
                // The intent names no component or chooser, so the system picks the default
                // handler for the address.
                drawerActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage/")));
                return;
        }
    }
}
