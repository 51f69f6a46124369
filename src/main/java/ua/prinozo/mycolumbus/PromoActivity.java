/*
 * Lists appState.promos through PromoAdapter on a drawer screen.
 */
package ua.prinozo.mycolumbus;

import android.os.Bundle;
import android.widget.ListView;

import app.ui2.DrawerActivity;

public class PromoActivity extends DrawerActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
    
        applyFontScaleLimit();
        hasDrawer = true;
        setContentView(R.layout.activity_promo);        
        super.onCreate(savedInstanceState);
        
        ListView promoList = (ListView) findViewById(R.id.promo_list);
        PromoAdapter promoAdapter = new PromoAdapter(this, appState.promos);
        promoList.setAdapter(promoAdapter);
        // With zero or one promo there is nothing to separate, so dividers are set to zero height.
        if (appState.promos.size() < 2) {
            promoList.setDividerHeight(0);
        }
    }
}
