package common;

import android.content.res.Configuration;
import android.content.res.Resources;

/** Dim amount behind the app's dialogs: stronger in the night theme, where a light dim is hardly seen. */
public final class DialogDimUtils {
    public static float getDimAmount(Resources resources) {
        int night = resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? 0.8f : 0.5f;
    }
}
