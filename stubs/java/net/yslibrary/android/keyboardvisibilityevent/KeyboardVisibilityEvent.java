// Stand-in for net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent (keyboard-visibility
// library): its global-layout listener, which on each layout of the activity's content root compares
// the visible height (the window's visible display frame) with the whole window's height; a gap above
// 15% of the window means the keyboard is open. The listener hears of each change only.
package net.yslibrary.android.keyboardvisibilityevent;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityEvent {
    public static final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final Rect r = new Rect();
        public final Activity activity;
        public final KeyboardVisibilityEventListener listener;
        public boolean wasOpened;

        public LayoutListener(Activity activity, KeyboardVisibilityEventListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onGlobalLayout() {
            View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            if (root == null) return;
            root.getWindowVisibleDisplayFrame(r);
            int window = root.getRootView().getHeight();
            boolean open = window - r.height() > window * 0.15f;
            if (open != wasOpened) {
                wasOpened = open;
                listener.onVisibilityChanged(open);
            }
        }
    }
}
