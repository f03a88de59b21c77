// Stand-in for the engine's app-open ad service: only the switches the app turns off.
package engine.app.openads;

public class AppOpenAdsHandler {
    public static boolean appOpenAdEnabled;
    public static boolean showAppOpenAd;
    public static boolean showAppOpenAds;
    public static boolean canShowAppOpenAd;
    public static boolean isAppOpenAdEnabled;
}
