/*
 * Binds promo banners inside a DrawerActivity. Each row has a localized title, content text, a
 * banner bitmap and action buttons. The shared activity.appState.isNewUser flag switches rows to a
 * blue scheme with white text and adds a prefix to the title. An item's forPush flag shows its
 * full content and the download button. Button clicks go to DialogClickHandler,
 * MoreButtonClickListener, or LinkClickListener, which calls activity.showCallbackDialog.
 */
package ua.prinozo.mycolumbus;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.DialogClickHandler;
import app.ui2.DrawerActivity;
import ui.MoreButtonClickListener;

import java.util.ArrayList;
import java.util.Locale;

import tasks.ChatSendOrPromoMoreRunnable;

public final class PromoAdapter extends ArrayAdapter<AccountSession.PromoBanner> {
    public final DrawerActivity activity;
    public final ArrayList<AccountSession.PromoBanner> items;
    /**
     * True when the default locale's country is "ua" or "ru", ignoring case. It is fixed at
     * construction and selects title, content and banner over their En variants.
     */
    public final boolean russianOrUkrainian = Locale.getDefault().getCountry().equalsIgnoreCase("ua") ||
            Locale.getDefault().getCountry().equalsIgnoreCase("ru")
                    ;

    public PromoAdapter(DrawerActivity activity, ArrayList<AccountSession.PromoBanner> items) {
        super(activity, R.layout.promo_item, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final AccountSession.PromoBanner item = items.get(position);
        PromoViewHolder viewHolder = null;

        // The button listeners and typefaces are wired only here, once per row view. The more
        // button's listener receives the holder and the item at this position at inflation time.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.promo_item, parent, false);

            viewHolder = new PromoViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.banner = (ImageView) convertView.findViewById(R.id.banner);
            viewHolder.connectButton = (Button) convertView.findViewById(R.id.connectbuttnon);
            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(),  "RFDewiExpanded-Semibold.ttf");
            viewHolder.connectButton.setTypeface(typeFace);
            viewHolder.downloadButton = (Button) convertView.findViewById(R.id.downloadbuttnon);
            typeFace = Typeface.createFromAsset(activity.getAssets(),  "RFDewiExpanded-Semibold.ttf");
            viewHolder.downloadButton.setTypeface(typeFace);
            viewHolder.downloadButton.setOnClickListener(new DialogClickHandler(9, this));

            viewHolder.moreButton = (Button) convertView.findViewById(R.id.morebuttnon);
            // New users get a menu_blue background with white text, and others get
            // window_background with button_text.
            viewHolder.moreButton.setBackgroundResource(activity.appState.isNewUser ? R.color.menu_blue : R.color.window_background);
            viewHolder.moreButton.setTextColor(activity.getColor(activity.appState.isNewUser ? R.color.white : R.color.button_text));
            typeFace = Typeface.createFromAsset(activity.getAssets(),  "RFDewiExpanded-Semibold.ttf");
            viewHolder.moreButton.setTypeface(typeFace);
            viewHolder.moreButton.setOnClickListener(new MoreButtonClickListener(this, viewHolder, item, 0));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PromoViewHolder) convertView.getTag();
        }

        // forPush items show their whole content. Other items are limited to three lines, with an
        // ellipsis at the end. Both properties are set on every bind so a recycled row does not
        // keep the previous item's setting.
        viewHolder.content.setMaxLines(item.forPush ? Integer.MAX_VALUE : 3);
        viewHolder.content.setEllipsize(item.forPush ? null : TextUtils.TruncateAt.END);
        // The localized title is what this listener later passes to showCallbackDialog as its url
        // argument.
        viewHolder.connectButton.setOnClickListener(new LinkClickListener(russianOrUkrainian ? item.title : item.titleEn));
        viewHolder.banner.setImageBitmap(russianOrUkrainian ? item.banner : item.bannerEn);
        // For new users the title is prefixed with the actiastr string and a space. For example,
        // the prefix string, then " ", then the title.
        String titleText = (activity.appState.isNewUser ? activity.getString(R.string.actiastr) + " " : "") + (russianOrUkrainian ? item.title : item.titleEn);
        viewHolder.title.setText(titleText);
        viewHolder.title.setTextColor(activity.getColor(activity.appState.isNewUser ? R.color.white : R.color.black_white));
        viewHolder.content.setText(russianOrUkrainian ? item.content : item.contentEn);
        viewHolder.content.setTextColor(activity.getColor(activity.appState.isNewUser ? R.color.white : R.color.black_white));
        // post queues the runnable on the UI thread, so it runs after getView returns rather than
        // while the text just set is still unlaid out.
        viewHolder.content.post(new ChatSendOrPromoMoreRunnable(viewHolder, 3, item));

        // The connect button is hidden on every bind, whatever the item holds.
        viewHolder.connectButton.setVisibility(View.GONE);
        // The download button is shown only for forPush items.
        viewHolder.downloadButton.setVisibility(item.forPush ? View.VISIBLE : View.GONE);
        viewHolder.banner.setBackgroundResource(activity.appState.isNewUser ? R.color.menu_blue : R.color.window_background);
        convertView.setBackgroundResource(activity.appState.isNewUser ? R.color.menu_blue : R.color.window_background);

        return convertView;
    }

    public static final class PromoViewHolder {
        public ImageView banner;
        public TextView title;
        public TextView content;
        public Button moreButton;
        public Button connectButton;
        public Button downloadButton;
    }

    public final class LinkClickListener implements View.OnClickListener {
        public final String url;

        public LinkClickListener(String url) {
            super();
            this.url = url;
        }

        @Override
        public final void onClick(View v) {
            // The flag is 2 for new users and 0 otherwise. It is passed with url to the activity's
            // callback dialog.
            int flag = activity.appState.isNewUser ? 2 : 0;
            activity.showCallbackDialog(url, flag);
        }
    }
}
