/*
 * Lists appState.promos in promo_list through a PromoAdapter.
 */
package ua.prinozo.mycolumbus;

import android.os.Bundle;
import android.widget.ListView;

import app.ui2.DrawerActivity;

public class HelloPromoListActivity extends DrawerActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {

		applyFontScaleLimit();

		setContentView(R.layout.activity_hello_promo_list);
		super.onCreate(savedInstanceState);

		PromoAdapter ltAdapter = new PromoAdapter(this, appState.promos);

		ListView ltView = (ListView) findViewById(R.id.promo_list);
		ltView.setAdapter(ltAdapter);

		// With zero or one promo there is nothing to separate, so the divider height is set to 0.
		if (appState.promos.size() < 2) ltView.setDividerHeight(0);
	}
}
