// Stand-in for androidx.activity.ComponentActivity: the activity result registry (keys numbered by
// mNextLocalRequestCode)
// and the view models kept for this activity.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ComponentActivity extends Activity {
    public final AtomicInteger mNextLocalRequestCode = new AtomicInteger();
    public final ActivityResultRegistry mActivityResultRegistry = new ActivityResultRegistry(this);
    public final HashMap<Class<?>, Object> viewModels = new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mActivityResultRegistry.dispatch(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data);
    }
}
