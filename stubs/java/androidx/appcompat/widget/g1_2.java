// Stand-in for androidx.appcompat.widget.TintTypedArray (AppCompat, obfuscated name g1_2): wraps a
// TypedArray, loading drawables and color lists through the context.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class g1_2 {
    public final Context context;
    public final TypedArray array;

    public g1_2(Context context, TypedArray array) {
        this.context = context;
        this.array = array;
    }

    /** hasValue */
    public boolean l(int index) {
        return array.hasValue(index);
    }

    /** getInt */
    public int h(int index, int defValue) {
        return array.getInt(index, defValue);
    }

    /** getDrawable */
    public Drawable e(int index) {
        int id = array.getResourceId(index, 0);
        return id != 0 ? context.getDrawable(id) : array.getDrawable(index);
    }

    /** getText */
    public CharSequence k(int index) {
        return array.getText(index);
    }

    /** getBoolean */
    public boolean a(int index, boolean defValue) {
        return array.getBoolean(index, defValue);
    }

    /** getDimensionPixelSize */
    public int d(int index, int defValue) {
        return array.getDimensionPixelSize(index, defValue);
    }

    /** getResourceId */
    public int i(int index, int defValue) {
        return array.getResourceId(index, defValue);
    }

    /** getColorStateList */
    public ColorStateList b(int index) {
        int id = array.getResourceId(index, 0);
        ColorStateList list = id != 0 ? context.getColorStateList(id) : null;
        return list != null ? list : array.getColorStateList(index);
    }
}
