package engine.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import app.pnd.adshandler.R;
import engine.app.creditsystem.RateUsActivity;
import engine.app.utils.WebViewActivity;

/** The engine's own screens, each started by the intent the app uses for it. */
@RunWith(RobolectricTestRunner.class)
public class EngineScreensTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static Intent rate(float stars) {
        Activity activity = Robolectric.buildActivity(RateUsActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar1)).setRating(stars);
        dialog.findViewById(R.id.submitlinear).performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void lowRatingOpensFeedbackMail() {
        Intent next = rate(2f);
        assertEquals(Intent.ACTION_SENDTO, next.getAction());
        assertEquals("mailto", next.getData().getScheme());
    }

    @Test
    public void onlyRatingsAboveThreeOpenTheStorePage() {
        assertEquals(Intent.ACTION_SENDTO, rate(3f).getAction());
        Intent store = rate(4f);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.q4u.software", store.getData().getQueryParameter("id"));
    }

    @Test
    public void submitWithoutStarsKeepsTheDialogOpen() {
        Activity activity = Robolectric.buildActivity(RateUsActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.submitlinear).performClick();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void moreFeatureShowsTheBannerAndOpensTheClickUrl() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/banner.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png.toByteArray());
            }
        });
        server.start();
        // The system creates the declared PicassoProvider at process start; Robolectric on demand.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.q4u.software.com.squareup.picasso");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreFeatureActivity.class)
                .putExtra("bannerurl", "http://127.0.0.1:" + server.getAddress().getPort() + "/banner.png")
                .putExtra("clickurl", "https://feature.example/page");
        MoreFeatureActivity activity = Robolectric.buildActivity(MoreFeatureActivity.class, intent).setup().get();

        ImageView banner = activity.findViewById(R.id.image1);
        for (int i = 0; i < 100 && banner.getDrawable() == null; i++) {
            // Picasso batches its results 200 ms (clock time) before delivering them.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(banner.getDrawable());
        activity.findViewById(R.id.cardView_dp).performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Uri.parse("https://feature.example/page"), browse.getData());
    }

    @Test
    public void webPageLoadsTheUrlWithTheAppParameters() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("URL", "https://help.example/faq?lang=en");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        Uri loaded = Uri.parse(shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("help.example", loaded.getHost());
        assertEquals("en", loaded.getQueryParameter("lang"));
        assertEquals("YOUR_APP_ID", loaded.getQueryParameter("app_id"));
        assertNotNull(loaded.getQueryParameter("version"));
        assertNotNull(loaded.getQueryParameter("country"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void webPageLinksToOtherAppsLeaveThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("URL", "https://help.example/");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.webView;

        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://help.example/next"));
        Uri market = Uri.parse("market://details?id=com.whatsapp");
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                new android.webkit.WebResourceRequest() {
                    public Uri getUrl() { return market; }
                    public boolean isForMainFrame() { return true; }
                    public boolean isRedirect() { return false; }
                    public boolean hasGesture() { return true; }
                    public String getMethod() { return "GET"; }
                    public java.util.Map<String, String> getRequestHeaders() { return null; }
                }));
        assertEquals(market, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void webPageClosesWhenOffline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("URL", "https://help.example/");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity.webView).getLastLoadedUrl());
    }
}
