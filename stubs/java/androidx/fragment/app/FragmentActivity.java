// Stand-in for androidx.fragment.app.FragmentActivity: its fragment manager
// (mFragments.mHost.mFragmentManager), told when the state is saved.
package androidx.fragment.app;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
    public final FragmentController mFragments = new FragmentController(this);

    /** FragmentController. */
    public static final class FragmentController {
        public final FragmentHostCallback mHost;

        FragmentController(FragmentActivity activity) {
            mHost = new FragmentHostCallback(activity);
        }
    }

    /** FragmentHostCallback. */
    public static final class FragmentHostCallback {
        public final FragmentManager mFragmentManager;

        FragmentHostCallback(FragmentActivity activity) {
            mFragmentManager = new FragmentManager(activity);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This only clears the saved flag, whereas AndroidX's FragmentActivity also dispatches the
        // start event to its fragments here.
        mFragments.mHost.mFragmentManager.mStateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mFragments.mHost.mFragmentManager.mStateSaved = true;
    }
}
