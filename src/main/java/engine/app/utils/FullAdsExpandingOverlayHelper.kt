/*
 * Tracks which activity is in the foreground through the activity lifecycle callbacks and, while
 * overlayEnabled is set, calls showOverlay on each activity as it resumes. The stored activity is
 * set on resume and cleared on pause.
 */
package engine.app.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle

@SuppressLint("StaticFieldLeak")
object FullAdsExpandingOverlayHelper : Application.ActivityLifecycleCallbacks {

    // When enabled, the overlay is shown on every resumed activity
    var overlayEnabled = false
    private var currentActivity: Activity? = null

    @JvmStatic
    fun hideOverlay(activity: Activity) {
    }

    fun showOverlay(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        // The stored activity is cleared only if the paused activity is the one stored, so a pause
        // from a different activity leaves the current reference in place.
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        if (overlayEnabled) {
            showOverlay(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

}
