/*
 * Success and failure callbacks for network requests, keyed by an integer request code with an
 * untyped payload.
 */
package com.q4u.software.versionupdate.listener;

public interface OnNetworkListener {
    public void onSuccess(int requestCode, Object obj);
    public void onFailure(int requestCode, Object obj);
}
