package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

// shows the clear icon only while the field has text
public final class SearchClearIconWatcher implements TextWatcher {
    public final ImageView clearButton;

    public SearchClearIconWatcher(ImageView clearButton) {
        this.clearButton = clearButton;
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field hides the icon with GONE so it takes no space. Any character at all shows
        // it.
        clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
