/*
 * Click listener for an EditText: mode 0 toggles whether the text is shown, tracking the state in
 * the clicked view's selected flag, and modes 1, 2 and every other value clear the field.
 */
package app.ui2;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

public final class ClearOrShowPasswordClickListener implements android.view.View.OnClickListener {
    public final android.widget.EditText field;
    public final int mode;

    public ClearOrShowPasswordClickListener(EditText editText, int mode) {
        this.mode = mode;
        this.field = editText;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.field;
        switch (mode) {
            case 0:
                // A selected view means the text is visible, so this click masks it again and
                // deselects the view.
                if (view.isSelected()) {
                    view.setSelected(false);
                    // A password variation of plain text, so the text is masked.
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    return;
                }
                view.setSelected(true);
                // Plain text input shows the characters while the view stays selected.
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                return;
            case 1:
                editText.setText("");
                return;
            case 2:
                editText.setText("");
                return;
            default:
                editText.setText("");
                return;
        }
    }
}
