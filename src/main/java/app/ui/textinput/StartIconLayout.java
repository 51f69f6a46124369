/*
 * Builds the row at the start of a TextInputLayout that holds a checkable start icon followed by
 * prefix text. The constructor reads styled attributes by index, sets up both children and settles
 * visibility before adding them. Changes to icon visibility go through setStartIconVisible, which
 * recomputes the prefix padding and the row's visibility. updateVisibility also asks the owning
 * layout to refresh its dummy drawables. Prefix padding is recomputed on every measure pass, so it
 * keeps following the edit text's padding.
 */
package app.ui.textinput;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.textfield.TextInputLayout;

import ua.prinozo.mycolumbus.R;

@SuppressLint("ViewConstructor")
public final class StartIconLayout extends LinearLayout {
    public final CheckableImageButton startIconView;
    public final TextInputLayout textInputLayout;
    public final AppCompatTextView prefixTextView;
    /**
     * Null when the prefix is empty, so updateVisibility treats an empty prefix and an absent one
     * alike.
     */
    public CharSequence prefixText;
    /**
     * The last minimum size applied to the icon; it starts at 0.
     */
    public int startIconMinSize;
    public ImageView.ScaleType startIconScaleType;
    public View.OnLongClickListener startIconLongClickListener;
    /**
     * When true, the prefix stays hidden even if it has text; nothing in this class sets it.
     */
    public boolean suppressed;
    public PorterDuff.Mode startIconTintMode;
    public ColorStateList startIconTintList;

    public StartIconLayout(TextInputLayout textInputLayout, TintTypedArray attributes) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        // Starts hidden; updateVisibility at the end of setup decides the real state.
        setVisibility(GONE);
        setOrientation(HORIZONTAL);
        // Uses FrameLayout params: wrapped width, full parent height, and gravity START.
        setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        // Inflated with this as parent so it gets its layout params, but not attached; it is added
        // only after the prefix has been configured.
        startIconView = (CheckableImageButton)  LayoutInflater.from(getContext()).inflate(R.layout.design_text_input_start_icon, this, false);
        prefixTextView = new AppCompatTextView(getContext(), null);

        // At font scales of 1.3 and above, the icon's end margin is set to 0.
        if (MaterialResources.isFontScaleAtLeast1_3(getContext())) {
            MarginLayoutParamsCompat.setMarginEnd(
                    (ViewGroup.MarginLayoutParams) startIconView.getLayoutParams(), 0);
        }
        startIconView.setOnClickListener(null);
        TextInputViewUtils.setIconOnLongClickListener(startIconView, startIconLongClickListener);
        this.startIconLongClickListener = null;
        startIconView.setOnLongClickListener(null);
        TextInputViewUtils.setIconOnLongClickListener(startIconView, null);
        // Tint list and mode are read before the drawable so that setStartIconDrawable can apply
        // them to it.
        if (attributes.hasValue(67)) {
            startIconTintList = MaterialResources.getColorStateList(getContext(), attributes, 67);
        }
        if (attributes.hasValue(68)) {
            startIconTintMode = ViewUtils.parseTintMode(attributes.getInt(68, -1), null);
        }
        if (attributes.hasValue(64)) {
            setStartIconDrawable(attributes.getDrawable(64));
            if (attributes.hasValue(63)) {
                CharSequence startIconContentDescription = attributes.getText(63);
                if (startIconView.getContentDescription() != startIconContentDescription) {
                    startIconView.setContentDescription(startIconContentDescription);
                }
            }
            // Checkable defaults to true, and it is set only when a drawable attribute exists.
            startIconView.setCheckable(attributes.getBoolean(62, true));
        }

