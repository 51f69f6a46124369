/*
 * Builds log tags by prefixing a name with a fixed string, then writes debug or error messages
 * only when the platform reports that tag loggable at the matching level.
 */
package app.log;

import android.os.Build;
import android.util.Log;

public final class LogHelper {

    public static String buildTag(String name) {
        // Before API 26 log tags are limited to 23 characters.
        if (Build.VERSION.SDK_INT < 26) {
            String tag = "TRuntime.".concat(name);
            // Example: a 20-character name gives a 29-character tag, which is cut to its first 23
            // characters.
            return tag.length() > 23 ? tag.substring(0, 23) : tag;
        }
        return "TRuntime.".concat(name);
    }

    public static void logDebug(String name, String format, Object arg) {
        String tag = LogHelper.buildTag(name);
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format(format, arg));
        }
    }

    public static void logError(String name, String message, Exception exception) {
        String tag = LogHelper.buildTag(name);
        if (Log.isLoggable(tag, 6)) {
            Log.e(tag, message, exception);
        }
    }
}
