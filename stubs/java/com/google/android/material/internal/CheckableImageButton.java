// Stand-in for com.google.android.material.internal.CheckableImageButton (Material Components): an
// ImageButton with a checked state that can be switched off with setCheckable(false).
package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

public class CheckableImageButton extends ImageButton implements Checkable {
    public static final int[] CHECKED = {android.R.attr.state_checked};
    public boolean checked;
    public boolean checkable = true;

    public CheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public void setChecked(boolean checked) {
        if (checkable && this.checked != checked) {
            // Unlike Material Components, no accessibility event is sent when the checked state
            // changes.
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        return checked ? mergeDrawableStates(super.onCreateDrawableState(extraSpace + 1), CHECKED)
                : super.onCreateDrawableState(extraSpace);
    }
}
