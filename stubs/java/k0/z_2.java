// Stand-in for androidx.core.view.ViewCompat (AndroidX core, obfuscated name k0.z_2): e_2 = the
// relative-padding calls, g_2 = the accessibility live region call.
package k0;

import android.view.View;

public class z_2 {
    public static class e_2 {
        /** getPaddingStart */
        public static int f(View view) {
            return view.getPaddingStart();
        }

        /** setPaddingRelative */
        public static void k(View view, int start, int top, int end, int bottom) {
            view.setPaddingRelative(start, top, end, bottom);
        }
    }

    public static class g_2 {
        /** setAccessibilityLiveRegion */
        public static void f(View view, int mode) {
            view.setAccessibilityLiveRegion(mode);
        }
    }
}
