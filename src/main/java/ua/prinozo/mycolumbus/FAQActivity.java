/*
 * Sets the sub-screen and drawer flags and the font scale limit before super.onCreate, then binds
 * a FaqAdapter to faq_list.
 */
package ua.prinozo.mycolumbus;

import android.os.Bundle;
import android.widget.ListView;

import app.ui2.DrawerActivity;

/**
 * Sub-screen with a drawer that lists appState.faqs in faq_list.
 */
public class FAQActivity extends DrawerActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		applyFontScaleLimit();

		isSubScreen = true;
		hasDrawer = true;

		setContentView(R.layout.activity_faqactivity);
		super.onCreate(savedInstanceState);

		FaqAdapter faqAdapterObj = new FaqAdapter(this, appState.faqs);
		ListView promolistview = (ListView) findViewById(R.id.faq_list);
		promolistview.setAdapter(faqAdapterObj);
	}
}
