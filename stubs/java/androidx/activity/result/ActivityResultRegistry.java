// Stand-in for androidx.activity.result.ActivityResultRegistry: a new request code per registration;
// a result with that code goes through the contract to the callback.
package androidx.activity.result;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.HashMap;

public final class ActivityResultRegistry {
    private final ComponentActivity activity;
    private final HashMap<Integer, Object[]> entries = new HashMap<>();
    private int next = 0x10000;

    public ActivityResultRegistry(ComponentActivity activity) {
        this.activity = activity;
    }

    /**
     * The key and owner are ignored here: each call takes the next code from 0x10000, whereas the
     * library reuses a key's code and draws new codes at random.
     */
    public ActivityResultLauncher<Intent> register(String key, ComponentActivity owner, ActivityResultContracts.StartActivityForResult contract, ActivityResultCallback<ActivityResult> callback) {
        final int requestCode = next++;
        entries.put(requestCode, new Object[]{contract, callback});
        return new ActivityResultLauncher<Intent>() {
            @Override
            public void launch(Intent input) {
                activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public boolean dispatch(int requestCode, int resultCode, Intent data) {
        Object[] e = entries.get(requestCode);
        if (e == null) return false;
        ((ActivityResultCallback<ActivityResult>) e[1]).onActivityResult(((ActivityResultContracts.StartActivityForResult) e[0]).parseResult(resultCode, data));
        return true;
    }
}
