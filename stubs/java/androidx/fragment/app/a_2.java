// Stand-in for androidx.fragment.app.BackStackRecord: a transaction of added fragments.
package androidx.fragment.app;

import java.util.ArrayList;

public class a_2 {
    final x_2 manager;
    final ArrayList<Object[]> ops = new ArrayList<>();

    public a_2(x_2 manager) {
        this.manager = manager;
    }

    /** add(containerViewId, fragment, tag); fragments here have no views, so the container is unused. */
    public void e(int containerViewId, Fragment fragment, String tag, int opcmd) {
        ops.add(new Object[]{fragment, tag});
    }

    /** commit */
    public int d(boolean allowStateLoss) {
        if (!allowStateLoss && manager.stateSaved) throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        manager.enqueue(this);
        return -1;
    }
}
