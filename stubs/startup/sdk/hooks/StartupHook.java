// Stand-in for an unknown start-up SDK hook (startup.sdk) called from the launcher screen: it does nothing.
package startup.sdk.hooks;

import android.app.Activity;

public final class StartupHook {
    private StartupHook() {
    }

    public static void onCreate(Activity activity) {
    }
}
