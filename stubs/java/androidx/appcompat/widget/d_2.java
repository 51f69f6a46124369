// Stand-in for androidx.appcompat.widget.AppCompatAutoCompleteTextView (AppCompat, obfuscated
// name d_2): the framework AutoCompleteTextView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class d_2 extends AutoCompleteTextView {
    public d_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
