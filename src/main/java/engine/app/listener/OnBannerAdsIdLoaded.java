/*
 * The two name pairs are separate methods and no default forwards between them, so a caller that
 * uses one pair never reaches an override of the other.
 */
package engine.app.listener;

/**
 * Result of a banner request. Implementers override either onBannerAdsIdLoaded/onBannerAdsIdFailed
 * or onBannerAdLoaded/onBannerAdFailed; every method has an empty default.
 */
public interface OnBannerAdsIdLoaded {
    default void onBannerAdsIdLoaded() {
    }

    default void onBannerAdsIdFailed() {
    }

    default void onBannerAdLoaded() {
    }

    default void onBannerAdFailed() {
    }
}
