/*
 * Writes one debug line under the tag PrintLog, and a null message becomes the text null.
 */
package engine.app;

import android.util.Log;

/** The engine's debug log. */
public class PrintLog {
    public static void print(String message) {
        Log.d("PrintLog", String.valueOf(message));
    }
}
