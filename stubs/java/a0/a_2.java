// Stand-in for androidx.core.content.ContextCompat (AndroidX core, obfuscated name a0.a_2):
// b_2.b(Context, int) = getDrawable.
package a0;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {
    public static class b_2 {
        public static Drawable b(Context context, int id) {
            return context.getDrawable(id);
        }
    }
}
