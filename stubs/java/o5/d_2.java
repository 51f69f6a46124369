// Stand-in for the keyboard-visibility library's SimpleUnregistrar (obfuscated o5.d_2): a()
// removes the global-layout listener from the activity's content root.
package o5;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public final class d_2 {
    public final WeakReference<Activity> a;
    public final WeakReference<b_2> b;

    public d_2(Activity activity, b_2 listener) {
        a = new WeakReference<>(activity);
        b = new WeakReference<>(listener);
    }

    public void a() {
        Activity activity = a.get();
        b_2 listener = b.get();
        if (activity != null && listener != null) {
            View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            if (root != null) root.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        a.clear();
        b.clear();
    }
}
