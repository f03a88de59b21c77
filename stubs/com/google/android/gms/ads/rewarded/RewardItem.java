// Stand-in for Google Mobile Ads' reward item (play-services-ads is not on Maven Central); only the type is used.
package com.google.android.gms.ads.rewarded;

/**
 * Declares neither getAmount nor getType, which the Google Mobile Ads interface has.
 */
public interface RewardItem {
}
