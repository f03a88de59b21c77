// Stand-in for the engine's ad service (AdMob/AppLovin banners, full-screen, rewarded and house ads),
// its premium (billing) page entry and its sign-in prompt. No ad is ever shown: banner methods
// return an empty detached View, callbacks that a flow waits for are posted as "failed"/"done".
package engine.app.adshandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import engine.app.inapp.BillingListCreditSystemThemeThree;
import engine.app.listener.OnBannerAdsIdLoaded;
import engine.app.listener.OnCacheFullAdLoaded;
import engine.app.listener.OnRewardedEarnedItem;
import engine.app.server.v2.CdoAfterCallScreenCampianResponse;

public class AHandler {
    private static final String TAG = "AHandler";
    private static final AHandler INSTANCE = new AHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Called when a full-screen ad closes or could not be shown. */
    public interface FullAdsCallback {
        void onFullAdsDone();
    }

    public static AHandler getInstance() {
        return INSTANCE;
    }

    public static AHandler h0() {
        return INSTANCE;
    }

    public static AHandler L() {
        return INSTANCE;
    }

    private static View emptyView(Context context, String placement) {
        Log.d(TAG, "no ad for " + placement);
        View view = new View(context);
        view.setVisibility(View.GONE); // takes no room in the banner container
        return view;
    }

    // ---- banners and native ads: a fresh, empty, detached View each time ----

    public View getBannerView(Activity activity, String placement) {
        return emptyView(activity, placement);
    }

    public View getBannerView(Activity activity) {
        return emptyView(activity, "banner");
    }

    public View getBannerAdView(Activity activity, String placement) {
        return emptyView(activity, placement);
    }

    public View getBannerAdView(Activity activity, String placement, OnBannerAdsIdLoaded listener) {
        mainHandler.post(listener::onBannerAdFailed);
        return emptyView(activity, placement);
    }

    public View getBannerHeader(Activity activity, String placement) {
        return emptyView(activity, placement);
    }

    public View getBannerRectangle(Activity activity, String placement) {
        return emptyView(activity, placement);
    }

    public View getAdView(Activity activity, String placement) {
        return emptyView(activity, placement);
    }

    public View getNativeAdView(Activity activity) {
        return emptyView(activity, "native");
    }

    public View getNativeAdView(Activity activity, String placement) {
        return emptyView(activity, placement);
    }

    public View getPageAdView(Activity activity, String placement) {
        return emptyView(activity, placement);
    }

    public View getPageBannerView(Activity activity, String placement) {
        return emptyView(activity, placement);
    }

    public View Y(Activity activity, String placement) {
        return emptyView(activity, placement);
    }

    public View Z(Activity activity, String placement) {
        return emptyView(activity, placement);
    }

    public View O(Activity activity) {
        return emptyView(activity, "native");
    }

    public View P(Activity activity) {
        return emptyView(activity, "native");
    }

    // ---- full-screen ads ----

    public void showFullAds(Activity activity, String placement, String type, boolean forced) {
        Log.d(TAG, "no full ad for " + placement);
    }

    public void i1(Activity activity, String placement, String type, boolean forced) {
        showFullAds(activity, placement, type, forced);
    }

    public void showFullAds(Activity activity, String placement) {
        Log.d(TAG, "no full ad for " + placement);
    }

    public void showFullAds(Activity activity, boolean forced) {
        Log.d(TAG, "no full ad");
    }

    /** No ad to show, so the flow continues at once (posted). */
    public void showFullAds(Activity activity, String placement, FullAdsCallback callback) {
        mainHandler.post(callback::onFullAdsDone);
    }

    public void loadFullAdsCache(Activity activity, OnCacheFullAdLoaded listener) {
        mainHandler.post(listener::onFullAdCacheFailed);
    }

    public void loadOnBoardingCacheAd(Activity activity, String placement, OnCacheFullAdLoaded listener) {
        mainHandler.post(listener::onFullAdFailed);
    }

    /** The flow may ask for a full ad; showFullAds then reports it closed. */
    public boolean canShowAds(Context context) {
        return true;
    }

    public boolean isLaunchAdPageEnabled(Context context) {
        return false;
    }

    public Intent getLaunchAdIntent(Activity activity, String flag, String source) {
        return getPremiumPageIntent(activity, flag, source);
    }

    // ---- rewarded ads: never available ----

    /** Calls back when a rewarded ad is ready, which never happens here. */
    public void P(Activity activity, Runnable onReady) {
        Log.d(TAG, "rewarded ad never ready");
    }

    public void m1(Activity activity, String placement, boolean forced, OnRewardedEarnedItem listener) {
        mainHandler.post(() -> listener.a("Rewarded ads are not available"));
    }

    public void n1(Activity activity, String placement, boolean forced, OnRewardedEarnedItem listener) {
        m1(activity, placement, forced, listener);
    }

    // ---- premium page (billing stand-in) ----

    public Intent getPremiumPageIntent(Context context, String flag, String source) {
        return new Intent(context, BillingListCreditSystemThemeThree.class)
                .putExtra(BillingListCreditSystemThemeThree.EXTRA_FLAG, flag)
                .putExtra(BillingListCreditSystemThemeThree.EXTRA_SOURCE, source);
    }

    public void l1(Context context, String flag, String source) {
        Intent intent = getPremiumPageIntent(context, flag, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void showRemoveAds(Context context, String flag, String source) {
        l1(context, flag, source);
    }

    public void showRemoveAdsPrompt(Activity activity, String flag, String source) {
        l1(activity, flag, source);
    }

    // ---- other engine pages ----

    /** No exit ad: the user simply leaves. */
    public void showExitPrompt(Activity activity, View anchor) {
        activity.finish();
    }

    public void showAboutUs(Activity activity) {
        String version = "";
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception ignored) {
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setMessage("Version " + version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void handlePageEvent(Activity activity, String pageId, String eventId, boolean showAd) {
        Log.d(TAG, "page event " + pageId + " " + eventId);
    }

    /** No house promotion is shown. */
    public void showPromotion(Context context) {
        Log.d(TAG, "no promotion");
    }

    public void handlePromotionalClick(Activity activity, String flag, String source) {
        Log.d(TAG, "no promotion for " + source);
    }

    public boolean isCreditSystemEnabled() {
        return true;
    }

    /** Sign-in is not available. */
    public void showLoginPrompt(Activity activity, String source) {
        Log.d(TAG, "sign-in not available (" + source + ")");
    }

    /** No after-call house campaign. */
    public CdoAfterCallScreenCampianResponse getCdoCampaign(Context context) {
        return null;
    }
}
