/*
 * Shows the consent screen: a main button, a checkbox, and a sentence whose trailing part links to
 * the agreement. Tapping the link opens AgreementActivity when both agreement texts are loaded;
 * otherwise it starts a background LoadAndShowRunnable. A separate AgreementPreloadRunnable thread
 * is started at the end of onCreate.
 */
package ua.prinozo.mycolumbus;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.ui.DialogClickHandler;
import app.ui2.ConfirmCheckClickListener;
import app.ui2.ConfirmClickHandler;
import app.ui2.DrawerActivity;

import tasks.AgreementPreloadRunnable;
import tasks.LoadAndShowRunnable;

public class ConfirmActivity extends DrawerActivity {
	/**
	 * Incremented on each tap of the agreement link.
	 */
	public int clickCount = 0;
	public boolean accepted = false;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		applyFontScaleLimit();

		setContentView(R.layout.activity_confirm);
		super.onCreate(savedInstanceState);

		Button button = (Button) findViewById(R.id.mainbutton);
		Typeface dewiFont = Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf");
		button.setTypeface(dewiFont);
		button.setOnClickListener(new DialogClickHandler(5, this));
		
		TextView entertext = (TextView) findViewById(R.id.entertext);
		dewiFont = Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf");
		entertext.setTypeface(dewiFont);
		
		CheckBox checkbox = (CheckBox) findViewById(R.id.confirmbutton);
		ConfirmClickHandler onClickListener = new ConfirmClickHandler(this, button, 0);
		checkbox.setOnClickListener(onClickListener);

		String confirmText = getString(R.string.confirmconfidentstr);
		String str = confirmText + " " + getString(R.string.confirmconfidenttargetstr);
		SpannableString sstr = new SpannableString(str);
		ClickableSpan clickSpan = new ClickableSpan() {
			@Override
			public void onClick(View textView) {
				clickCount++;
				
				// Both language entries must be non-null and non-empty; if either is missing, a
				// new thread runs LoadAndShowRunnable instead.
				if (appState.agreementTexts[0] != null && appState.agreementTexts[1] != null && !appState.agreementTexts[0].isEmpty() && !appState.agreementTexts[1].isEmpty())
					startActivity(new Intent(ConfirmActivity.this, AgreementActivity.class));
				else
					new Thread(new LoadAndShowRunnable(8, ConfirmActivity.this)).start();
			}
		};
		// The span covers the target string minus its last character. With confirmText "abc" and
		// target "xyz.", the string "abc xyz." has length 8 and the span runs from 4 to 7,
		// covering "xyz".
		sstr.setSpan(clickSpan, confirmText.length() + 1, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		TextView text = (TextView) findViewById(R.id.confirmtext);
		text.setText(sstr);
		text.setMovementMethod(LinkMovementMethod.getInstance());
		// A zero, transparent highlight color keeps a colored flash from appearing over the link
		// when it is tapped.
		text.setHighlightColor(0);
		text.setOnClickListener(new ConfirmCheckClickListener(this, onClickListener, checkbox));
		
		new Thread(new AgreementPreloadRunnable(10, this)).start();
	}
}
