/*
 * Wraps the Google Mobile Ads SDK for two kinds of ads: interstitials, held in a primary and a
 * secondary slot on the shared singleton, and banners (medium rectangle and inline adaptive) that
 * are kept in AdCacheManager and InlineAdCacheManager. An interstitial is loaded into its slot
 * first, and a later show call plays it, clears the slot once it appears, and, when fromRandom is
 * false, reloads the slot after the user dismisses it. A banner request hands back a cached view
 * at once when there is one and refills the cache in the background. With no cached view it makes
 * a live load guarded by a main-thread timeout, and both the timeout and a failed load fall back
 * to the cache. Throughout, fromRandom decides whether load results reach the caller's listener or
 * are only stored.
 */
package engine.app.serviceprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import engine.app.analytics.AppAnalyticsKt;
import engine.app.analytics.EngineAnalyticsConstant;
import engine.app.enginev4.AdsEnum;
import engine.app.enginev4.LoadAdData;
import engine.app.fcm.GCMPreferences;
import engine.app.listener.AppAdsListener;
import engine.app.listener.AppFullAdsListener;
import engine.app.server.v2.Slave;
import engine.app.utils.EngineConstant;
import engine.app.utils.FullAdsExpandingOverlayHelper;
import engine.util.AdCacheManager;
import engine.util.InlineAdCacheManager;

import java.util.ArrayList;

/**
 * One object owns both interstitial slots and the banner retry and done flags, so every caller
 * that goes through getInstance sees and changes the same state.
 */
public class AdMobAds {
    /**
     * Created lazily by getInstance; stays null until the first call.
     */
    public static AdMobAds instance;
    /**
     * Each slot is filled by its load callback and set back to null when loading fails or when the
     * ad starts showing, so the same loaded ad is not played twice through these fields.
     */
    public InterstitialAd primaryInterstitial, secondaryInterstitial;

    /**
     * Double-checked locking builds the instance once. The activity is used only on that first
     * call, and later calls ignore their argument.
     */
    public static AdMobAds getInstance(Activity activity) {
        if (instance == null) {
            synchronized (AdMobAds.class) {
                if (instance == null) {
                    instance = new AdMobAds(activity);
                }
            }
        }
        return instance;
    }

    /**
     * Starts SDK initialization with an empty completion listener, so no load in this class waits
     * for initialization to finish.
     */
    public AdMobAds(Activity activity) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * Static setter that lets ListInterstitialContentCallback clear the primary slot once its ad
     * is shown.
     */
    public static void setPrimaryInterstitial(AdMobAds ads, InterstitialAd interstitialAd) {
        ads.primaryInterstitial = interstitialAd;
    }

    /**
     * Same as the primary setter, but for the slot filled by loadSecondaryInterstitial.
     */
    public static void setSecondaryInterstitial(AdMobAds ads, InterstitialAd interstitialAd) {
        ads.secondaryInterstitial = interstitialAd;
    }

    /**
     * Static entry point to removeFromParent for callers holding only the instance.
     */
    public static void detachFromParent(AdMobAds ads, View view) {
        ads.removeFromParent(view);
    }

    /**
     * On a cache hit the cached view goes to the listener right away, and a background load with
     * fromRandom and fromCache both true only refills the cache, with no timeout and no listener
     * call. On a miss a live load runs with fromRandom false, so its result or timeout reaches the
     * listener.
     */
    public void loadRectangleBanner(Context activity, String screenName, String rectId, AppAdsListener appAdsListener) {

        // An id that is only whitespace passes this check and is trimmed to an empty unit id
        // below.
        if (rectId != null && !rectId.isEmpty()) {
            String bannerId = rectId.trim();

            Log.d(logTag, "admob_GetBannerRectangleAds: " + bannerId);

            AdView cached = AdCacheManager.getAd();

            if (cached != null) {
                // A View can have only one parent, so a cached view still attached to an earlier
                // container must be detached before the caller adds it elsewhere.
                removeFromParent(cached);

                appAdsListener.onAdLoaded(cached, false);
                Log.d(logTag, "✅ Rectangle ad loaded and cached showwww");
                // Refills the cache for the next request while the current one is served from
                // cache.
                loadRectangleAdView(activity, screenName, bannerId, appAdsListener, true, true);
            } else {
                // Live load: the listener receives the new view, or a cached one if the load fails
                // or times out.
                loadRectangleAdView(activity, screenName, bannerId, appAdsListener, false, false);

            }
        } else {
            appAdsListener.onAdFailed(AdsEnum.ADS_ADMOB, "Banner Rectangle Id null");
        }
    }

