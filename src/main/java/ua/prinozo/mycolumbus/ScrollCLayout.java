/*
 * ConstraintLayout that moves content when the soft keyboard opens or closes. adjustForKeyboard
 * attaches a keyboard visibility listener to the activity's content root and ties its removal to
 * the activity's lifecycle; the KeyboardScrollListener it creates receives this layout, the mode
 * and the text view. animateScroll performs one of three 100 ms animations chosen by mode:
 * scrolling this view, resizing the parent drawer while keeping the chat list at its last item, or
 * shifting the content_scroll child.
 */
package ua.prinozo.mycolumbus;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import net.yslibrary.android.keyboardvisibilityevent.AutoActivityLifecycleCallback;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.SimpleUnregistrar;

import keyboard.KeyboardScrollListener;
import app.ui2.DrawerHeightAnimator;

import textinput.ContentShiftUpdateListener;

public class ScrollCLayout extends ConstraintLayout {
    /**
     * Pixel size read once from the keyboard_bottom_padding dimension.
     */
    public final int bottomPadding;
    /**
     * Stays null when the inflating context is not an Activity, because the failed cast below is
     * caught.
     */
    public Activity activity = null;
    public int lastScrollY = 0;
    public boolean keyboardShown = false;

    public ScrollCLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomPadding = getResources().getDimensionPixelSize(R.dimen.keyboard_bottom_padding);

        try {
            activity = (Activity) context;
        } catch (Exception ignored) {}
    }

    /**
     * The view's context must be an Activity; otherwise the cast on the next line throws
     * ClassCastException.
     */
    public final void adjustForKeyboard(TextView editText, int mode) {
        Activity context = (Activity) getContext();
        KeyboardScrollListener listener = new KeyboardScrollListener(this, mode, editText);
        Window window = context.getWindow();
        // Keyboard tracking only works when the window is resized for the keyboard
        if ((window.getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST
                & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            throw new IllegalArgumentException("Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized");
        }
        View content = context.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the activity's own root view, whose layout
        // changes signal the keyboard.
        View contentRoot = ((ViewGroup) content).getChildAt(0);
        KeyboardVisibilityEvent.LayoutListener layoutListener = new KeyboardVisibilityEvent.LayoutListener(context, listener);
        contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        SimpleUnregistrar unregistrar = new SimpleUnregistrar(context, layoutListener);
        // Binds the unregistrar to this activity's lifecycle so the layout listener is removed
        // along with it.
        context.getApplication().registerActivityLifecycleCallbacks(new AutoActivityLifecycleCallback(unregistrar, context));
    }

    /**
     * Modes below 1 animate this view's scrollY to the absolute value amount. Mode 1 shrinks the
     * parent drawer by amount. Any other mode drives ContentShiftUpdateListener with a value from 0
     * down to -amount. All three run for 100 ms.
     */
    public final void animateScroll(int amount, int mode) {
        if (mode < 1) {
            // ObjectAnimator drives setScrollY by property name, animating from the current scroll
            // to amount.
            ObjectAnimator animator = ObjectAnimator.ofInt(ScrollCLayout.this, "scrollY", amount);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(100);
            animatorSet.play(animator);
            animatorSet.start();
        } else {
            ValueAnimator animator;
            AnimatorSet animatorSet;

            if (mode == 1) {
                // Mode 1 requires the parent to be a DrawerLayout containing chat_list with an
                // adapter set; requireNonNull throws if none is.
                DrawerLayout drawer = (DrawerLayout) getParent();
                int height = drawer.getHeight();
                // For example, height 1800 and amount 600 animate the drawer from 1800 to 1200.
                animator = ValueAnimator.ofInt(height, height - amount).setDuration(100);
                RecyclerView chatList = drawer.findViewById(R.id.chat_list);
                RecyclerView.Adapter adapter = chatList.getAdapter();
                Objects.requireNonNull(adapter);
                // Captured once before the animation, e.g. 5 items give last position 4.
                int lastPosition = adapter.getItemCount() - 1;
                animator.addUpdateListener(new DrawerHeightAnimator(drawer, chatList, lastPosition));

                animatorSet = new AnimatorSet();
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.play(animator);
                animatorSet.start();
            } else {
                // Any mode above 1, such as the 2 used by the settings screen, shifts the
                // content_scroll child from 0 to -amount.
                LinearLayout root = findViewById(R.id.content_scroll);
                animator = ValueAnimator.ofInt(0, -amount).setDuration(100);
                animator.addUpdateListener(new ContentShiftUpdateListener(1, root));

                animatorSet = new AnimatorSet();
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.play(animator);
                animatorSet.start();
            }
        }
    }
}
