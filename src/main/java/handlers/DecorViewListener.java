package handlers;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Window-insets listener of the drawer screens' decor view. Selector 7 pads the view by the system
 * bars, so the content stays clear of the status and navigation bars.
 */
public final class DecorViewListener implements View.OnApplyWindowInsetsListener {
    public final int selector;

    public DecorViewListener(int selector) {
        this.selector = selector;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        } else
            view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }
}
