// Stand-in for androidx.constraintlayout.widget.ConstraintLayout (AndroidX ConstraintLayout).
// Constraints are not solved: children are laid out in a plain vertical column (LinearLayout).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ConstraintLayout extends LinearLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
