// Stand-in for androidx.core.view.MarginLayoutParamsCompat (AndroidX core).
package androidx.core.view;

import android.view.ViewGroup;

public class MarginLayoutParamsCompat {
    public static void setMarginEnd(ViewGroup.MarginLayoutParams params, int margin) {
        params.setMarginEnd(margin);
    }
}
