/*
 * Builds the welcome screen: a text label and three buttons, each given the bundled semibold font
 * and its own click listener. mainpromobutton uses DialogClickHandler with code 6, mainbutton uses
 * HelloClickListener with 0, and mainolduserbutton uses ChatTabOrCallbackClickListener.
 */
package ua.prinozo.mycolumbus;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.ui.DialogClickHandler;
import app.ui2.ChatTabOrCallbackClickListener;
import app.ui2.DrawerActivity;
import app.ui2.HelloClickListener;

public class HelloActivity extends DrawerActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		applyFontScaleLimit();

		setContentView(R.layout.activity_hello);

		super.onCreate(savedInstanceState);
		
		Typeface dewiFont;
		
		TextView entertext = (TextView) findViewById(R.id.entertext);
		dewiFont = Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf");
		entertext.setTypeface(dewiFont);

		Button button = (Button) findViewById(R.id.mainpromobutton);
		dewiFont = Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf");
		button.setTypeface(dewiFont);
		// Other screens build DialogClickHandler with 4, 5 and 7.
		button.setOnClickListener(new DialogClickHandler(6, this));

		button = (Button) findViewById(R.id.mainbutton);
		dewiFont = Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf");
		button.setTypeface(dewiFont);
		// HelloPromoActivity builds the same listener with 1 instead of 0.
		button.setOnClickListener(new HelloClickListener(this, 0));

		// ChatTabOrCallbackClickListener is also used by ChatActivity with argument 0. This screen
		// passes 1.
		button = (Button) findViewById(R.id.mainolduserbutton);
		dewiFont = Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf");
		button.setTypeface(dewiFont);
		button.setOnClickListener(new ChatTabOrCallbackClickListener(this, 1));
	}
}
