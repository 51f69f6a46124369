// Stand-in for androidx.fragment.app.FragmentManager: keeps added fragments by tag; committed
// transactions wait until the pending ones are run.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentManager {
    final FragmentActivity activity;
    final HashMap<String, Fragment> byTag = new HashMap<>();
    final ArrayList<BackStackRecord> mPendingActions = new ArrayList<>();
    boolean mStateSaved;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isStateSaved() {
        return mStateSaved;
    }

    public Fragment findFragmentByTag(String tag) {
        return byTag.get(tag);
    }

    void enqueueAction(BackStackRecord transaction) {
        mPendingActions.add(transaction);
        new Handler(Looper.getMainLooper()).post(() -> execPendingActions(true));
    }

    /** Runs the pending transactions; true when there were any. */
    public boolean execPendingActions(boolean allowStateLoss) {
        if (mPendingActions.isEmpty()) return false;
        ArrayList<BackStackRecord> run = new ArrayList<>(mPendingActions);
        mPendingActions.clear();
        for (BackStackRecord t : run) {
            // Running a transaction here only records each op's tag and attaches fragments that
            // have no host; AndroidX also removes or replaces per op and moves fragments through
            // later lifecycle states.
            for (Object[] op : t.ops) {
                Fragment f = (Fragment) op[0];
                if (op[1] != null) byTag.put((String) op[1], f);
                if (f.host == null) {
                    f.host = activity;
                    f.onAttach(activity);
                }
            }
        }
        return true;
    }

    /** Runs what is still pending. */
    public void forcePostponedTransactions() {
        execPendingActions(true);
    }
}
