// Stand-in for androidx.fragment.app.BackStackRecord: a transaction of added fragments.
package androidx.fragment.app;

import java.util.ArrayList;

public class BackStackRecord {
    final FragmentManager mManager;
    final ArrayList<Object[]> ops = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        mManager = manager;
    }

    /** Fragments here have no views, so the container is unused. */
    public void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        ops.add(new Object[]{fragment, tag});
    }

    public int commitInternal(boolean allowStateLoss) {
        if (!allowStateLoss && mManager.mStateSaved) throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        mManager.enqueueAction(this);
        return -1;
    }
}
