// Stand-in for androidx.fragment.app.Fragment (fragments without views): its activity once added.
package androidx.fragment.app;

import android.content.Context;

public class Fragment {
    q_2 host;

    /** Called when the fragment manager adds this fragment to its activity. */
    public void onAttach(Context context) {
    }

    /** getActivity */
    public final q_2 g() {
        return host;
    }

    /** getString */
    public final String s(int resId) {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return host.getString(resId);
    }
}
