// Stand-in for androidx.activity.ComponentActivity: the activity result registry (k, keys numbered by j)
// and the view models kept for this activity.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ComponentActivity extends Activity {
    public final AtomicInteger j = new AtomicInteger();
    public final ActivityResultRegistry k = new ActivityResultRegistry(this);
    public final HashMap<Class<?>, Object> viewModels = new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!k.dispatch(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data);
    }
}
