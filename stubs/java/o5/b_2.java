// Stand-in for the keyboard-visibility library's global-layout listener (obfuscated o5.b_2): on
// each layout of the activity's content root it compares the visible height (the window's visible
// display frame) with the whole window's height; a gap above
// 15% of the window means the keyboard is open. The listener hears of each change only.
package o5;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class b_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Rect a = new Rect();
    public final Activity b;
    public final e c;
    public boolean d;

    public b_2(Activity activity, e listener) {
        b = activity;
        c = listener;
    }

    @Override
    public void onGlobalLayout() {
        View root = ((ViewGroup) b.findViewById(android.R.id.content)).getChildAt(0);
        if (root == null) return;
        root.getWindowVisibleDisplayFrame(a);
        int window = root.getRootView().getHeight();
        boolean open = window - a.height() > window * 0.15f;
        if (open != d) {
            d = open;
            c.a(open);
        }
    }
}
