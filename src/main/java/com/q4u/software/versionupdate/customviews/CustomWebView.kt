/*
 * A WebView subclass that, as soon as it is built, clears its history, form data and cache. It
 * then enables JavaScript, wide viewport and file access, turns caching off and makes itself
 * visible.
 */
package com.q4u.software.versionupdate.customviews

import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

class CustomWebView(context: Context) : WebView(context) {


    init {
        initSettings()
    }

    // This class extends WebView
    // Settings on WebView
    fun initSettings() {
        clearHistory()
        clearFormData()
        clearCache(true)
        clearCache(true)
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.allowFileAccess = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE


        // setRendererPriorityPolicy exists only from API 26 (O), so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
        }

        visibility = VISIBLE
    }
}
