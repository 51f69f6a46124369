package textinput;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

/**
 * Moves content_scroll by each step of an ofInt animation, so an animation from 0 to -amount
 * shifts it up by amount and one from 0 to amount shifts it back.
 */
public final class ContentShiftUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final LinearLayout content;
    public int last = 0;

    public ContentShiftUpdateListener(int mode, LinearLayout linearLayout) {
        this.mode = mode;
        this.content = linearLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        content.setTranslationY(content.getTranslationY() + value - last);
        last = value;
    }
}
