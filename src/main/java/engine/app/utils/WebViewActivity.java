/*
 * Shows a web page inside the app. onCreate inflates the layout and, when a network is connected,
 * passes the "URL" intent extra to loadHelpUrl; otherwise it closes the screen and shows a short
 * toast. loadHelpUrl adds app_id, version and country query parameters, installs MyWebViewClient,
 * and loads the result with JavaScript on and cached content preferred. The window draws behind
 * the system bars, so applyWindowInsets pads the content root by the bar sizes.
 */
package engine.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import app.pnd.adshandler.R;

import engine.app.rest.rest_utils.RestUtils;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before loadHelpUrl is called, and null until then.
     */
    public WebView webView;

    /**
     * True only when an active network exists and reports itself connected; no active network at
     * all also gives false.
     */
    public static final Boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());

    }


    public void loadHelpUrl(String link) {
        try {
            Uri helpPageUri = Uri.parse(link);
            String finalUrl = helpPageUri.buildUpon()
                    .appendQueryParameter("app_id", "YOUR_APP_ID")
                    .appendQueryParameter("version", RestUtils.getVersion(this))
                    .appendQueryParameter("country", RestUtils.getCountryCode(this))
                    .build()
                    .toString();
            System.out.println("WebViewActivity.loadHelpUrl olaolao "+finalUrl);
            // The client is installed before loadUrl so that navigation from the page goes through
            // its scheme check.
            webView.setWebViewClient(new MyWebViewClient(this));


            webView.getSettings().setJavaScriptEnabled(true);
            // Cached copies are used even when expired, and the network is used only when nothing
            // is cached.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.loadUrl(finalUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Lets the layout draw under the status and navigation bars, so the insets listener below
        // has to restore the spacing.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_webview);

        webView = findViewById(R.id.webView);
        if(isNetworkConnected(this)) {
            loadHelpUrl(getIntent().getStringExtra("URL"));
        }else {
            // With no connection the screen closes without loading anything.
            finish();
            Toast.makeText(this, "Required Internet Connection...", Toast.LENGTH_SHORT).show();
        }
        View root = findViewById(android.R.id.content);
        if (root != null) {
            // Attached to the content root so the whole layout, WebView included, is pushed inside
            // the bars.
            ViewCompat.setOnApplyWindowInsetsListener(root, WebViewActivity::applyWindowInsets);
        }
    }

    // Keeps the content clear of the top and bottom insets.
    public static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

        // Left and right padding are forced to 0, and any padding set in the layout is replaced.
        v.setPadding(0, bars.top, 0, bars.bottom);

        // Returned unconsumed, so child views still receive the same insets.
        return insets;
    }


    /** Web links stay in the page; other schemes (market:, mailto:, tel:, ...) go to the app that handles them. */
    public static class MyWebViewClient extends WebViewClient {
        private final Activity activity;

        public MyWebViewClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            // Returning false lets the WebView load web links itself.
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                return false;
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // True even when no app took the intent, so the WebView never tries to load a non-web
            // scheme.
            return true;
        }
    }
}
