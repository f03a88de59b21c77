/*
 * Both callbacks receive the status code, the untyped response and the caller's request code.
 */
package engine.dynamicnotification.listener

/** Result of a notification-server call, tagged with the caller's request code. */
interface OnNetworkListener {
    fun onSuccess(statusCode: Int, response: Any?, requestCode: Int)

    fun onError(statusCode: Int, response: Any?, requestCode: Int)
}
