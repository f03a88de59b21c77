/*
 * Holds the listener and log tag that NotificationCallback reports to.
 */
package com.galrifen.softwareapi.updateversion

internal class FetchNotification {
    var listener: NotiResponseListener? = null
    var tag: String? = null
}
