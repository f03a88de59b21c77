/*
 * Callback pair that reports a request's outcome with a numeric code and untyped payload.
 */
package com.example.whatsdelete.api;

public interface OnNetworkListener {
    void onSuccess(int statusCode, Object item);

    void onFailure(int errorCode, Object errorMessage);
}
