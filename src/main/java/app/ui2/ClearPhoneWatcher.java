/*
 * Keeps the phone field's clear icon in step with its text: VISIBLE for any non-empty content,
 * GONE for an empty field; the remaining TextWatcher callbacks are empty.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

public final class ClearPhoneWatcher implements TextWatcher {

    public final ImageView view;

    public ClearPhoneWatcher(ImageView view) {
        this.view = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // This is length after formatting, so any text another watcher writes into the field also
        // keeps the icon shown.
        int visibility = (s.length() == 0) ? View.GONE : View.VISIBLE;
        view.setVisibility(visibility);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
