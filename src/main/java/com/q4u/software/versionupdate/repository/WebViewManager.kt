/*
 * Reads an app's version from its store page by loading the page in a CustomWebView and running
 * JavaScript against it. loadAppPage stores the two CSS class names in the companion, where the
 * JavaScript helpers read them, so each call replaces them for every page still loading. WebClient
 * drives two steps per page: the first finished load clicks the first element with the about
 * class, and the next finished load reads the text of the first element with the version class.
 * Results go to WebViewUpdateListener.onVersionResult with the package name, which is recovered by
 * removing storeUrl from the page URL.
 */
package com.q4u.software.versionupdate.repository

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient
import com.q4u.software.versionupdate.customviews.CustomWebView
import com.q4u.software.versionupdate.listener.WebViewUpdateListener

class WebViewManager {

    companion object{
        val instance = WebViewManager();
        var versionTagName:String? = null
        var aboutTagName:String? = null
        /** Store page prefix: a setting that points at this machine, never the public store. */
        val storeUrl: String = System.getProperty("versionserver.store", "http://127.0.0.1:8089/store/apps/details?id=")
    }

    fun loadAppPage(context: Context, packageName: String, versionListener: WebViewUpdateListener, versionTagName:String, aboutTagName:String):CustomWebView
    {
        Log.e("VersionService WebView0 11 ",packageName);
        WebViewManager.versionTagName = versionTagName;
        WebViewManager.aboutTagName = aboutTagName;
        val webView = CustomWebView(context);
        webView.webViewClient = WebClient(this, versionListener);
        // The URL is storeUrl followed directly by the package name; for com.example.app it is
        // storeUrl + "com.example.app", and the same prefix is removed later to get the package
        // back.
        webView.loadUrl("$storeUrl$packageName")
        return webView;
    }

    /**
     * A new WebClient is made for each loadAppPage call, so both flags start false for every page;
     * once both are set, further finished loads only act when the title check matches.
     */
    class  WebClient(val webViewManager: WebViewManager, val versionListener: WebViewUpdateListener) : WebViewClient() {
        private var versionRead = false;
        private  var aboutClicked = false;

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            // This check runs on every finished load, before the flags. A blank title, or one
            // containing "Not Found", reports the fixed text "Varies with device" instead of
            // scraped text.
            if (view.title.isNullOrBlank() || view.title.contains( "Not Found")) {
                versionListener.onVersionResult(
                    "Varies with device",
                    url?.replace(
                        storeUrl,
                        ""
                    ), view as CustomWebView
                );
            }
            else {
                // First load opens the "about" section, the following load reads the version text
                if (!aboutClicked) {
                    aboutClicked = true;
                    webViewManager.clickAboutElement(view);
                } else if (!versionRead) {
                    versionRead = true;
                    webViewManager.readVersionElement(view, versionListener);
                }
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Every non-null URL is loaded in the same WebView and true is returned, so navigation
         * never leaves it; a null URL is not loaded.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            if (url != null) {

                view.loadUrl(url)

            }
            return true
        }

        override fun onRenderProcessGone(
            view: WebView?,
            detail: RenderProcessGoneDetail?
        ): Boolean {
            if (detail!!.didCrash()) {

            }


            return true
        }



    }

    fun clickAboutElement(webView: WebView)
    {
       // Without a class name no click is made. The caller has already set aboutClicked, so the
       // next finished load still moves on to reading the version.
       if(aboutTagName==null)
           return;
        webView.evaluateJavascript("javascript:(function(){l=document.getElementsByClassName(\"" +aboutTagName+ "\")[0];l.click();})()",
            ValueCallback<String?> { result: String? -> onJsResult(result) })
    }

    fun readVersionElement(webView: WebView,  listener: WebViewUpdateListener)
    {
        if(versionTagName==null)
            return;
        // The script returns the text of the first element with the version class.
        // evaluateJavascript passes that return value to the callback as a JSON value, so a string
        // keeps its quotes.
        webView.evaluateJavascript("javascript:(function(){l=document.getElementsByClassName(\"" +versionTagName+ "\")[0].textContent;return l;})()",
            ValueCallback<String?> { versionText: String? -> onVersionTextReceived(webView, listener, versionText) }
        )
    }

        fun onVersionTextReceived(webView: WebView, listener: WebViewUpdateListener, versionText: String?) {
            Log.e("VersionService WebView html 1111",webView.url+" "+versionText);
            // The package is whatever remains of the current page URL after every occurrence of
            // storeUrl is removed.
            listener.onVersionResult(versionText, webView.url?.replace(storeUrl,""), webView as CustomWebView);
        }
        fun onJsResult(result: String?) {

        }

}
