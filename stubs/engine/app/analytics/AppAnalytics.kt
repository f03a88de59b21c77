// Stand-in for the engine's analytics service (Firebase Analytics events): events are only logged.

package engine.app.analytics

import android.content.Context
import android.util.Log

private const val TAG = "AppAnalytics"

fun logEvent(context: Context?, event: String?) {
    Log.d(TAG, "event $event")
}

fun logEvent(context: Context?, event: String?, value: String?) {
    Log.d(TAG, "event $event = $value")
}

fun a(context: Context?, event: String?) = logEvent(context, event)

fun logAnalyticsEvent(context: Context?, event: String?) = logEvent(context, event)

fun trackEvent(context: Context?, event: String?) = logEvent(context, event)

fun logScreenEvent(context: Context?, screen: String?) {
    Log.d(TAG, "screen $screen")
}
