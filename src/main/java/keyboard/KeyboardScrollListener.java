package keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import ua.prinozo.mycolumbus.ScrollCLayout;

/**
 * Keyboard listener of a ScrollCLayout: when the keyboard opens over the anchor, the layout moves
 * its content (mode 0 login, 1 chat, 2 settings) until the anchor's bottom plus bottomPadding is
 * visible; when it closes, the content moves back.
 */
public final class KeyboardScrollListener implements KeyboardVisibilityEventListener {
    public final ScrollCLayout layout;
    public final int mode;
    public final TextView anchor;

    public KeyboardScrollListener(ScrollCLayout scrollCLayout, int mode, TextView textView) {
        this.layout = scrollCLayout;
        this.mode = mode;
        this.anchor = textView;
    }

    @Override
    public final void onVisibilityChanged(boolean isOpen) {
        ScrollCLayout layout = this.layout;
        layout.keyboardShown = isOpen;
        if (isOpen) {
            View root = ((ViewGroup) layout.activity.findViewById(android.R.id.content)).getChildAt(0);
            Rect frame = new Rect();
            root.getWindowVisibleDisplayFrame(frame);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The part of the anchor hidden below the visible frame (or the resized root).
            int amount = location[1] + anchor.getHeight() + layout.bottomPadding - frame.top - Math.min(frame.height(), root.getHeight());
            if (amount > 0) {
                layout.lastScrollY = amount;
                layout.animateScroll(amount, mode);
            }
        } else if (layout.lastScrollY > 0) {
            // Mode 0 scrolls back to 0; modes 1 and 2 undo their shift with the negative amount.
            layout.animateScroll(mode == 0 ? 0 : -layout.lastScrollY, mode);
            layout.lastScrollY = 0;
        }
    }
}
