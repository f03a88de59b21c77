// Stand-in for the Calldorado caller-ID SDK (vendor repository only): the overlay permission is read
// from the system and asked for on the system's page; there is no caller-ID service to start, and its
// settings page only says so.
package com.calldorado;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

public final class Calldorado {
    public interface OverlayCallback {
        void a(boolean granted);
    }

    private Calldorado() {
    }

    /** Is the permission behind this Settings action (draw over other apps) granted? */
    public static boolean e(Context context, String settingsAction) {
        return Settings.canDrawOverlays(context);
    }

    /** Asks for the overlay permission through the system's page when it is missing; reports the state (posted). */
    public static void f(Activity activity, OverlayCallback callback) {
        boolean granted = Settings.canDrawOverlays(activity);
        if (!granted) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.a(granted));
    }

    public static void l(Context context) {
        Log.d("Calldorado", "caller-ID service not available");
    }

    /** Opens the caller-ID settings page. */
    public static void b(Context context) {
        context.startActivity(new Intent(context, CallerIdSettingsActivity.class));
    }

    /** Opens the caller-ID settings page. */
    public static void c(Context context) {
        b(context);
    }
}
