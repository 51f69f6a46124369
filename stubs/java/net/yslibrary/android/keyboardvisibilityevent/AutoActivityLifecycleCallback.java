// Stand-in for net.yslibrary.android.keyboardvisibilityevent.AutoActivityLifecycleCallback
// (keyboard-visibility library): when its activity is destroyed, unregisters the keyboard listener
// and itself.
package net.yslibrary.android.keyboardvisibilityevent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class AutoActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    public final SimpleUnregistrar unregistrar;
    public final Activity targetActivity;

    public AutoActivityLifecycleCallback(SimpleUnregistrar unregistrar, Activity activity) {
        this.unregistrar = unregistrar;
        targetActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == targetActivity) {
            unregistrar.unregister();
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
