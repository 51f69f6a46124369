// Stand-in for androidx.appcompat.widget.AppCompatTextView (AppCompat, obfuscated name g0_2): the
// framework TextView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class g0_2 extends TextView {
    public g0_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
