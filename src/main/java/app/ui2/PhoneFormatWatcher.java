/*
 * Lets only digits into the field and inserts the literal characters of the (###) ###-##-## mask
 * as the user types. The formatting flag marks edits this class makes itself, so the nested
 * callbacks those edits trigger return at once. The deleting flag lets backspace pass without
 * literals being added back.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// format phone as (###) ###-##-##
public final class PhoneFormatWatcher implements TextWatcher {
    public boolean formatting = false;
    public boolean deleting = false;
    public final EditText phoneField;

    public PhoneFormatWatcher(EditText phoneField) {
        this.phoneField = phoneField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        deleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (formatting) return;

        // reject typed characters that are not digits
        for (int i = start; i < start + count; i++) {
            if (!"0123456789".contains("" + s.charAt(i))) {
                formatting = true;
                int cursor = phoneField.getSelectionStart();
                // The whole inserted range is removed, so a paste with one letter among digits is
                // dropped entirely. The cursor moves back by the same count, or goes to the end if
                // that position is out of range.
                StringBuilder sb = new StringBuilder(s).delete(start, start + count);
                phoneField.setText(sb);
                cursor = cursor - count;
                try {
                    phoneField.setSelection(cursor);
                } catch (Exception ignored) {
                    phoneField.setSelection(phoneField.getText().length());
                }
                formatting = false;
                break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting || deleting) return;
        formatting = true;
        int pos = s.length();
        // Adds the literal that belongs at the current length. Typing 1 into an empty field gives
        // length 1, where mask[1] is # and mask[0] is (, so ( is inserted to give (1. At (123,
        // length 4, mask[4] is ) and is appended. (123)4 gets the space inserted at index 5. At 15
        // characters the mask is full.
        if (pos < 15) {
            String pattern = "(###) ###-##-##";
            if (pattern.charAt(pos) != '#') s.append(pattern.charAt(pos));
            else if (pattern.charAt(pos - 1) != '#') s.insert(pos - 1, pattern, pos - 1, pos);
        }
        formatting = false;
    }
}
