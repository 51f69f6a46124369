/*
 * Supplies the side-menu rows from a fixed string array, reusing recycled TextView rows and
 * styling only the row whose position equals selectedIndex. The selection is final, so marking a
 * different row needs a new adapter.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ua.prinozo.mycolumbus.R;

/** Side menu rows; the row of the current screen (selectedIndex) is marked. */
public final class MenuAdapter extends ArrayAdapter<String> {
    public final DrawerActivity activity;
    public final String[] values;
    public final int selectedIndex;

    public MenuAdapter(DrawerActivity activity, String[] values, int selectedIndex) {
        super(activity, R.layout.menu_item, values);
        this.activity = activity;
        this.values = values;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and must be a TextView; otherwise menu_item is inflated
        // without attaching to parent, because the list adds the row itself.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.menu_item, parent, false));
        row.setText(values[position]);
        boolean current = position == selectedIndex;
        // Selection, colour and background are set in both branches, so a recycled row drops any
        // highlight left from its previous position.
        row.setSelected(current);
        // The menu lies on blue: the current row is darker with yellow text.
        row.setTextColor(activity.getColor(current ? R.color.yellowbutton : R.color.white));
        row.setBackgroundResource(current ? R.color.loginbackground : R.color.menu_blue);
        return row;
    }
}
