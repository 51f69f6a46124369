// Stand-in for androidx.fragment.app.Fragment (fragments without views): its activity once added.
package androidx.fragment.app;

import android.content.Context;

public class Fragment {
    FragmentActivity host;

    /** Called when the fragment manager adds this fragment to its activity. */
    public void onAttach(Context context) {
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final String getString(int resId) {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return host.getString(resId);
    }
}
