// Stand-in for androidx.fragment.app.FragmentManager: keeps added fragments by tag; committed
// transactions wait until the pending ones are run.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

public class x_2 {
    final q_2 activity;
    final HashMap<String, Fragment> byTag = new HashMap<>();
    final ArrayList<a_2> pending = new ArrayList<>();
    boolean stateSaved;

    x_2(q_2 activity) {
        this.activity = activity;
    }

    /** isStateSaved */
    public boolean O() {
        return stateSaved;
    }

    /** findFragmentByTag */
    public Fragment E(String tag) {
        return byTag.get(tag);
    }

    void enqueue(a_2 transaction) {
        pending.add(transaction);
        new Handler(Looper.getMainLooper()).post(() -> y(true));
    }

    /** Runs the pending transactions; true when there were any. */
    public boolean y(boolean force) {
        if (pending.isEmpty()) return false;
        ArrayList<a_2> run = new ArrayList<>(pending);
        pending.clear();
        for (a_2 t : run) {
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
    public void F() {
        y(true);
    }
}
