/*
 * Shows FAQ entries as an accordion list in which at most one row is expanded at a time. The index
 * of the open row is kept in selectedPosition. Each bound row gets an ExpandClickListener that
 * toggles that index and calls notifyDataSetChanged, so getView runs again for the visible rows
 * and restyles them. The question and answer language is chosen once per adapter, from the default
 * locale's country.
 */
package ua.prinozo.mycolumbus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public final class FaqAdapter extends ArrayAdapter<AccountSession.FaqItem> {
    public final Context context;
    public final ArrayList<AccountSession.FaqItem> items;
    /**
     * True when the default locale's country is "ua" or "ru", ignoring case, which picks the Ua
     * texts over the En ones. It is computed once, when the adapter is created, so a later locale
     * change is not seen.
     */
    public final boolean russianOrUkrainian = Locale.getDefault().getCountry().equalsIgnoreCase("ua") || Locale.getDefault().getCountry().equalsIgnoreCase("ua") || Locale.getDefault().getCountry().equalsIgnoreCase("ru")
            ||
            Locale.getDefault().getCountry().equalsIgnoreCase("ua") || Locale.getDefault().getCountry().equalsIgnoreCase("ru");
    /**
     * Index of the single expanded row, or -1 when none is open. It is read by getView and written
     * by every ExpandClickListener.
     */
    public int selectedPosition = -1;

    public FaqAdapter(Context context, ArrayList<AccountSession.FaqItem> items) {
        super(context, R.layout.faq_item, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final AccountSession.FaqItem item = items.get(position);
        FaqViewHolder viewHolder = null;

        // Only a new row is inflated and has its child views looked up. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.faq_item, parent, false);

            viewHolder = new FaqViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.expand);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FaqViewHolder) convertView.getTag();
        }

        // A fresh listener is attached on every bind because a recycled row view may now show
        // another position. For example, a view reused for position 5 must toggle 5, not the
        // position it showed before.
        convertView.setOnClickListener(new ExpandClickListener(position));
        viewHolder.title.setText(russianOrUkrainian ? item.questionUa : item.questionEn);
        viewHolder.content.setText(russianOrUkrainian ? item.answerUa : item.answerEn);
        // Visibility, icon, background and colours are set in both branches, so a recycled row
        // that was expanded is reset when it now shows a collapsed item.
        viewHolder.content.setVisibility(selectedPosition==position? View.VISIBLE : View.GONE);
        viewHolder.arrowIcon.setImageResource(selectedPosition==position? R.drawable.arrow_up : R.drawable.arrow_down);

        convertView.setBackgroundResource(selectedPosition==position? R.color.menu_blue : R.color.window_background);
        int textColor = context.getColor(selectedPosition==position? R.color.white : R.color.black_white);
        viewHolder.title.setTextColor(textColor);
        viewHolder.content.setTextColor(textColor);

        return convertView;
    }

    public static final class FaqViewHolder {
        public TextView title;
        public TextView content;
        public ImageView arrowIcon;
    }

    public final class ExpandClickListener implements View.OnClickListener {
        /**
         * Position captured when the row was bound.
         */
        public final int position;

        public ExpandClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            // Tapping the open item collapses it, any other item opens instead
            selectedPosition = (selectedPosition == position) ? -1 : position;
            // All rows are redrawn so that the row that was open before also collapses.
            notifyDataSetChanged();
        }
    }
}
