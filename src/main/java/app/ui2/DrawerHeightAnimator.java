/*
 * On each animation frame, resizes the drawer to the animator's current value and keeps the
 * recycler scrolled to one fixed position.
 */
package app.ui2;

import android.animation.ValueAnimator;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

// updates drawer height during animation
public final class DrawerHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final DrawerLayout drawer;
    public final RecyclerView recycler;
    public final int scrollPosition;

    public DrawerHeightAnimator(DrawerLayout drawer, RecyclerView recycler, int scrollPosition) {
        this.drawer = drawer;
        this.recycler = recycler;
        this.scrollPosition = scrollPosition;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator updatedAnimation) {
        // The cast unboxes an Integer, so the animator must produce ints, as ValueAnimator.ofInt
        // does; a float animator would throw here.
        drawer.getLayoutParams().height = (int) updatedAnimation.getAnimatedValue();
        // Changing the height in place has no effect until a layout pass is requested.
        drawer.requestLayout();

        recycler.scrollToPosition(scrollPosition);
    }
}
