/*
 * Callback delivering a version name and package name together with the custom web view involved.
 */
package com.q4u.software.versionupdate.listener;

import com.q4u.software.versionupdate.customviews.CustomWebView;

public interface WebViewUpdateListener {
    void onVersionResult(String versionName, String packageName, CustomWebView customWebView);
}
