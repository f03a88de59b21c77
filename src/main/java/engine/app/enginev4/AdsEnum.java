/*
 * Passed with ad failures to name the provider that failed.
 */
package engine.app.enginev4;

/** Ad providers named in ad results. */
public enum AdsEnum {
    ADS_ADMOB,
    FULL_ADS_ADMOB,
    APP_OPEN_ADS_APPLOVIN
}
