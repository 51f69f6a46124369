/*
 * Support contacts screen: picks a larger layout when the system font scale is above 1, styles its
 * headings, and binds phone numbers, action buttons and four addresses to three listener classes.
 * Each listener receives this activity and an index from 0 to 2, so one class serves several
 * views. openUrl and dialPhone start view and dial intents for those listeners to use.
 */
package ua.prinozo.mycolumbus;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui2.DialChatOrMapClickListener;
import app.ui2.DialFaqOrMapClickListener;
import app.ui2.DrawerActivity;
import ui.CallbackOrMapClickListener;

public class SupportActivity extends DrawerActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        applyFontScaleLimit();
        hasDrawer = true;
        // A font scale above 1, such as 1.15, selects the big layout; exactly 1 keeps the normal
        // one.
        setContentView(getResources().getConfiguration().fontScale > 1 ?
                R.layout.activity_support_big : R.layout.activity_support);

        // Runs after setContentView, as in the settings screen.
        super.onCreate(savedInstanceState);

        findViewById(R.id.phonetext1).setOnClickListener(new DialFaqOrMapClickListener(this, 0));
        findViewById(R.id.phonetext2).setOnClickListener(new DialChatOrMapClickListener(this, 0));

        TextView centrobslug = findViewById(R.id.centrobslug);
        centrobslug.setTypeface(Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf"));
        TextView hotline = findViewById(R.id.hotline);
        hotline.setTypeface(Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf"));

        TextView supportitemtext1 = findViewById(R.id.supportitemtext1);
        supportitemtext1.setTypeface(Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf"));
        TextView supportitemtext2 = findViewById(R.id.supportitemtext2);
        supportitemtext2.setTypeface(Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf"));
        TextView supportitemtext3 = findViewById(R.id.supportitemtext3);
        supportitemtext3.setTypeface(Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf"));

        findViewById(R.id.callbackbtn).setOnClickListener(new CallbackOrMapClickListener(this, 0));
        findViewById(R.id.supportfaqbtn).setOnClickListener(new DialFaqOrMapClickListener(this, 1));
        findViewById(R.id.supportchatbtn).setOnClickListener(new DialChatOrMapClickListener(this, 1));

        findViewById(R.id.adresa1).setOnClickListener(new CallbackOrMapClickListener(this, 1));
        findViewById(R.id.adresa2).setOnClickListener(new DialFaqOrMapClickListener(this, 2));
        findViewById(R.id.adresa3).setOnClickListener(new DialChatOrMapClickListener(this, 2));
        findViewById(R.id.adresa4).setOnClickListener(new CallbackOrMapClickListener(this, 2));
    }

    public final void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The view must be a TextView; every non-digit is stripped, so "+38 (044) 000-00-00" becomes
     * "tel:380440000000". ACTION_DIAL opens the dialer with the number and does not place the
     * call.
     */
    public static void dialPhone(SupportActivity activity, View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + ((TextView) view).getText().toString().replaceAll("[^0-9]", "")));
        activity.startActivity(intent);
    }
}
