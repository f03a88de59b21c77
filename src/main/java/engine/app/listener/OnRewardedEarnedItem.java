/*
 * All four methods are abstract; the reward arrives as the ads library's RewardItem, which carries
 * a type and an amount.
 */
package engine.app.listener;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Rewarded ad events: a = failed (with the error), b = dismissed, c = loaded. */
public interface OnRewardedEarnedItem {
    void a(String error);

    void b();

    void c();

    void onUserEarnedReward(RewardItem item);
}
