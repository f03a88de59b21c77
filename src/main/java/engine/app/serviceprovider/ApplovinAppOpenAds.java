/*
 * Wraps an AppLovin MAX app-open ad in a lazily created singleton. Constructing it starts SDK
 * initialization with the app id from resources. loadAd creates and loads a MaxAppOpenAd into the
 * shared appOpenAd field, and showAd displays that ad if it is ready. Both methods install a
 * MaxAdListener that forwards outcomes to an AppFullAdsListener. When an ad is hidden, they clear
 * appOpenAd and call loadAd again with isOpenAd false, so the next ad preloads quietly.
 */
package engine.app.serviceprovider;

import android.app.Activity;
import android.content.Context;

import app.pnd.adshandler.R;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import engine.app.enginev4.AdsEnum;
import engine.app.listener.AppFullAdsListener;

import java.util.Arrays;

public class ApplovinAppOpenAds {
    public MaxAppOpenAd appOpenAd;
    public static ApplovinAppOpenAds instance;
    /**
     * Double-checked locking creates one instance; the activity passed on later calls is unused,
     * since only the first construction initializes the SDK.
     */
    public static ApplovinAppOpenAds getInstance(Activity activity) {

        if (instance == null) {
            synchronized (ApplovinAppOpenAds.class) {
                if (instance == null) {
                    instance = new ApplovinAppOpenAds(activity);
                }
            }
        }
        return instance;
    }

    public ApplovinAppOpenAds(Activity activity) {

        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(activity.getResources().getString(R.string.app_id_applovin))
                .setMediationProvider("max")
                .setTestDeviceAdvertisingIds( Arrays.asList(new String[]{"YOUR_TEST_DEVICE_ADVERTISING_ID"}))
                .build();
        // Initialization runs asynchronously; the completion lambda hands the resulting
        // configuration to onSdkInitialized.
        AppLovinSdk.getInstance(activity).initialize(initConfig, config -> {

            // AppLovin SDK is initialized
            onSdkInitialized(config);
        });

    }

    public static void onSdkInitialized(AppLovinSdkConfiguration configuration) {


    }

    public void loadAd(Context context, String id, AppFullAdsListener listener, boolean isOpenAd) {

        // A null context or a null or empty id is reported through listener.X with "Id null"
        // before any ad object is built.
        if (context == null || id == null || id.equals("")) {

            listener.X(AdsEnum.APP_OPEN_ADS_APPLOVIN, "Id null");
            return;

        }

        // A ready ad is kept, so repeated calls do not reload it; a missing or not-yet-ready ad is
        // replaced by a fresh MaxAppOpenAd for this id.
        if ((appOpenAd == null || !appOpenAd.isReady())) {

            // Create a new MaxAppOpenAd instance
            appOpenAd = new MaxAppOpenAd(id);
            appOpenAd.setListener(new MaxAdListener() {

                @Override
                public void onAdLoaded(MaxAd ad) {

                    // With isOpenAd false, as in the reload after hiding, load success and load
                    // failure are not forwarded to the listener.
                    if (isOpenAd)
                        listener.i0();

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {

                    if (isOpenAd) {
                        listener.X(AdsEnum.APP_OPEN_ADS_APPLOVIN, error.getMessage());
                    }

                }


                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                    // Clearing the field first makes the null check in the recursive loadAd build
                    // a new ad object.
                    appOpenAd=null;
                    listener.j();
                    // Load again so that the next ad is ready when it should be shown
                    loadAd(context, id, listener,false);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                    listener.X(AdsEnum.APP_OPEN_ADS_APPLOVIN, error.getMessage());

                }
            });

            // Load the ad
            appOpenAd.loadAd();
        }
    }

    public void showAd(Activity activity, String id, AppFullAdsListener listener) {

        if (activity == null || id == null || id.equals("")) {

            listener.X(AdsEnum.APP_OPEN_ADS_APPLOVIN, "Id null");
            return;
        }

        // Showing needs both an ad left by an earlier loadAd and an initialized SDK; otherwise
        // "Not Initialized " goes to listener.X.
        if (appOpenAd != null && AppLovinSdk.getInstance(activity).isInitialized()) {


            if (appOpenAd.isReady()) {

                // The listener is replaced here so that callbacks while showing use this call's
                // listener and activity.
                appOpenAd.setListener(new MaxAdListener() {

                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        listener.i0();

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        listener.X(AdsEnum.APP_OPEN_ADS_APPLOVIN, error.getMessage());
                    }



                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {

                        appOpenAd=null;
                        listener.j();
                        // Load again so that the next ad is ready when it should be shown
                        loadAd(activity, id, listener,false);

                    }

                    @Override
                    public void onAdClicked(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                        listener.X(AdsEnum.APP_OPEN_ADS_APPLOVIN, error.getMessage());

                    }
                });

                appOpenAd.showAd();
            }

            else
            {
                // A not-ready ad is loaded again and keeps the listener it already has; nothing is
                // shown during this call.
                appOpenAd.loadAd();
            }
        }else{
            listener.X(AdsEnum.APP_OPEN_ADS_APPLOVIN, "Not Initialized ");

        }
    }


}
