/*
 * Unlike AppFullAdsListener, no method here forwards to another, so an override of one pair is not
 * reached through the other pair.
 */
package engine.app.listener;

/**
 * Result of caching a full-screen ad. Implementers override either onFullAdLoaded/onFullAdFailed
 * or onFullAdCached/onFullAdCacheFailed; every method has an empty default.
 */
public interface OnCacheFullAdLoaded {
    default void onFullAdLoaded() {
    }

    default void onFullAdFailed() {
    }

    default void onFullAdCached() {
    }

    default void onFullAdCacheFailed() {
    }
}
