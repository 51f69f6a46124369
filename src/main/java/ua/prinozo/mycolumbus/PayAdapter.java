/*
 * Binds account operations to read-only list rows. Each row shows an icon chosen by the operation
 * kind, the service name, the date and the amount with a localized currency suffix. Rows are
 * inflated once and then recycled through the holder kept in the view tag.
 */
package ua.prinozo.mycolumbus;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class PayAdapter extends ArrayAdapter<AccountSession.Operation> {
    public final Context context;
    public final ArrayList<AccountSession.Operation> items;

    public PayAdapter(Context context, ArrayList<AccountSession.Operation> items) {
        super(context, R.layout.pay_item, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final AccountSession.Operation item = items.get(position);
        PayViewHolder viewHolder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.pay_item, parent, false);

            viewHolder = new PayViewHolder();
            viewHolder.directionIcon = (ImageView) convertView.findViewById(R.id.direction);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.cost = (TextView) convertView.findViewById(R.id.cost);
            // The typeface is loaded from assets only when a row is first inflated. Recycled rows
            // keep it on their cost view.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(),  "RFDewiExpanded-Semibold.ttf");
            viewHolder.cost.setTypeface(typeFace);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PayViewHolder) convertView.getTag();
        }

        // Kind 2 shows the oplata drawable, and every other kind shows plateg.
        viewHolder.directionIcon.setImageResource(item.kind==2 ? R.drawable.oplata : R.drawable.plateg);
        viewHolder.title.setText(item.serviceName);
        viewHolder.date.setText(item.date);
        // The text is built by string concatenation. For an amount of 150 it becomes "150", a
        // space, then the grnstr string.
        viewHolder.cost.setText(item.amount + " " + context.getString(R.string.grnstr));

        return convertView;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Every position reports disabled, so the list shows no press highlight and sends no item
        // clicks for these rows.
        return false;
    }

    public static final class PayViewHolder {
        public TextView title;
        public TextView date;
        public TextView cost;
        public ImageView directionIcon;
    }
}
