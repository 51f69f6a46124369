// Stand-in for androidx.core.view.MarginLayoutParamsCompat (AndroidX core, obfuscated name k0.h_2).
package k0;

import android.view.ViewGroup;

public class h_2 {
    /** setMarginEnd */
    public static void g(ViewGroup.MarginLayoutParams params, int margin) {
        params.setMarginEnd(margin);
    }
}
