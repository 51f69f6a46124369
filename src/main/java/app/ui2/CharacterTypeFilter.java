/*
 * Input filter that either accepts an insertion unchanged or drops it entirely, depending on the
 * character types in it.
 */
package app.ui2;

import android.text.InputFilter;
import android.text.Spanned;

public final class CharacterTypeFilter implements InputFilter {
    public CharacterTypeFilter() {
    }

    // Rejects input containing surrogate or other-symbol characters, such as emoji
    @Override
    public final CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            int type = Character.getType(src.charAt(i));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                // Empty output discards the whole range, so pasting "ab" with one emoji inserts
                // nothing.
                return "";
            }
        }
        return null;
    }
}
