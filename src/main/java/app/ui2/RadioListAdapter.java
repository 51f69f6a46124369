/*
 * Draws each string as a radio-button row whose checked state mirrors the parent ListView's
 * checked item, so callers change the selection with setItemChecked and then redraw with
 * notifyDataSetChanged. Checked buttons are tinted menu_blue and unchecked ones black_white.
 */
package app.ui2;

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

import ua.prinozo.mycolumbus.HomeActivity;
import ua.prinozo.mycolumbus.R;

// single-choice list rows drawn as tinted radio buttons
@SuppressLint("InflateParams")
public final class RadioListAdapter extends ArrayAdapter<String> {
    /**
     * Row i of this table pairs with colorStateValues[i]: the first entry matches checked, and the
     * second, with the negated attribute, matches unchecked.
     */
    public final int[][] colorStateTable = {{android.R.attr.state_checked}, {-android.R.attr.state_checked}};
    public final Context context;
    public final ArrayList<String> items;
    public final int[] colorStateValues;

    public RadioListAdapter(HomeActivity homeActivity, ArrayList<String> items) {
        super(homeActivity, R.layout.alert_general_list, items);
        this.context = homeActivity;
        this.items = items;
        this.colorStateValues = new int[]{
                homeActivity.getColor(R.color.menu_blue),
                homeActivity.getColor(R.color.black_white)
        };
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View caller, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call and caller is ignored, so no view is reused.
        View rowView = inflater.inflate(R.layout.alert_general_list, null);
        RadioButton radio = rowView.findViewById(R.id.text1);
        radio.setText(items.get(position));
        // parent must be a ListView, otherwise the cast throws.
        radio.setChecked(((ListView) parent).isItemChecked(position));
        radio.setButtonTintList(new ColorStateList(colorStateTable, colorStateValues));
        return rowView;
    }
}
