/*
 * Lists service names as radio buttons for a HelloPromoActivity. Each row's checked state is read
 * from the parent ListView's isItemChecked, so the ListView's choice mode owns the selection and
 * this adapter keeps none of its own.
 */
package ua.prinozo.mycolumbus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public final class RadioAdapter extends ArrayAdapter<AccountSession.ServiceItem> {
    public final Context context;
    public final ArrayList<AccountSession.ServiceItem> items;
    /**
     * Each state set lines up with colors by index. The first matches checked and gets menu_blue.
     * The second, a negated attribute, matches unchecked and gets black_white. ColorStateList uses
     * the first set that matches.
     */
    public final int[][] stateList = new int[][]{
            new int[]{android.R.attr.state_checked},
            new int[]{-android.R.attr.state_checked},
    };
    public final int[] colors;

    public RadioAdapter(HelloPromoActivity activity, ArrayList<AccountSession.ServiceItem> items) {
        super(activity, R.layout.alert_general_list, items);
        this.context = activity;
        this.items = items;
        colors = new int[]{ activity.getColor(R.color.menu_blue), activity.getColor(R.color.black_white) };
    }

    @SuppressLint("ViewHolder")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        String service = items.get(position).name;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call without reusing convertView, and with a null root.
        // The two SuppressLint annotations silence lint about these choices.
        View view = inflater.inflate(R.layout.alert_general_list, null);
        RadioButton checkedTextView = (RadioButton) view.findViewById(R.id.text1);
        checkedTextView.setText(service);
        // The cast requires the parent to be a ListView. Any other parent throws
        // ClassCastException.
        ListView listView = (ListView)parent;
        checkedTextView.setChecked(listView.isItemChecked(position));

        // A new ColorStateList is built per bind from the shared state and colour arrays.
        checkedTextView.setButtonTintList(new ColorStateList(stateList, colors));

        return view;
    }
}
