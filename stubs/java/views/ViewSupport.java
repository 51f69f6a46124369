// Stand-in for androidx.core.view.ViewCompat's API 21 part (AndroidX core): Impl.applyListener
// sets a view's window-insets listener.
package views;

import android.view.View;

public class ViewSupport {
    public static class Impl {
        public static void applyListener(View view, View.OnApplyWindowInsetsListener listener) {
            view.setOnApplyWindowInsetsListener(listener);
        }
    }
}
