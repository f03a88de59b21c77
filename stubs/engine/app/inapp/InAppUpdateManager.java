// Stand-in for the Play in-app update service: it always reports that no update is available.
package engine.app.inapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import engine.app.listener.InAppUpdateListener;

public class InAppUpdateManager {
    public InAppUpdateManager(Activity activity) {
    }

    /** Tells the activity (when it listens) that there is no update, posted on the main looper. */
    public void checkForAppUpdate(Activity activity) {
        if (activity instanceof InAppUpdateListener) {
            new Handler(Looper.getMainLooper()).post(((InAppUpdateListener) activity)::onUpdateNotAvailable);
        }
    }

    public void checkUpdateOnResume() {
    }

    public void onUpdateFlowFailed() {
    }
}
