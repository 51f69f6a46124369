/*
 * Toggles the clear icon of the name field: it is visible while the field has at least one
 * character and gone when it is empty. The before and after callbacks are intentionally left
 * empty.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

// Вспомогательные классы TextWatcher
public final class ClearNameWatcher implements TextWatcher {

    public final ImageView view;

    public ClearNameWatcher(ImageView view) {
        this.view = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked on every edit, so the icon follows the text even when the field is cleared in
        // code or by a paste.
        int visibility = (s.length() == 0) ? View.GONE : View.VISIBLE;
        view.setVisibility(visibility);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