    /**
     * Same flow as loadRectangleBanner, but uses InlineAdCacheManager and loadInlineAdView. The
     * failure text on a missing id is shared with the rectangle path.
     */
    public void loadInlineBanner(Context activity, String screenName, String rectId, AppAdsListener appAdsListener) {

        if (rectId != null && !rectId.isEmpty()) {
            String bannerId = rectId.trim();

            Log.d(logTag, "admob_AD_UNIT_INLINE_ID: " + bannerId);

            // Cache lookup for inline banners, kept separate from the rectangle cache so views of
            // different sizes are not mixed.
            AdView cached = InlineAdCacheManager.getAd();

            if (cached != null) {
                removeFromParent(cached);

                appAdsListener.onAdLoaded(cached, false);
                Log.d(logTag, "✅ Rectangle ad loaded and cached showwww");
                loadInlineAdView(activity, screenName, bannerId, appAdsListener, true, true);
            } else {
                loadInlineAdView(activity, screenName, bannerId, appAdsListener, false, false);

            }
        } else {
            appAdsListener.onAdFailed(AdsEnum.ADS_ADMOB, "Banner Rectangle Id null");
        }
    }

    /**
     * Loads one interstitial into primaryInterstitial. When fromRandom is true the listener hears
     * about success or failure. When it is false the load is a silent preload, and
     * showInterstitial reports the outcome later.
     */
    public void loadInterstitial(Context context, String screenName, String initID, AppFullAdsListener listener, boolean fromRandom) {
        if (initID != null && !initID.equals("")) {
            String adID = initID.trim();

            AdRequest adRequest = new AdRequest.Builder().build();
            // Applies the engine's request configuration globally before each request.
            MobileAds.setRequestConfiguration(EngineConstant.getRequestConfiguration());

            InterstitialAd.load(context, adID, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            // The event with the request suffix is logged only when the load
                            // succeeds, not when the request is sent.
                            AppAnalyticsKt.logEvent(context, screenName + EngineAnalyticsConstant.Companion.getFullAds() + EngineAnalyticsConstant.Companion.getRequest());

                            primaryInterstitial = interstitialAd;

                            if (fromRandom)
                                listener.onFullAdLoaded();
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            AppAnalyticsKt.logEvent(context, screenName + EngineAnalyticsConstant.Companion.getFullAds() + EngineAnalyticsConstant.Companion.getFailed() + loadAdError.getMessage());

                            // With the slot null, a later showInterstitial takes its fallback
                            // path: it reloads and reports failure.
                            primaryInterstitial = null;

                            if (fromRandom)
                                listener.onFullAdFailed(AdsEnum.FULL_ADS_ADMOB, loadAdError.getMessage());

                            Log.d(logTag, "onAdFailedToLoad: " + loadAdError.getCode());
                        }
                    });
        } else {
            listener.onFullAdFailed(AdsEnum.FULL_ADS_ADMOB, "Init FullAds Id null");
        }
    }

    /**
     * Mirrors loadInterstitial for secondaryInterstitial and logs under the secondary full-ads
     * event names.
     */
    public void loadSecondaryInterstitial(Context context, String screenName, String initID, AppFullAdsListener listener, boolean fromRandom) {
        if (initID != null && !initID.equals("")) {
            String adID = initID.trim();

            AdRequest adRequest = new AdRequest.Builder().build();
            MobileAds.setRequestConfiguration(EngineConstant.getRequestConfiguration());

            InterstitialAd.load(context, adID, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            AppAnalyticsKt.logEvent(context, screenName + EngineAnalyticsConstant.Companion.getFullAdsSecondary() + EngineAnalyticsConstant.Companion.getRequest());

                            secondaryInterstitial = interstitialAd;

                            if (fromRandom)
                                listener.onFullAdLoaded();
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            AppAnalyticsKt.logEvent(context, screenName + EngineAnalyticsConstant.Companion.getFullAdsSecondary() + EngineAnalyticsConstant.Companion.getFailed() + loadAdError.getMessage());

                            secondaryInterstitial = null;

                            if (fromRandom)
                                listener.onFullAdFailed(AdsEnum.FULL_ADS_ADMOB, loadAdError.getMessage());

                            Log.d(logTag, "onAdFailedToLoad: " + loadAdError.getCode());
                        }
                    });
        } else {
            listener.onFullAdFailed(AdsEnum.FULL_ADS_ADMOB, "Init FullAds Id null");
        }
    }

    /**
     * Tries ids from the list in order, starting at the index held by LoadAdData. Each failure
     * moves the index one place and tries again through a recursive call, and the caller hears of
     * failure only after the last id fails. Earlier ids are never revisited. For example, with
     * three ids and a starting index of 1, a failure at 1 tries 2, and a failure at 2 reports
     * failure. A null or empty entry stops the chain with a failure instead of being skipped.
     */
    public void loadInterstitialFromList(Context context, ArrayList<String> initIds, LoadAdData randomNumberGenerator, AppFullAdsListener listener, boolean fromRandom) {
        if (initIds.size() > 0) {
            // An index outside the list makes ArrayList.get throw IndexOutOfBoundsException.
            int id = randomNumberGenerator.getIndex();
            String initID = initIds.get(id);

            if (initID != null && !initID.equals("")) {
                String adID = initID.trim();

                AdRequest adRequest = new AdRequest.Builder().build();
                MobileAds.setRequestConfiguration(EngineConstant.getRequestConfiguration());

                InterstitialAd.load(context, adID, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                super.onAdLoaded(interstitialAd);

                                // No index is changed on success, so the stored index stays at the
                                // id that last succeeded or was last tried.
                                primaryInterstitial = interstitialAd;
                                if (fromRandom)
                                    listener.onFullAdLoaded();
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);

                                primaryInterstitial = null;
                                // The last index is initIds.size() - 1. Reaching it ends the
                                // chain, and when fromRandom is false nothing is reported.
                                if (id >= initIds.size() - 1) {
                                    if (fromRandom)
                                        listener.onFullAdFailed(AdsEnum.FULL_ADS_ADMOB, loadAdError.getMessage());
                                } else {
                                    // The advanced index is stored in LoadAdData before the
                                    // recursive call, so the next attempt and later callers start
                                    // from it.
                                    randomNumberGenerator.setIndex(id + 1);
                                    loadInterstitialFromList(context, initIds, randomNumberGenerator, listener, fromRandom);
                                }

                                Log.d(logTag, "onAdFailedToLoad: " + loadAdError.getCode());
                            }
                        });
            } else {
                listener.onFullAdFailed(AdsEnum.FULL_ADS_ADMOB, "Init FullAds Id null");
            }
        } else {
            listener.onFullAdFailed(AdsEnum.FULL_ADS_ADMOB, "FUll ads list is empty");
        }
    }

    /**
     * Plays primaryInterstitial if it is loaded. Otherwise it reports failure at once and, when
     * fromRandom is false, starts a reload so a later call can succeed. A null activity or a null
     * or empty id fails immediately without touching the slot.
     */
    public void showInterstitial(Activity activity, String screenName, String initID, AppFullAdsListener listener, boolean fromRandom) {
        if (activity != null && initID != null && !initID.equals("")) {
            String adID = initID.trim();

            if (primaryInterstitial != null) {
                Log.d(logTag, "admob_showFullAds: " + primaryInterstitial + " " + adID);

                // The callback is set before show so no lifecycle event is missed. It captures
                // adID and fromRandom for the reload after dismissal.
                primaryInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AppAnalyticsKt.logEvent(activity, screenName + EngineAnalyticsConstant.Companion.getFullAds() + EngineAnalyticsConstant.Companion.getClicked());
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {

                        super.onAdDismissedFullScreenContent();
                        // The caller is told the ad closed before any reload starts.
                        listener.onFullAdClosed();

                        if (!fromRandom) {
                            // When fromRandom is false, validateActivity runs on the same activity
                            // before the slot is reloaded with the same id.
                            FullAdsExpandingOverlayHelper.validateActivity(activity);
                            loadInterstitial(activity, screenName, adID, listener, false);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        AppAnalyticsKt.logEvent(activity, screenName + EngineAnalyticsConstant.Companion.getFullAds() + EngineAnalyticsConstant.Companion.getFailed() + adError.getMessage());
                        // The slot is not cleared here, so after a failed show the same ad object
                        // stays in primaryInterstitial.
                        listener.onFullAdFailed(AdsEnum.FULL_ADS_ADMOB, adError.getMessage());
                        Log.d(logTag, "onAdFailedToShowFullScreenContent: " + adError.getCode());
                    }

                    @Override
                    public void onAdImpression() {
                        AppAnalyticsKt.logEvent(activity, screenName + EngineAnalyticsConstant.Companion.getFullAds() + EngineAnalyticsConstant.Companion.getImpression());
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();

                        // The slot is cleared as soon as the ad appears, so a show call made while
                        // it is on screen takes the fallback path instead of reusing the ad.
                        primaryInterstitial = null;
                        Log.d(logTag, "onAdShowedFullScreenContent: ");
                    }
                });

                primaryInterstitial.show(activity);
            } else {
                if (!fromRandom) {
                    // The reload is a silent preload, so the failure reported on the next line is
                    // the only callback this call makes.
                    loadInterstitial(activity, screenName, adID, listener, false);
                }

                listener.onFullAdFailed(AdsEnum.FULL_ADS_ADMOB, "Admob Interstitial null");
            }
        } else {
            listener.onFullAdFailed(AdsEnum.FULL_ADS_ADMOB, "FullAds Id null");
        }
    }

    /**
     * Mirrors showInterstitial for secondaryInterstitial, with secondary event names and without
     * the validateActivity step before the reload.
     */
    public void showSecondaryInterstitial(Activity activity, String screenName, String initID, AppFullAdsListener listener, boolean fromRandom) {


        if (activity != null && initID != null && !initID.equals("")) {
            String adID = initID.trim();

            if (secondaryInterstitial != null) {
                Log.d(logTag, "admob_showFullAds: " + secondaryInterstitial + " " + adID);

                secondaryInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AppAnalyticsKt.logEvent(activity, screenName + EngineAnalyticsConstant.Companion.getFullAdsSecondary() + EngineAnalyticsConstant.Companion.getClicked());
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {

                        super.onAdDismissedFullScreenContent();
                        listener.onFullAdClosed();

                        if (!fromRandom) {
                            loadSecondaryInterstitial(activity, screenName, adID, listener, false);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        AppAnalyticsKt.logEvent(activity, screenName + EngineAnalyticsConstant.Companion.getFullAdsSecondary() + EngineAnalyticsConstant.Companion.getFailed() + adError.getMessage());
                        listener.onFullAdFailed(AdsEnum.FULL_ADS_ADMOB, adError.getMessage());
                        Log.d(logTag, "onAdFailedToShowFullScreenContent: " + adError.getCode());
                    }

                    @Override
                    public void onAdImpression() {
                        AppAnalyticsKt.logEvent(activity, screenName + EngineAnalyticsConstant.Companion.getFullAdsSecondary() + EngineAnalyticsConstant.Companion.getImpression());
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();

                        // Cleared when the ad appears, for the same reason as the primary slot.
                        secondaryInterstitial = null;
                        Log.d(logTag, "onAdShowedFullScreenContent: ");
                    }
                });

                secondaryInterstitial.show(activity);
            } else {
                if (!fromRandom) {
                    loadSecondaryInterstitial(activity, screenName, adID, listener, false);
                }

                listener.onFullAdFailed(AdsEnum.FULL_ADS_ADMOB, "Admob Interstitial null");
            }
        } else {
            listener.onFullAdFailed(AdsEnum.FULL_ADS_ADMOB, "FullAds Id null");
        }
    }

    /**
     * A single tag for all log output from this class, also used inside the anonymous callbacks.
     */
    public final String logTag = "AdMobAds";

    /**
     * A view that is already detached, or whose parent is not a ViewGroup, is left unchanged.
     */
    public final void removeFromParent(View adView) {
        ViewParent parent = adView.getParent();
        if (parent instanceof ViewGroup) {
            Log.e(logTag, "Rectangle ad remove ads container: " + parent.toString());
            ((ViewGroup) parent).removeView(adView);
        }

    }

    /**
     * Returns the window width in density-independent pixels for adaptive banner sizing. On
     * Android R and later it reads the current window bounds, which follow multi-window sizes;
     * older versions use the display width. The division is truncated: 1080 px at density 2.75
     * gives 392.7, returned as 392 dp.
     */
    public int getScreenWidthDp(Activity activity) {
        int adWidthPixels;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            adWidthPixels = activity.getWindowManager().getCurrentWindowMetrics().getBounds().width();
        else
            adWidthPixels = displayMetrics.widthPixels;

        return (int) (adWidthPixels / displayMetrics.density);
    }

    /**
     * These flags are shared by every rectangle or inline load on the singleton. Each new load
     * resets both of its kind's flags, and the load callbacks set the done flag, which turns a
     * pending timeout into a no-op.
     */
    public boolean rectangleRetryAvailable = true;
    public boolean rectangleLoadDone = false;
    public boolean inlineRetryAvailable = true;
    public boolean inlineLoadDone = false;


    /**
     * Runs on the main looper after the rectangle timeout unless the load has already succeeded or
     * failed. It serves a cached view if one exists. Otherwise it detaches and destroys the
     * pending view and reports a timeout failure.
     */
    public final void onRectangleTimeout(AppAdsListener appAdsListener, AdView adView) {
        if (!rectangleLoadDone) {
            Log.e(logTag, "⏱ Rectangle ad AdMob request timed out , cancelling... Admob");


            // hasAd and getAd are both checked, so a cache that claims an ad but returns null
            // still ends in a failure report.
            if (AdCacheManager.hasAd()) {
                Log.e(logTag, "Rectangle ad failed: 0002");
                AdView cachedAd = AdCacheManager.getAd();

                if (cachedAd != null) {
                    Log.e(logTag, "Rectangle ad failed: 0003");
                    removeFromParent(cachedAd);
                    appAdsListener.onAdLoaded(cachedAd, false);
                    return;
                } else {
                    Log.e(logTag, "Rectangle ad failed: 0008 aaaa");
                    // The listener is removed before destroy, so a late result from this view
                    // cannot reach appAdsListener after the failure is reported.
                    adView.setAdListener(null);
                    adView.destroy();

                    appAdsListener.onAdFailed(AdsEnum.ADS_ADMOB, "Timeout after Admob");
                }
            } else {
                Log.e(logTag, "Rectangle ad failed: 0008 bbb");
                adView.setAdListener(null);
                adView.destroy();
                appAdsListener.onAdFailed(AdsEnum.ADS_ADMOB, "Timeout after Admob");
            }

        }
    }


    /**
     * Same timeout handling as onRectangleTimeout, driven by inlineLoadDone and
     * InlineAdCacheManager.
     */
    public final void onInlineTimeout(AppAdsListener appAdsListener, AdView adView) {
        if (!inlineLoadDone) {
            Log.e(logTag, "⏱ Rectangle ad AdMob request timed out , cancelling... Admob");

            if (InlineAdCacheManager.hasAd()) {
                Log.e(logTag, "Rectangle ad failed: 0002");
                AdView cachedAd = InlineAdCacheManager.getAd();

                if (cachedAd != null) {
                    Log.e(logTag, "Rectangle ad failed: 0003");
                    removeFromParent(cachedAd);
                    appAdsListener.onAdLoaded(cachedAd, false);
                    return;
                } else {
                    Log.e(logTag, "Rectangle ad failed: 0008 aaaa");
                    adView.setAdListener(null);
                    adView.destroy();

                    appAdsListener.onAdFailed(AdsEnum.ADS_ADMOB, "Timeout after Admob");
                }
            } else {
                Log.e(logTag, "Rectangle ad failed: 0008 bbb");
                adView.setAdListener(null);
                adView.destroy();
                appAdsListener.onAdFailed(AdsEnum.ADS_ADMOB, "Timeout after Admob");
            }

        }
    }


    /**
     * Builds a fresh MEDIUM_RECTANGLE AdView on each call and loads it asynchronously. A
     * successful view is always cached and announced by a local broadcast, and it reaches the
     * listener only when fromRandom is false. A failure falls back to the cache. fromCache is
     * passed unchanged to the listener's onAdLoaded.
     */
    public final void loadRectangleAdView(Context activity,
                                          String screenName,
                                          String bannerId,
                                          AppAdsListener appAdsListener,
                                          boolean fromRandom, boolean fromCache) {

        // Resetting here means the flags describe only the most recent rectangle load.
        rectangleRetryAvailable = true;
        rectangleLoadDone = false;

        AdView adView = new AdView(activity);
        adView.setAdUnitId(bannerId);

        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);


        AdRequest adRequest = new AdRequest.Builder().build();
        MobileAds.setRequestConfiguration(EngineConstant.getRequestConfiguration());

        AppAnalyticsKt.logEvent(activity, screenName + EngineAnalyticsConstant.Companion.getBannerRectangle() + EngineAnalyticsConstant.Companion.getRequest());

        // The main-looper Handler makes the timeout run on the UI thread, where the listener and
        // view calls are made.
        Handler timeoutHandler = new Handler(Looper.getMainLooper());
        Runnable timeoutRunnable = () -> onRectangleTimeout(appAdsListener, adView);
        // Background refills have no timeout, since nobody waits on them.
        if (!fromRandom)
            timeoutHandler.postDelayed(timeoutRunnable, Slave.getMillisecondsForBannerRact(Slave.BANNER_RACT_TIME_OUT_TIMING));

        try {

            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AppAnalyticsKt.logEvent(activity, screenName + EngineAnalyticsConstant.Companion.getBannerRectangle() + EngineAnalyticsConstant.Companion.getClicked());
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(logTag, "Rectangle ad closeddddd: ");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.e(logTag, "Rectangle ad onAdImpression ");
                    AppAnalyticsKt.logEvent(activity, screenName + EngineAnalyticsConstant.Companion.getBannerRectangle() + EngineAnalyticsConstant.Companion.getImpression());

                    // Counts impressions in GCMPreferences under a fixed key, read-modify-write
                    // with +1 on each impression.
                    GCMPreferences gcmPreferences = new GCMPreferences(activity);
                    gcmPreferences.setBannerractUses("onboard_totat_show", gcmPreferences.getBannerractUses("onboard_totat_show") + 1);
                }

                @Override
                public void onAdLoaded() {
                    // Called when ad is loaded
                    Log.d(logTag, "✅ Rectangle ad loaded and cached");
                    // Set before the timeout is cancelled, so a timeout already queued on the
                    // looper sees the load as done and does nothing.
                    rectangleLoadDone = true;
                    timeoutHandler.removeCallbacks(timeoutRunnable);

                    // Every successful view is cached, including one also handed straight to the
                    // listener.
                    AdCacheManager.addAd(adView);

                    // Sent through LocalBroadcastManager, so only receivers inside this app learn
                    // that the cache has a new banner.
                    Intent intent = new Intent("EVENT_BANNER_CACHING");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                    if (!fromRandom) {
                        // The value returned by getAd is not used; the listener receives adView
                        // itself.
                        AdCacheManager.getAd();
                        appAdsListener.onAdLoaded(adView, fromCache);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    rectangleLoadDone = true;
                    timeoutHandler.removeCallbacks(timeoutRunnable);

                    Log.e(logTag, "❌ Rectangle ad failed: " + adError.getMessage());
                    AppAnalyticsKt.logEvent(activity, screenName + EngineAnalyticsConstant.Companion.getBannerRectangle() + EngineAnalyticsConstant.Companion.getFailed());

                    GCMPreferences gcmPreferences = new GCMPreferences(activity);
                    // Counts failures under a separate key from the impression counter.
                    gcmPreferences.setBannerractUses("onboard_totat_show_with_fail", gcmPreferences.getBannerractUses("onboard_totat_show_with_fail") + 1);

                    // Failed background refills report nothing, because the caller was already
                    // served from the cache.
                    if (fromRandom)
                        return;

                    // The flag is true at the start of each load, so the first failure lands here.
                    // It clears the flag, then serves a cached view or reports the error.
                    if (rectangleRetryAvailable) {
                        Log.e(logTag, "Rectangle ad failed: 0001");
                        rectangleRetryAvailable = false;

                        if (AdCacheManager.hasAd()) {
                            Log.e(logTag, "Rectangle ad failed: 0002");
                            AdView cachedAd = AdCacheManager.getAd();

                            if (cachedAd != null) {
                                Log.e(logTag, "Rectangle ad failed: 0003");
                                removeFromParent(cachedAd);
                                appAdsListener.onAdLoaded(cachedAd, false);
                                return;
                            } else {
                                Log.e(logTag, "Rectangle ad failed: 0008 aaaa");
                                appAdsListener.onAdFailed(AdsEnum.ADS_ADMOB, adError.getMessage());
                            }
                        } else {
                            Log.e(logTag, "Rectangle ad failed: 0008 bbb");
                            appAdsListener.onAdFailed(AdsEnum.ADS_ADMOB, adError.getMessage());
                        }
                        return;
                    }

                    // Covers failures after the flag has been cleared: it returns quietly if the
                    // cache reports an ad, and reports the error otherwise.
                    if (!rectangleRetryAvailable) {
                        Log.e(logTag, "Rectangle ad failed: 0004");


                        if (AdCacheManager.hasAd()) {
                            Log.e(logTag, "Rectangle ad failed: 0005");
                            if (AdCacheManager.getAd() != null) {
                                Log.e(logTag, "Rectangle ad failed: 0006");
                                return;
                            }
                            Log.e(logTag, "Rectangle ad failed: 0007");
                            return;
                        }

                        Log.e(logTag, "Rectangle ad failed: 0008 cccc");
                        appAdsListener.onAdFailed(AdsEnum.ADS_ADMOB, adError.getMessage());
                        return;
                    }


                    Log.e(logTag, "Rectangle ad failed: 0008 ddddd");
                    appAdsListener.onAdFailed(AdsEnum.ADS_ADMOB, adError.getMessage());
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.e(logTag, "Rectangle ad onAdOpened ");
                }

                @Override
                public void onAdSwipeGestureClicked() {
                    super.onAdSwipeGestureClicked();
                    Log.e(logTag, "Rectangle ad onAdSwipeGestureClicked: ");
                }
            });


            // loadAd only starts the request. Results arrive through the listener set above.
            adView.loadAd(adRequest); // always preload into cache

        } catch (Exception e) {
            // Errors thrown while setting up the listener or starting the load are turned into an
            // onAdFailed call.
            appAdsListener.onAdFailed(AdsEnum.ADS_ADMOB, e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Same flow as loadRectangleAdView, but the size is an inline adaptive banner at the current
     * width, results go to InlineAdCacheManager, and there is no cache broadcast and no impression
     * counting.
     */
    public final void loadInlineAdView(Context activity,
                                       String screenName,
                                       String bannerId,
                                       AppAdsListener appAdsListener,
                                       boolean fromRandom, boolean fromCache) {

        inlineRetryAvailable = true;
        inlineLoadDone = false;

        AdView adView = new AdView(activity);
        adView.setAdUnitId(bannerId);

        // The context is cast to Activity, so a non-Activity context throws ClassCastException.
        // With a width of 392 dp the SDK is asked for an inline adaptive size 392 dp wide in the
        // current orientation.
        AdSize adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(activity, getScreenWidthDp((Activity) activity));
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        MobileAds.setRequestConfiguration(EngineConstant.getRequestConfiguration());

        AppAnalyticsKt.logEvent(activity, screenName + EngineAnalyticsConstant.Companion.getBannerRectangle() + EngineAnalyticsConstant.Companion.getRequest());

        Handler timeoutHandler = new Handler(Looper.getMainLooper());
        Runnable timeoutRunnable = () -> onInlineTimeout(appAdsListener, adView);
        if (!fromRandom)
            timeoutHandler.postDelayed(timeoutRunnable, Slave.getMillisecondsForBannerRact(Slave.BANNER_RACT_TIME_OUT_TIMING));

        try {

            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AppAnalyticsKt.logEvent(activity, screenName + EngineAnalyticsConstant.Companion.getBannerInline() + EngineAnalyticsConstant.Companion.getClicked());
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(logTag, "Rectangle ad closeddddd: ");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.e(logTag, "Rectangle ad onAdImpression ");
                    AppAnalyticsKt.logEvent(activity, screenName + EngineAnalyticsConstant.Companion.getBannerInline() + EngineAnalyticsConstant.Companion.getImpression());
                }

                @Override
                public void onAdLoaded() {
                    Log.d(logTag, "✅ Rectangle ad loaded and cached");
                    inlineLoadDone = true;
                    timeoutHandler.removeCallbacks(timeoutRunnable);

                    // Inline views are cached separately, and unlike the rectangle path no
                    // broadcast follows.
                    InlineAdCacheManager.addAd(adView);

                    if (!fromRandom) {
                        InlineAdCacheManager.getAd();
                        appAdsListener.onAdLoaded(adView, fromCache);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    inlineLoadDone = true;
                    timeoutHandler.removeCallbacks(timeoutRunnable);

                    Log.e(logTag, "❌ Rectangle ad failed: " + adError.getMessage());
                    AppAnalyticsKt.logEvent(activity, screenName + EngineAnalyticsConstant.Companion.getBannerInline() + EngineAnalyticsConstant.Companion.getFailed());

                    // Failed inline background refills are silent, as in the rectangle path.
                    if (fromRandom)
                        return;

                    // First failure after a load starts: clear the flag, then fall back to the
                    // inline cache or report the error.
                    if (inlineRetryAvailable) {
                        Log.e(logTag, "Rectangle ad failed: 0001");
                        inlineRetryAvailable = false;

                        if (InlineAdCacheManager.hasAd()) {
                            Log.e(logTag, "Rectangle ad failed: 0002");
                            AdView cachedAd = InlineAdCacheManager.getAd();

                            if (cachedAd != null) {
                                Log.e(logTag, "Rectangle ad failed: 0003");
                                removeFromParent(cachedAd);
                                appAdsListener.onAdLoaded(cachedAd, false);
                                return;
                            } else {
                                Log.e(logTag, "Rectangle ad failed: 0008 aaaa");
                                appAdsListener.onAdFailed(AdsEnum.ADS_ADMOB, adError.getMessage());
                            }
                        } else {
                            Log.e(logTag, "Rectangle ad failed: 0008 bbb");
                            appAdsListener.onAdFailed(AdsEnum.ADS_ADMOB, adError.getMessage());
                        }
                        return;
                    }

                    if (!inlineRetryAvailable) {
                        Log.e(logTag, "Rectangle ad failed: 0004");


                        if (InlineAdCacheManager.hasAd()) {
                            Log.e(logTag, "Rectangle ad failed: 0005");
                            if (InlineAdCacheManager.getAd() != null) {
                                Log.e(logTag, "Rectangle ad failed: 0006");
                                return;
                            }
                            Log.e(logTag, "Rectangle ad failed: 0007");
                            return;
                        }

                        Log.e(logTag, "Rectangle ad failed: 0008 cccc");
                        appAdsListener.onAdFailed(AdsEnum.ADS_ADMOB, adError.getMessage());
                        return;
                    }


                    Log.e(logTag, "Rectangle ad failed: 0008 ddddd");
                    appAdsListener.onAdFailed(AdsEnum.ADS_ADMOB, adError.getMessage());
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.e(logTag, "Rectangle ad onAdOpened ");
                }

                @Override
                public void onAdSwipeGestureClicked() {
                    super.onAdSwipeGestureClicked();
                    Log.e(logTag, "Rectangle ad onAdSwipeGestureClicked: ");
                }
            });


            adView.loadAd(adRequest); // always preload into cache

        } catch (Exception e) {
            appAdsListener.onAdFailed(AdsEnum.ADS_ADMOB, e.getMessage());
            e.printStackTrace();
        }
    }

}
