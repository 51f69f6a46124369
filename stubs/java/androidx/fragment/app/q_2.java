// Stand-in for androidx.fragment.app.FragmentActivity: its fragment manager (s.a.e), told when the
// state is saved.
package androidx.fragment.app;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

public class q_2 extends ComponentActivity {
    public final Controller s = new Controller(this);

    /** FragmentController. */
    public static final class Controller {
        public final Host a;

        Controller(q_2 activity) {
            a = new Host(activity);
        }
    }

    /** FragmentHostCallback. */
    public static final class Host {
        public final x_2 e;

        Host(q_2 activity) {
            e = new x_2(activity);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        s.a.e.stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        s.a.e.stateSaved = true;
    }
}
