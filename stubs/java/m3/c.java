// Stand-in for com.google.android.material.resources.MaterialResources (Material Components,
// obfuscated name m3.c).
package m3;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.g1_2;

public class c {
    /** isFontScaleAtLeast1_3 */
    public static boolean d(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /** getColorStateList(Context, TintTypedArray, int) */
    public static ColorStateList b(Context context, g1_2 attributes, int index) {
        return attributes.b(index);
    }
}
