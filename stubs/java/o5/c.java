// Stand-in for the keyboard-visibility library's AutoActivityLifecycleCallback (obfuscated o5.c):
// when its activity is destroyed, unregisters the keyboard listener and itself.
package o5;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class c implements Application.ActivityLifecycleCallbacks {
    public final d_2 a;
    public final Activity b;

    public c(d_2 unregistrar, Activity activity) {
        a = unregistrar;
        b = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == b) {
            a.a();
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
