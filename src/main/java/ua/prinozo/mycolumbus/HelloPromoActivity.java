/*
 * Builds the promo variant of the welcome screen: a label and two buttons in the bundled semibold
 * font. The promo button uses DialogClickHandler code 7 and the main button uses
 * HelloClickListener 1. onCreate then starts FlagOrServicesRunnable on a new thread.
 */
package ua.prinozo.mycolumbus;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.DialogClickHandler;
import app.ui2.DrawerActivity;
import app.ui2.HelloClickListener;

import tasks.FlagOrServicesRunnable;

public class HelloPromoActivity extends DrawerActivity {
	public AlertDialog promoDialog;
	/**
	 * Cleared by dismissPromo; nothing in this class sets it to true.
	 */
	public boolean promoShown = false;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		applyFontScaleLimit();

		setContentView(R.layout.activity_hello_promo);
		
		super.onCreate(savedInstanceState);
		
		Typeface dewiFont;
		
		TextView entertext = (TextView) findViewById(R.id.entertext);
		dewiFont = Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf");
		entertext.setTypeface(dewiFont);

		Button button = (Button) findViewById(R.id.mainpromobutton);
		dewiFont = Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf");
		button.setTypeface(dewiFont);
		button.setOnClickListener(new DialogClickHandler(7, this));

		button = (Button) findViewById(R.id.mainbutton);
		dewiFont = Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf");
		button.setTypeface(dewiFont);
		button.setOnClickListener(new HelloClickListener(this, 1));
		
		// Started last, after every view and listener is in place.
		new Thread(new FlagOrServicesRunnable(9, this)).start();
	}
	
	/** The city list opens anew: its next choice counts. */
	public final void dismissPromo() {
		promoShown = false;
	}
}
