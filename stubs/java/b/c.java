// Stand-in for the StartActivityForResult contract (obfuscated b.c): the intent is started as given
// and its result comes back as an ActivityResult.
package b;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class c {
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    public ActivityResult parseResult(int resultCode, Intent data) {
        return new ActivityResult(resultCode, data);
    }
}
