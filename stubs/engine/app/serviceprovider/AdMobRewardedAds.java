// Stand-in for the engine's AdMob rewarded-ad service: a rewarded ad is never ready.
package engine.app.serviceprovider;

import android.app.Activity;

public class AdMobRewardedAds {
    private static final AdMobRewardedAds INSTANCE = new AdMobRewardedAds();

    public static AdMobRewardedAds c(Activity activity) {
        return INSTANCE;
    }

    /** Is a rewarded ad loaded and ready? */
    public boolean e() {
        return false;
    }
}
