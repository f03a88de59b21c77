/*
 * APP_ID and APP_LAUNCH_COUNT are mutable statics shared across the process, and RestUtils reports
 * the launch count. The channel name is the app's label as the user sees it.
 */
package engine.app.server.v2;

import android.content.Context;

/** Identity of this app towards the engine's servers, and the notification channel name. */
public class DataHubConstant {
    public static String APP_ID = "com.q4u.software";
    public static int APP_LAUNCH_COUNT = 0;

    private final Context context;

    public DataHubConstant(Context context) {
        this.context = context;
    }

    public String notificationChannelName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
