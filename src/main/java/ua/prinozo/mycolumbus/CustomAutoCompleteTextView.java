/*
 * An auto-complete field that always offers its complete list: enoughToFilter always returns true
 * and ordinary filtering does nothing. toggleDropDown opens or closes the list, and dropDownShown
 * tracks which state it is in.
 */
package ua.prinozo.mycolumbus;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.ui2.DropdownDismissListener;

public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {
	public boolean dropDownShown = false;
	public int threshold;

	public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setOnDismissListener(new DropdownDismissListener(this));
	}
	
	public final void toggleDropDown() {
		if (dropDownShown) {
			dismissDropDown();
			dropDownShown = false; 
		} else {
			// Calls the superclass filter directly with empty text, bypassing the no-op override,
			// before the list is shown.
			super.performFiltering("", KeyEvent.KEYCODE_DEL);
			showDropDown();
		}
	}
	
	@Override
	public final boolean enoughToFilter() {
		return true;
	}
	
	@Override
    public int getThreshold() {
        return threshold;
    }
	@Override
    public void setThreshold(int threshold) {
        // Negative thresholds are stored as 0, and the value is kept in this class's own field.
        if (threshold < 0) {
            threshold = 0;
        }
        this.threshold = threshold;
    }
	
	// Filtering is skipped so the drop-down keeps its unfiltered contents.
	@Override
	public final void performFiltering(CharSequence text, int keyCode) {}
	
	@Override
	public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
	
	@Override
	public final void showDropDown() {
		dropDownShown = true;
		
		super.showDropDown();
	}
}
