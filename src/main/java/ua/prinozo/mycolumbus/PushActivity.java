/*
 * Shows the start promo held in appState: banner, title and text in Ukrainian-or-Russian form or
 * in English, chosen by the device's country. The OK button gets a dialog click handler and the
 * "more" button an expand listener over the content text. A posted runnable then decides how the
 * text and buttons are laid out once views are measured, and closing the screen clears the promo
 * from appState.
 */
package ua.prinozo.mycolumbus;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import java.util.Locale;

import app.ui.DialogClickHandler;
import app.ui2.DrawerActivity;
import app.ui2.ExpandClickListener;
import app.ui2.TextTruncateRunnable;

public class PushActivity extends DrawerActivity {
    /**
     * Computed once when the activity object is created; getCountry returns the two-letter region
     * code, compared ignoring case.
     */
    public final boolean isRegionUaOrRu =
            Locale.getDefault().getCountry().equalsIgnoreCase("ua") ||
                    Locale.getDefault().getCountry().equalsIgnoreCase("ru");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        applyFontScaleLimit();
        // Set before super.onCreate, which runs after it.
        isSubScreen = true;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_push);

        TextView title = findViewById(R.id.title);
        TextView content = findViewById(R.id.content);
        ImageView banner = findViewById(R.id.banner);

        Button ok = findViewById(R.id.okbuttnon);
        ok.setTypeface(Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf"));
        ok.setOnClickListener(new DialogClickHandler(10, this));

        Button more = findViewById(R.id.morebuttnon);
        more.setTypeface(Typeface.createFromAsset(getAssets(), "RFDewiExpanded-Semibold.ttf"));
        more.setOnClickListener(new ExpandClickListener(content, more, ok, 1));

        // appState.startPromo must be non-null when this screen starts; each of these three lines
        // reads it.
        banner.setImageBitmap(isRegionUaOrRu ? appState.startPromo.banner : appState.startPromo.bannerEn);
        title.setText(isRegionUaOrRu ? appState.startPromo.title : appState.startPromo.titleEn);
        content.setText(isRegionUaOrRu ? appState.startPromo.content : appState.startPromo.contentEn);

        final NestedScrollView scroll = findViewById(R.id.rootview);
        final LinearLayout root = findViewById(R.id.rootcontent);
        // Posting defers the truncation check until after onCreate returns and the views have been
        // laid out.
        scroll.post(new TextTruncateRunnable(scroll, root, ok, more, content));
    }

    @Override
    public final void finish() {
        // The promo is consumed when the screen closes, not when it is created, so a screen
        // recreated after a configuration change still reads it.
        appState.startPromo = null;
        super.finish();
    }
}
