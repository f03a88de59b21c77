/*
 * Callback receiving a found update's details, including sync time and request type.
 */
package com.q4u.software.versionupdate.listener;

public interface AppVersionListener {
    public void onUpdateFound(String versionName, String packageName, long lastSyncTime, String requestType, boolean webviewLoading);
}
