/*
 * The default methods fold the two optional outcomes into required ones, so an implementer needs
 * only onNotificationFound, onNotificationNetworkError and onNotificationError; overriding a
 * default replaces that routing.
 */
package engine.dynamicnotification.listener

import engine.dynamicnotification.helper.response.NotificationListResponse

/** Outcome of a notification fetch. */
interface NotificationFoundData {
    fun onNotificationFound(notifications: MutableList<NotificationListResponse>)

    /** The server answered but has nothing for now: the same as finding an empty list. */
    fun onNotificationNotFound() {
        onNotificationFound(mutableListOf())
    }

    /** The request did not get an answer (offline, transport error, HTTP error). */
    fun onNotificationFailed() {
        onNotificationNetworkError()
    }

    fun onNotificationNetworkError()

    fun onNotificationError()
}
