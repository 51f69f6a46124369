package app.ui.textinput;

import android.content.res.ColorStateList;
import android.text.method.PasswordTransformationMethod;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The password-toggle end icon (DialogClickHandler case 3 swaps the transformation): the icon is
 * checked while the password is shown.
 */
public final class PasswordToggleController extends TextInputController {
    public PasswordToggleController(TextInputLayout textInputLayout, CheckableImageButton endIconView, ColorStateList tintList) {
        super(textInputLayout, endIconView, tintList);
    }

    @Override
    public void refreshState() {
        endIconView.setChecked(!(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
        TextInputViewUtils.refreshIconDrawableState(textInputLayout, endIconView, tintList);
    }
}
