/*
 * Opens the URL from the "Url" extra in a WebView that is built in code and added to rl_root, with
 * history, form data and cache cleared and JavaScript on. myWebClient1 keeps every navigation
 * inside this view and calls clickAcceptButton on each page finish. The first finish clicks the
 * first element that matches a fixed class list. A later finish reads the text of the first
 * "reAt0" element and shows it in a toast. consentClicked and titleFetched make each script run at
 * most once per activity instance.
 */
package com.q4u.software.versionservice.app

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.q4u.software.R
import engine.app.utils.DebugLogger

class WebViewActivity : AppCompatActivity() {
    /**
     * Null when the intent has no "Url" extra; then nothing is loaded.
     */
    private var url: String? = ""
    lateinit var webView: WebView

    /**
     * Set before the click script runs, so every later page finish goes to readTitleFromPage
     * instead.
     */
    var consentClicked = false
    var titleFetched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        // Initialize components
        webView = WebView(this@WebViewActivity)

        url = intent.getStringExtra("Url")

        webView.clearHistory()
        webView.clearFormData()
        webView.clearCache(true)

        webView.settings.javaScriptEnabled = true
        webView.settings.builtInZoomControls = true
        // Together with clearCache(true), this makes every load come from the network.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.displayZoomControls = false

        webView.webViewClient = myWebClient1(this)
        DebugLogger.log("WebViewActivity", "Url $url")
        url?.let {
            webView.loadUrl(it)

        }

        val mainLayout = findViewById<RelativeLayout>(R.id.rl_root)

        mainLayout.addView(webView)

    }

    class myWebClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            return super.onConsoleMessage(consoleMessage)
        }

        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            Log.e("WebView html onJsAlert 000", "" + message);
            return super.onJsAlert(view, url, message, result)
        }
    }

    class myWebInterface : WebChromeClient() {

    }

    /**
     * Keeps the activity so that each finished page can drive the click-then-read sequence.
     */
    class myWebClient1(val web: WebViewActivity) : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.e("WebView html 222 ", "" + view?.title)
            web.clickAcceptButton()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

        }

        /**
         * Loading the URL here and returning true keeps every link inside this WebView rather than
         * passing it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            url?.let { view.loadUrl(it) }
            return true
        }
    }

    /**
     * The read step is reached only on a page finish that comes after the click, such as a page
     * loaded because of the click.
     */
    private fun clickAcceptButton() {
        if (consentClicked) {
            readTitleFromPage()
            return
        }
        consentClicked = true
        webView.evaluateJavascript(
            "javascript:(function(){" +
                    "l=document.getElementsByClassName(\"VfPpkd-Bz112c-LgbsSe yHy1rc eT1oJ QDwDD DiOXab VxpoF\")[0];" +
                    "l.click();" +
                    "})()"
        ) { html ->
            Log.e("WebView html", html)
        }
    }

    private fun readTitleFromPage() {
        if (titleFetched) return;
        titleFetched = true
        webView.evaluateJavascript(
            "javascript:(function(){" +
                    "l=document.getElementsByClassName(\"reAt0\")[0].textContent;" +
                    "return l;" +
                    "})()"
        ) { result ->
            Log.e("WebView html 1111", webView.url + " " + result)
            // evaluateJavascript returns the value JSON-encoded, so the text appears with its
            // surrounding quotes.
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
        }
    }
}
