// Stand-in for androidx.drawerlayout.widget.DrawerLayout (AndroidX DrawerLayout): children whose
// layout_gravity is start/end are drawers, shown over the content while open and hidden while
// closed; the listeners in mListeners are told of each close. It takes focus in touch mode, an
// opened drawer holding it, and the Back key closes a visible drawer and is consumed.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class DrawerLayout extends FrameLayout {
    public List<DrawerListener> mListeners;

    /**
     * Only the close callback exists here, while the library's listener also has slide, open and
     * state-change methods.
     */
    public interface DrawerListener {
        void onDrawerClosed(View drawerView);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
    }

    /** findVisibleDrawer */
    final View visibleDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) != 0 && isDrawerOpen(child)) return child;
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && visibleDrawer() != null) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyUp(keyCode, event);
        View drawer = visibleDrawer();
        if (drawer != null) closeDrawers();
        return drawer != null;
    }

    public final int side(View child) {
        int g = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        return g == -1 ? 0 : Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (side(child) != 0) child.setVisibility(GONE);
    }

    public final View findDrawerWithGravity(int gravity) {
        int want = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) == want) return child;
        }
        return null;
    }

    /**
     * Static and judged by visibility here, while the library's method is an instance method that
     * reads the drawer's open state.
     */
    public static boolean isDrawerOpen(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    public final void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) != 0) closeDrawer(child);
        }
    }

    public final void openDrawer(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        if (drawer == null) throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        if (isDrawerOpen(drawer)) return;
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        requestFocus();
    }

    public final void closeDrawer(View drawer) {
        if (side(drawer) == 0) throw new IllegalArgumentException("View " + drawer + " is not a sliding drawer");
        if (!isDrawerOpen(drawer)) return;
        // Hides the drawer at once with no slide and tells listeners right away, while the library
        // animates and reports the close once the drawer settles.
        drawer.setVisibility(GONE);
        if (mListeners != null) for (DrawerListener l : mListeners) l.onDrawerClosed(drawer);
    }
}
