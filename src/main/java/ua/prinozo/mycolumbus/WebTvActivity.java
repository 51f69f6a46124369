/*
 * Lists the IPTV promos from appState through a PromoAdapter and reloads tab 2 after the drawer
 * setup in super.onCreate.
 */
package ua.prinozo.mycolumbus;

import android.os.Bundle;
import android.widget.ListView;

import java.text.DecimalFormat;

import app.ui2.DrawerActivity;

public class WebTvActivity extends DrawerActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        applyFontScaleLimit();
        hasDrawer = true;
        isSubScreen = true;
        setContentView(R.layout.activity_web_tv);

        super.onCreate(savedInstanceState);

        ListView listView = findViewById(R.id.webtv_list);
        listView.setAdapter(new PromoAdapter(this, appState.iptvPromos));
        // With fewer than two promos there is nothing to separate, so divider height is set to 0.
        if (appState.iptvPromos.size() < 2) listView.setDividerHeight(0);

        DecimalFormat format = AccountSession.moneyFormat;
        reloadTab(2);
    }
}
