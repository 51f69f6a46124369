// Stand-in for com.google.android.material.textfield.TextInputLayout (Material Components): a
// vertical layout that keeps the EditText added to it in editText.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public EditText editText;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) editText = (EditText) child;
        super.addView(child, index, params);
    }

    /** Called when the start row changes: the field is measured and laid out again. */
    public void updateDummyDrawables() {
        if (editText != null) editText.requestLayout();
        requestLayout();
    }
}
