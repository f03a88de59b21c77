/*
 * A show callback for interstitials loaded through AdMobAds.loadInterstitialFromList. The caller
 * fills its public fields before attaching it. On dismissal it tells the listener the ad closed
 * and, when fromRandom is false, loads again from the list, starting at the index currently stored
 * in LoadAdData.
 */
package engine.app.serviceprovider;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import engine.app.enginev4.AdsEnum;
import engine.app.enginev4.LoadAdData;
import engine.app.listener.AppFullAdsListener;

import java.util.ArrayList;

class ListInterstitialContentCallback extends FullScreenContentCallback {
   public AppFullAdsListener listener;
   public boolean fromRandom;
   public Activity activity;
   public ArrayList initIds;
   public LoadAdData randomNumberGenerator;
   public AdMobAds adMobAds;

   @Override
   public void onAdDismissedFullScreenContent() {
      super.onAdDismissedFullScreenContent();
      listener.onFullAdClosed();
      if (!fromRandom) {
         adMobAds.loadInterstitialFromList(activity, initIds, randomNumberGenerator, listener, false);
      }

   }

   @Override
   public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
      super.onAdFailedToShowFullScreenContent(adError);
      listener.onFullAdFailed(AdsEnum.FULL_ADS_ADMOB, adError.getMessage());
      Log.d("AdMobAds", "onAdFailedToShowFullScreenContent: " + adError.getCode());
   }

   @Override
   public void onAdImpression() {
      super.onAdImpression();
   }

   @Override
   public void onAdShowedFullScreenContent() {
      super.onAdShowedFullScreenContent();
      // Clears the singleton's primary slot once the ad appears, so a later show call does not
      // reuse it.
      AdMobAds.setPrimaryInterstitial(adMobAds, null);
      Log.d("AdMobAds", "onAdShowedFullScreenContent: ");
   }
}
