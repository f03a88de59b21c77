/*
 * Every method defaults to doing nothing, so implementers override only the events they need.
 * Overriding a short name replaces its forward, so calls through that name no longer reach the
 * named method.
 */
package engine.app.listener;

import engine.app.enginev4.AdsEnum;

/**
 * Result of a full-screen ad. Callers use both the named methods and the short names X (failed),
 * i0 (loaded) and j (closed); the short names forward to the named ones.
 */
public interface AppFullAdsListener {
    default void onFullAdLoaded() {
    }

    default void onFullAdFailed(AdsEnum provider, String message) {
    }

    default void onFullAdClosed() {
    }

    default void X(AdsEnum provider, String message) {
        onFullAdFailed(provider, message);
    }

    default void i0() {
        onFullAdLoaded();
    }

    default void j() {
        onFullAdClosed();
    }
}
