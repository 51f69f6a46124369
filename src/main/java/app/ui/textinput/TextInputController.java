package app.ui.textinput;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The clear-text end icon of a TextInputLayout (DialogClickHandler case 1 clears the field).
 */
public class TextInputController {
    public final TextInputLayout textInputLayout;
    public final CheckableImageButton endIconView;
    public final ColorStateList tintList;
    public final EditText editText;

    public TextInputController(TextInputLayout textInputLayout, CheckableImageButton endIconView, ColorStateList tintList) {
        this.textInputLayout = textInputLayout;
        this.endIconView = endIconView;
        this.tintList = tintList;
        this.editText = textInputLayout.editText;
    }

    /** The clear icon shows only while the field holds text; its tint follows the current state. */
    public void refreshState() {
        endIconView.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        TextInputViewUtils.refreshIconDrawableState(textInputLayout, endIconView, tintList);
    }
}
