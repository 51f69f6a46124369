// Stand-in for net.yslibrary.android.keyboardvisibilityevent.SimpleUnregistrar (keyboard-visibility
// library): unregister() removes the global-layout listener from the activity's content root.
package net.yslibrary.android.keyboardvisibilityevent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public final class SimpleUnregistrar {
    public final WeakReference<Activity> activityWeakReference;
    public final WeakReference<KeyboardVisibilityEvent.LayoutListener> onGlobalLayoutListenerWeakReference;

    public SimpleUnregistrar(Activity activity, KeyboardVisibilityEvent.LayoutListener listener) {
        activityWeakReference = new WeakReference<>(activity);
        onGlobalLayoutListenerWeakReference = new WeakReference<>(listener);
    }

    public void unregister() {
        Activity activity = activityWeakReference.get();
        KeyboardVisibilityEvent.LayoutListener listener = onGlobalLayoutListenerWeakReference.get();
        if (activity != null && listener != null) {
            View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            if (root != null) root.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        activityWeakReference.clear();
        onGlobalLayoutListenerWeakReference.clear();
    }
}
