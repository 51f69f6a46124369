// Stand-in for androidx.appcompat.widget.TintTypedArray (AppCompat): wraps a TypedArray, loading
// drawables and color lists through the context.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Unlike AppCompat, this one is built with a public constructor rather than obtainStyledAttributes
 * and has no recycle(). Its drawables load through the context, with no AppCompat tinting.
 */
public class TintTypedArray {
    public final Context context;
    public final TypedArray array;

    public TintTypedArray(Context context, TypedArray array) {
        this.context = context;
        this.array = array;
    }

    public boolean hasValue(int index) {
        return array.hasValue(index);
    }

    public int getInt(int index, int defValue) {
        return array.getInt(index, defValue);
    }

    public Drawable getDrawable(int index) {
        int id = array.getResourceId(index, 0);
        return id != 0 ? context.getDrawable(id) : array.getDrawable(index);
    }

    public CharSequence getText(int index) {
        return array.getText(index);
    }

    public boolean getBoolean(int index, boolean defValue) {
        return array.getBoolean(index, defValue);
    }

    public int getDimensionPixelSize(int index, int defValue) {
        return array.getDimensionPixelSize(index, defValue);
    }

    public int getResourceId(int index, int defValue) {
        return array.getResourceId(index, defValue);
    }

    public ColorStateList getColorStateList(int index) {
        int id = array.getResourceId(index, 0);
        ColorStateList list = id != 0 ? context.getColorStateList(id) : null;
        return list != null ? list : array.getColorStateList(index);
    }
}
