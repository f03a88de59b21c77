/*
 * Covers the engine's own screens. RateUsActivity is reached from an in-house credit gate, with
 * checks on its rating threshold and an empty submit. MoreFeatureActivity loads its banner from a
 * local HttpServer. WebViewActivity is reached through MapperActivity's deeplink, gains app
 * parameters, closes offline, and hands off links to other apps. rate builds RateUsActivity, sets
 * the stars in its dialog, submits, and returns the intent it started. The After methods stop any
 * server and restore Slave's static credit config for later tests.
 */
package engine.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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

import com.q4u.software.AppStart;
import com.q4u.software.Singletons;
import com.q4u.software.mtools.appupdate.v2.DashboardActivity;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import app.pnd.adshandler.R;
import engine.app.creditsystem.RateUsActivity;
import engine.app.server.v2.Slave;
import engine.app.utils.WebViewActivity;

/** The engine's own screens: rate us and the web page as the app reaches them, more features by its declared intent. */
@RunWith(RobolectricTestRunner.class)
public class EngineScreensTest {
    private HttpServer server;

    @After
    public void stopServer() {
        // Only the banner test starts a server, so in the other tests this stays null.
        if (server != null) {
            server.stop(0);
        }
    }

    @After
    public void defaultConfig() {
        Slave.CREDIT_SYSTEM_FEATURE_ACTION.put("Dashboard_batchuninstall", "limited");
        Slave.CREDIT_SYSTEM_INHOUSE_TYPE = "";
        Slave.CREDIT_SYSTEM_INHOUSE_PAGE_ID = "";
    }

    private static Intent rate(Intent intent, float stars) {
        Activity activity = Robolectric.buildActivity(RateUsActivity.class, intent).setup().get();
        // RateUsActivity shows its rating UI as a dialog, which is the latest dialog right after
        // setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar1)).setRating(stars);
        dialog.findViewById(R.id.submitlinear).performClick();
        // A rated submit finishes the activity. The intent it started shows where the rating was
        // sent.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent rate(float stars) {
        return rate(new Intent(RuntimeEnvironment.getApplication(), RateUsActivity.class), stars);
    }

    @Test
    public void aGatedCardsInHousePageIsRateUsWhereALowRatingSendsFeedback() throws Exception {
        // The engine config as its server may set it: the batch card's gate is in-house, its page "gcm_rateapp".
        Slave.CREDIT_SYSTEM_FEATURE_ACTION.put("Dashboard_batchuninstall", "inhouse");
        Slave.CREDIT_SYSTEM_INHOUSE_TYPE = "deeplink";
        Slave.CREDIT_SYSTEM_INHOUSE_PAGE_ID = "gcm_rateapp";
        DashboardActivity dashboard = AppStart.dashboard();
        // card returns null because the in-house gate holds the card back. Pressing the gate
        // dialog's negative button is what leads to the in-house page, whose intent nextScreen
        // then returns.
        assertNull(AppStart.card(dashboard, com.q4u.software.R.id.rl_batch_uninstaller));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Two stars produce a mailto feedback intent instead of the store page.
        Intent feedback = rate(AppStart.nextScreen(dashboard), 2f);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());
    }

    @Test
    public void onlyRatingsAboveThreeOpenTheStorePage() {
        // Three stars still send feedback, while four open the store with the app's package as the
        // id parameter, so the cut-off sits above 3.
        assertEquals(Intent.ACTION_SENDTO, rate(3f).getAction());
        Intent store = rate(4f);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.q4u.software", store.getData().getQueryParameter("id"));
    }

    @Test
    public void submitWithoutStarsKeepsTheDialogOpen() {
        // No stars are set, so submitting leaves the activity running and the dialog showing.
        Activity activity = Robolectric.buildActivity(RateUsActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.submitlinear).performClick();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void moreFeatureShowsTheBannerAndOpensTheClickUrl() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 PNG gives Picasso a real image to decode.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 binds a free port; the banner URL below is built from the bound port.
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
        // Up to 100 rounds of 50 ms real sleep plus 100 ms of looper time, about 5 seconds of real
        // time. Picasso's delay runs on the real clock, so idling the looper alone would not
        // deliver the image.
        for (int i = 0; i < 100 && banner.getDrawable() == null; i++) {
            // Picasso batches its results 200 ms (clock time) before delivering them.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(banner.getDrawable());
        // Tapping the card opens the clickurl extra as an ACTION_VIEW intent.
        activity.findViewById(R.id.cardView_dp).performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Uri.parse("https://feature.example/page"), browse.getData());
    }

    @Test
    public void aWebLinkTapOpensThePageWithTheAppParametersAndOfflineItCloses() throws Exception {
        // Clears shared singletons left by earlier tests in this JVM before the deeplink is
        // routed.
        Singletons.reset();
        AppStart.returningUser(RuntimeEnvironment.getApplication());
        // The click_type "deeplink" and click_value "webview" extras route to the web page, with
        // its URL carried in keyCDOOPEN.
        Intent page = AppStart.nextScreen(AppStart.toDashboard(new Intent(RuntimeEnvironment.getApplication(), MapperActivity.class)
                .putExtra("click_type", "deeplink").putExtra("click_value", "webview").putExtra("keyCDOOPEN", "https://help.example/faq?lang=en")));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();

        // The loaded URL keeps the page's own lang parameter and gains app_id, version and
        // country.
        Uri loaded = Uri.parse(shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("help.example", loaded.getHost());
        assertEquals("en", loaded.getQueryParameter("lang"));
        assertEquals("YOUR_APP_ID", loaded.getQueryParameter("app_id"));
        assertNotNull(loaded.getQueryParameter("version"));
        assertNotNull(loaded.getQueryParameter("country"));
        assertFalse(activity.isFinishing());

        // With no active network info, the second instance finishes before loading any URL.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        WebViewActivity offline = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertTrue(offline.isFinishing());
        assertNull(shadowOf(offline.webView).getLastLoadedUrl());
    }

    @Test
    public void webPageLinksToOtherAppsLeaveThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("URL", "https://help.example/");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.webView;

        // A link on the same site stays in the WebView, so the string overload returns false.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://help.example/next"));
        Uri market = Uri.parse("market://details?id=com.whatsapp");
        // A market link passed through the WebResourceRequest overload returns true, and the
        // activity starts an intent carrying that URI instead.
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
}
