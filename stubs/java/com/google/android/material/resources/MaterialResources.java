// Stand-in for com.google.android.material.resources.MaterialResources (Material Components).
package com.google.android.material.resources;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.TintTypedArray;

public class MaterialResources {
    public static boolean isFontScaleAtLeast1_3(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static ColorStateList getColorStateList(Context context, TintTypedArray attributes, int index) {
        // Skips Material's AppCompatResources lookup of the referenced color resource.
        return attributes.getColorStateList(index);
    }
}
