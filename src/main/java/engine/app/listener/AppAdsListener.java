/*
 * Gets either the ad view with a fromCache flag, or the failing provider and a message.
 */
package engine.app.listener;

import android.view.View;

import engine.app.enginev4.AdsEnum;

/** Result of a banner/inline ad request. */
public interface AppAdsListener {
    void onAdLoaded(View adView, boolean fromCache);

    void onAdFailed(AdsEnum provider, String message);
}
