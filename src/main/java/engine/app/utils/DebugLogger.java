/*
 * Sends the engine's debug messages to Logcat at debug level.
 */
package engine.app.utils;

import android.util.Log;

/** The engine's tagged debug log; a is the short name of log. */
public class DebugLogger {
    public static void log(String tag, String message) {
        // A null message is logged as the text "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void a(String tag, String message) {
        log(tag, message);
    }
}
