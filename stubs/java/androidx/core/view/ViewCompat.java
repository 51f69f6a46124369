// Stand-in for androidx.core.view.ViewCompat (AndroidX core): the relative-padding, accessibility
// live region and window-insets listener calls.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static int getPaddingStart(View view) {
        return view.getPaddingStart();
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        view.setPaddingRelative(start, top, end, bottom);
    }

    public static void setAccessibilityLiveRegion(View view, int mode) {
        view.setAccessibilityLiveRegion(mode);
    }

    /**
     * Takes the framework listener and insets, not the library's compat listener and
     * WindowInsetsCompat.
     */
    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
