/*
 * Shows the user agreement as HTML in a single text view, picking one of the two texts in
 * appState.agreementTexts by the default locale's country. Image tags in the HTML are resolved by
 * name against the app's drawable resources through the inner ImageGetter.
 */
package ua.prinozo.mycolumbus;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import app.ui2.DrawerActivity;

public class AgreementActivity extends DrawerActivity {
	public final class ResourceImageGetter implements Html.ImageGetter {
		public ResourceImageGetter() {
		}

		@Override
		public final Drawable getDrawable(String source) {
			Drawable d = null;

			// getIdentifier returns 0 when no drawable has that name; in that case null is
			// returned to Html.
			int id = AgreementActivity.this.self.getResources().getIdentifier(source, "drawable", AgreementActivity.this.self.getPackageName());

			if (id != 0)
				d = ContextCompat.getDrawable(AgreementActivity.this.self, id);

			return d;
		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		applyFontScaleLimit();

		isSubScreen = true;

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_agreement);
		
		String country = Locale.getDefault().getCountry();

		// Uses index 0 (Ukrainian) when the default locale's country is "ua" or "ru" ignoring case,
		// otherwise index 1 (English), as the other screens do.
		String text = country.equalsIgnoreCase("ua") || country.equalsIgnoreCase("ru") ? appState.agreementTexts[0] : appState.agreementTexts[1];

		TextView tv = (TextView) findViewById(R.id.text);

		Html.ImageGetter imageGetter = new ResourceImageGetter();

		tv.setText(Html.fromHtml(text, imageGetter, null));
	}

}
