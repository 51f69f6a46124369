// Stand-in for androidx.drawerlayout.widget.DrawerLayout (AndroidX DrawerLayout): children whose
// layout_gravity is start/end are drawers, shown over the content while open and hidden while
// closed; the listeners in u are told of each close. It takes focus in touch mode, an opened drawer
// holding it, and the Back key closes a visible drawer and is consumed.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class DrawerLayout extends FrameLayout {
    public List<DrawerListener> u;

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
            if (side(child) != 0 && n(child)) return child;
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
        if (drawer != null) c();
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

    /** findDrawerWithGravity */
    public final View e(int gravity) {
        int want = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) == want) return child;
        }
        return null;
    }

    /** isDrawerOpen */
    public static boolean n(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    /** closeDrawers */
    public final void c() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) != 0) b(child);
        }
    }

    /** openDrawer(START) */
    public final void r() {
        View drawer = e(Gravity.START);
        if (drawer == null) throw new IllegalArgumentException("No drawer view found with gravity LEFT");
        if (n(drawer)) return;
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        requestFocus();
    }

    /** closeDrawer(View) */
    public final void b(View drawer) {
        if (side(drawer) == 0) throw new IllegalArgumentException("View " + drawer + " is not a sliding drawer");
        if (!n(drawer)) return;
        drawer.setVisibility(GONE);
        if (u != null) for (DrawerListener l : u) l.onDrawerClosed(drawer);
    }
}
