package app.ui2;

import android.view.View;
import android.widget.EditText;

/**
 * Mode 0 toggles password visibility; the view's selected state means the text is shown. Every
 * other mode clears the field.
 */
public final class ClearOrShowPasswordClickListener implements android.view.View.OnClickListener {
    public final android.widget.EditText field;
    public final int mode;

    public ClearOrShowPasswordClickListener(EditText editText, int i) {
        this.mode = i;
        this.field = editText;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        EditText editText = this.field;
        switch (i) {
            case 0:
                if (view.isSelected()) {
                    view.setSelected(false);
                    // 129 is TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_VARIATION_PASSWORD (128),
                    // so the text is masked. 1 is plain text.
                    editText.setInputType(129);
                    return;
                }
                view.setSelected(true);
                editText.setInputType(1);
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
