package app.ui.textinput;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Icon helpers shared by the start and end icons of a TextInputLayout.
 */
public final class TextInputViewUtils {
    /** Tints the icon's drawable; a stateful tint takes the color of the current merged state. */
    public static void applyIconTint(TextInputLayout layout, CheckableImageButton icon, ColorStateList tint, PorterDuff.Mode mode) {
        Drawable drawable = icon.getDrawable();
        if (drawable == null || (tint == null && mode == null)) {
            return;
        }
        drawable = drawable.mutate();
        if (tint != null) {
            drawable.setTintList(tint.isStateful()
                    ? ColorStateList.valueOf(tint.getColorForState(mergeIconState(layout, icon), tint.getDefaultColor()))
                    : tint);
        }
        if (mode != null) {
            drawable.setTintMode(mode);
        }
        icon.setImageDrawable(drawable);
    }

    /** The scale type stored as an attribute index; unknown values give CENTER. */
    public static ImageView.ScaleType convertScaleType(int value) {
        switch (value) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
            default:
                return ImageView.ScaleType.CENTER;
        }
    }

    /** Re-tints the icon for the current state; only a stateful tint changes anything. */
    public static void refreshIconDrawableState(TextInputLayout layout, CheckableImageButton icon, ColorStateList tint) {
        Drawable drawable = icon.getDrawable();
        if (drawable == null || tint == null || !tint.isStateful()) {
            return;
        }
        drawable = drawable.mutate();
        drawable.setTintList(ColorStateList.valueOf(tint.getColorForState(mergeIconState(layout, icon), tint.getDefaultColor())));
        icon.setImageDrawable(drawable);
    }

    /** Sets (or with null clears) the long-click listener; the icon is focusable while it reacts to either click. */
    public static void setIconOnLongClickListener(CheckableImageButton icon, View.OnLongClickListener listener) {
        icon.setOnLongClickListener(listener);
        boolean clickable = icon.hasOnClickListeners();
        icon.setFocusable(clickable || listener != null);
        icon.setClickable(clickable);
        icon.setLongClickable(listener != null);
    }

    /** The icon's state followed by the layout's (error, focus) state. */
    public static int[] mergeIconState(TextInputLayout layout, CheckableImageButton icon) {
        int[] layoutState = layout.getDrawableState();
        int[] iconState = icon.getDrawableState();
        int[] merged = java.util.Arrays.copyOf(iconState, iconState.length + layoutState.length);
        System.arraycopy(layoutState, 0, merged, iconState.length, layoutState.length);
        return merged;
    }
}