        int startIconSize = attributes.getDimensionPixelSize(
                        65,
                        getResources()
                                .getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        // The default is the minimum touch target size; any negative size read from the attributes
        // throws.
        if (startIconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        // startIconMinSize starts at 0, so a size of 0 leaves the icon's minimums untouched, while
        // a size of 48 sets both the minimum width and height to 48.
        if (startIconSize != startIconMinSize) {
            startIconMinSize = startIconSize;
            startIconView.setMinimumWidth(startIconSize);
            startIconView.setMinimumHeight(startIconSize);
        }
        if (attributes.hasValue(66)) {
            startIconScaleType = TextInputViewUtils.convertScaleType(attributes.getInt(66, -1));
            startIconView.setScaleType(startIconScaleType);
        }
        prefixTextView.setVisibility(GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewCompat.setAccessibilityLiveRegion(prefixTextView, View.ACCESSIBILITY_LIVE_REGION_POLITE);
        prefixTextView.setTextAppearance(
                attributes.getResourceId(58, 0));
        if (attributes.hasValue(59)) {
            prefixTextView.setTextColor(attributes.getColorStateList(59));
        }
        CharSequence prefix = attributes.getText(57);
        // The view still gets the raw text, but an empty prefix is stored as null, which keeps the
        // prefix gone.
        this.prefixText = TextUtils.isEmpty(prefix) ? null : prefix;
        prefixTextView.setText(prefix);
        updateVisibility();

        addView(startIconView);
        addView(prefixTextView);
    }

    /**
     * A non-null drawable is tinted, shown and has its drawable state refreshed. Null hides the
     * icon and clears its click listener, long-click listener and content description.
     */
    public final void setStartIconDrawable(@Nullable Drawable startIconDrawable) {
        final CheckableImageButton imageButton = startIconView;
        imageButton.setImageDrawable(startIconDrawable);
        if (startIconDrawable != null) {
            TextInputViewUtils.applyIconTint(
                    textInputLayout,
                    imageButton,
                    startIconTintList,
                    startIconTintMode);
            setStartIconVisible(true);
            TextInputViewUtils.refreshIconDrawableState(
                    textInputLayout, imageButton, startIconTintList);
        } else {
            setStartIconVisible(false);
            imageButton.setOnClickListener(null);
            TextInputViewUtils.setIconOnLongClickListener(imageButton, startIconLongClickListener);
            this.startIconLongClickListener = null;
            imageButton.setOnLongClickListener(null);
            TextInputViewUtils.setIconOnLongClickListener(imageButton, null);
            if (imageButton.getContentDescription() != null) {
                imageButton.setContentDescription(null);
            }
        }
    }

    public final void setStartIconVisible(boolean visible) {
        // Acts only on a change. INVISIBLE counts as not visible, so asking to show an INVISIBLE
        // icon makes it VISIBLE.
        if (startIconView.getVisibility() == VISIBLE != visible) {
            startIconView.setVisibility(visible ? VISIBLE : GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public final void updatePrefixPadding() {
        TextView editText = textInputLayout.editText;
        // Before the edit text exists there is nothing to align with, so the padding is left as it
        // is.
        if (editText == null) {
            return;
        }
        // With the icon showing, the prefix sits right after it. Otherwise the prefix takes the
        // edit text's start padding, e.g. 16px, so the prefix and the typed text line up. Top and
        // bottom use the edit text's compound padding for the same alignment.
        int startPadding =
                startIconView.getVisibility() == VISIBLE
                        ? 0
                        : ViewCompat.getPaddingStart(editText);
        ViewCompat.setPaddingRelative(
                prefixTextView,
                startPadding,
                editText.getCompoundPaddingTop(),
                getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding),
                editText.getCompoundPaddingBottom());
    }

    public final void updateVisibility() {
        // Example: prefix "+1", not suppressed, icon gone gives a visible prefix and a visible
        // row. A null prefix with the icon gone hides both.
        int prefixVisibility = prefixText == null || suppressed ? GONE : VISIBLE;
        setVisibility(startIconView.getVisibility() == VISIBLE || prefixVisibility == VISIBLE ? VISIBLE : GONE);
        prefixTextView.setVisibility(prefixVisibility);
        textInputLayout.updateDummyDrawables();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePrefixPadding();
    }
}
