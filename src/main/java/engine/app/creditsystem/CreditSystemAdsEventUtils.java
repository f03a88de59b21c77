/*
 * Gates a feature behind a credit prompt: showCreditPrompt turns placement and key into an action
 * string through Utils.h and asks shouldShowIapPrompt whether a prompt applies. If none applies,
 * it grants access at once; otherwise showPromptDialog builds a full-screen dialog laid out for
 * the action ("rewarded", "limited", "paid", "inhouse", "deduction", "free" or a numeric string).
 * The dialog's buttons forward to an InAppDialog whose methods update per-key counters in
 * GCMPreferences and report the result to a RewardedContinueCallback. The shared promptDialog
 * field links the dialog builder to the premium handler, and counters compared against
 * Slave.CREDIT_SYSTEM_LIMIT_COUNT decide which buttons stay visible.
 */
package engine.app.creditsystem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.pnd.adshandler.R;

import com.google.android.gms.ads.rewarded.RewardItem;

import engine.app.adshandler.AHandler;
import engine.app.fcm.GCMPreferences;
import engine.app.listener.DialogEventListner;
import engine.app.listener.OnRewardedEarnedItem;
import engine.app.server.v2.Slave;
import engine.app.serviceprovider.AdMobRewardedAds;
import engine.app.serviceprovider.Utils;
import engine.app.utils.EngineConstant;

@SuppressWarnings("all")
public class CreditSystemAdsEventUtils {


    /**
     * Host activity: it owns the dialog, supplies resources and preferences, and is passed to the
     * ad and Utils calls.
     */
    public final Activity activity;
    /**
     * Created once from the activity in the constructor; holds the per-key limit, rewarded and
     * deeplink counters that the prompt reads and increments.
     */
    public final GCMPreferences preferences;



    public CreditSystemAdsEventUtils(Activity activity) {
        this.activity = activity;
        this.preferences = new GCMPreferences(activity);
    }

    /**
     * Static accessors let the anonymous classes in showCreditPrompt, and CoinValueTextUpdater,
     * reach the fields through an explicit reference.
     */
    public static Activity getActivity(CreditSystemAdsEventUtils utils) {
        return utils.activity;
    }

    public static GCMPreferences getPreferences(CreditSystemAdsEventUtils utils) {
        return utils.preferences;
    }

    /**
     * Passed as the lambda body to AHandler.h0().P in the rewarded branch; a null view throws.
     */
    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Returns -1 for any string Integer.parseInt rejects, including null; for example "12" gives
     * 12 and "abc" gives -1. A literal "-1" also gives -1, so callers treat it the same as a parse
     * failure.
     */
    public final int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Returns false whenever Slave.hasPurchased is true. Otherwise it returns true for "limited",
     * "free", "paid", "inhouse", "deduction" and any integer string other than "-1", and for
     * "rewarded" only when canShowRewardedAds allows it. A disallowed "rewarded" falls through to
     * false, so showCreditPrompt grants access without a dialog. A null key throws inside the try
     * and yields false.
     */
    public final boolean shouldShowIapPrompt(Context context, String key) {
        try {
            if (Slave.hasPurchased(context)) {
                return false;
            }
            System.out.println("Dana RewardedUtils.isShowIAPPrompt " + key);
            // The cast assumes context is an Activity; anything else throws ClassCastException,
            // which the catch turns into false.
            if (key.equals("rewarded") && canShowRewardedAds((Activity) context)) {
                return true;
            }
            if (key.equals("limited")) {
                return true;
            }
            if (parseIntSafe(key) != -1) {
                return true;
            }
            if (key.equals("free")) {
                return true;
            }

            if (key.equals("paid")) {
                return true;
            }
            if (key.equals("inhouse")) {
                return true;
            }
            if (key.equals("deduction")) {
                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * All three checks must pass: REWARDED_VIDEO_status is exactly "true", Utils.e(activity) is at
     * least Utils.n of the start date, and the per-day limit parses as an integer. A null status
     * or any other exception inside the try yields false; the hasPurchased check sits outside the
     * try.
     */
    public final boolean canShowRewardedAds(Activity activity) {
        if (Slave.hasPurchased(activity)) {
            return false;
        }
        try {

            return Slave.REWARDED_VIDEO_status.equals("true") && Utils.e(activity) >= Utils.n(Slave.REWARDED_VIDEO_start_date) && parseIntSafe(Slave.REWARDED_VIDEO_perdaylimit) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Receives the outcome of a prompt. onAccessGranted follows Continue, the rewarded ad's b
     * callback, or a case with no prompt; onAccessDenied follows the cross button, the deduction
     * refusal and the offline rewarded case; onAccessError comes only from the inhouse branch. The
     * premium button reports none of them.
     */
    public interface RewardedContinueCallback {
        public void onAccessGranted();

        public void onAccessDenied();

        public void onAccessError(String message);
    }

    /**
     * Maps placement and key to an action, then either shows the prompt or grants access directly.
     * The callback can fire before this method returns, in the no-prompt, "free" and some
     * "inhouse" cases.
     */
    public void showCreditPrompt(String placement, String key, String msg, int resourceId, RewardedContinueCallback callback) {
        String action = Utils.h(placement, key);
        if (shouldShowIapPrompt(activity, action)) {
            showPromptDialog(activity, action, placement, key, msg, resourceId, callback, new InAppDialog() {
                @Override
                public void onClose() {
                    callback.onAccessDenied();
                }

                @Override
                public void onContinue() {
                    // Each Continue press counts one use of key; once the count reaches
                    // Slave.CREDIT_SYSTEM_LIMIT_COUNT, the "limited" branch hides Continue on the
                    // next prompt.
                    preferences.setRemainingLimitKey(key, preferences.getRemainingLimitKey(key) + 1);
                    callback.onAccessGranted();
                }

                @Override
                public void onWatchAds(Dialog dialog) {
                    // When Utils.s is false, Utils.N is called with the check-internet string and
                    // the dialog stays open for another try.
                    if (Utils.s(getActivity(CreditSystemAdsEventUtils.this))) {
                        // Only the b callback changes state: it dismisses the prompt, adds one to
                        // the rewarded count for key and grants access. A failure in a only logs,
                        // so the dialog stays up.
                        AHandler.h0().n1(getActivity(CreditSystemAdsEventUtils.this), "REWARDED_PROMPT", false, new OnRewardedEarnedItem() {
                            @Override
                            public void c() {
                                Log.d("RewardedUtils", "onRewardedLoaded: ");
                            }

                            @Override
                            public void b() {
                                Log.d("RewardedUtils", "onRewardedDismiss: ");
                                dialog.dismiss();
                                GCMPreferences preferences = getPreferences(CreditSystemAdsEventUtils.this);
                                preferences.setRemainingRewardedKey(key, getPreferences(CreditSystemAdsEventUtils.this).getRemainingRewardedKey(key) + 1);
                                callback.onAccessGranted();
                            }

                            @Override
                            public void a(String error) {
                                Log.d("RewardedUtils", "onRewardedFailed: " + error);
                            }


                            @Override
                            public void onUserEarnedReward(RewardItem item) {
                                Log.d("RewardedUtils", "onUserEarnedReward: ");
                            }
                        });
                    } else {
                        Utils.N(getActivity(CreditSystemAdsEventUtils.this), getActivity(CreditSystemAdsEventUtils.this).getResources().getString(R.string.check_internet_connections));
                    }
                }

                @Override
                public void onPremium() {
                    // Dismisses the prompt through the shared promptDialog field and reports
                    // nothing to the callback.
                    AHandler.h0().l1(getActivity(CreditSystemAdsEventUtils.this), "false", "demo");
                    if (promptDialog != null) {
                        promptDialog.dismiss();
                    }
                }

            });
        } else {
            callback.onAccessGranted();
        }
        // Runs after either branch, and because Dialog.show does not block, it also runs while the
        // prompt is still on screen.
        AHandler.h0().i1(activity, placement, key, false);
    }

    /**
     * Each showPromptDialog call sets this, replacing any earlier dialog; onPremium dismisses
     * whichever dialog is stored here.
     */
    public Dialog promptDialog;

    /**
     * Builds the dialog first so that every branch finds its views, then sets visibility by
     * action. "free", "inhouse" and "deduction" return before the click handlers and show(), so
     * the dialog built for them never appears. Other actions, including numeric strings, reach the
     * listener wiring and show().
     */
    public final void showPromptDialog(Activity activity, String action, String placement, String key, String msg, int resourceId, RewardedContinueCallback callback, InAppDialog inAppDialog) {
        promptDialog = new Dialog(activity);
        promptDialog.setContentView(R.layout.inapp_binding_dialog_with_credit_system);
        // The black background and match-parent size make the dialog cover the whole screen.
        promptDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        promptDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (promptDialog != null) {
            promptDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // Not cancelable, so back presses and outside taps cannot close it; only the cross,
        // Continue, premium and rewarded paths end it.
        promptDialog.setCancelable(false);
        RelativeLayout rlWAtchAds = promptDialog.findViewById(R.id.rlWatchAds);
        View disableView = promptDialog.findViewById(R.id.disableView);
        RelativeLayout rlContinue = promptDialog.findViewById(R.id.rlContinue);
        LinearLayout rlPremium = promptDialog.findViewById(R.id.rlPremium);
        LinearLayout llOr = promptDialog.findViewById(R.id.llOr);
        ImageView cross_btn = promptDialog.findViewById(R.id.cross_icon);
        ImageView iv = promptDialog.findViewById(R.id.iv);
        TextView tvsucb = promptDialog.findViewById(R.id.tv_subtext);
        TextView tvButton = promptDialog.findViewById(R.id.tvButton);
        TextView tvButtonLimit = promptDialog.findViewById(R.id.tvButtonLimit);
        ProgressBar progress_bar = promptDialog.findViewById(R.id.progress_bar);
        ProgressBar progress_bar_limit = promptDialog.findViewById(R.id.progress_bar_limit);
        // A resourceId of 0 keeps the layout's own image.
        if (resourceId != 0 && iv != null) {
            iv.setImageDrawable(ContextCompat.getDrawable(activity, resourceId));
        }
        LinearLayout adsLayout = promptDialog.findViewById(R.id.adsLayout);
        // The view from AHandler.h0().Z is added for every action, including those that return
        // before show().
        adsLayout.addView(AHandler.h0().Z(activity, "IAP_LimitationPrompt"));
        System.out.println("CreditSystemAdsEventUtils.showRemoveAdsDialog sfdgsdkljg " + action + " " + canShowRewardedAds(activity));
        if (action.equals("free")) {
            callback.onAccessGranted();
            return;
        }

        // Rewarded mode swaps Continue for Watch Ads. disableView is hidden at once when
        // AdMobRewardedAds.c(...).e() is true; otherwise hiding it is handed to AHandler.h0().P.
        if (action.equals("rewarded") && canShowRewardedAds(activity)) {
            rlContinue.setVisibility(View.GONE);
            rlWAtchAds.setVisibility(View.VISIBLE);
            if (AdMobRewardedAds.c(this.activity).e()) {
                disableView.setVisibility(View.GONE);
            } else {
                AHandler.h0().P(this.activity, () -> hideView(disableView));
            }

            int remainingCount = Slave.CREDIT_SYSTEM_LIMIT_COUNT;

            // With a limit of 3, a rewarded count of 1 shows "1/3" and a bar one third full. At a
            // count of 3, the Watch Ads button and the "or" row are hidden and only the free-use
            // text remains.
            if (preferences.getRemainingRewardedKey(key) >= remainingCount) {
                llOr.setVisibility(View.GONE);
                rlWAtchAds.setVisibility(View.GONE);
                tvsucb.setText(activity.getResources().getString(R.string.you_are_using_the_free));
            } else {
                tvsucb.setText(activity.getResources().getString(R.string.you_are_using_per_day_limit));
                progress_bar.setMax(remainingCount);
                progress_bar.setProgress(preferences.getRemainingRewardedKey(key));
                tvButton.setText(preferences.getRemainingRewardedKey(key) + "/" + remainingCount);
            }
        } else if (action.equals("limited")) {
            rlWAtchAds.setVisibility(View.GONE);
            int remainingCount = Slave.CREDIT_SYSTEM_LIMIT_COUNT;
            // A limit of 0 and a used-up count look the same: Continue and the "or" row are
            // hidden. Otherwise, with a limit of 5 and 2 uses, the text gets 5 as its format
            // argument and the bar reads "2/5".
            if (remainingCount == 0) {
                llOr.setVisibility(View.GONE);
                rlContinue.setVisibility(View.GONE);

                tvsucb.setText(activity.getResources().getString(R.string.you_are_using_the_free));
            } else if (preferences.getRemainingLimitKey(key) >= remainingCount) {
                llOr.setVisibility(View.GONE);
                rlContinue.setVisibility(View.GONE);
                tvsucb.setText(activity.getResources().getString(R.string.you_are_using_the_free));
            } else {
                rlContinue.setVisibility(View.VISIBLE);
                tvsucb.setText(activity.getResources().getString(R.string.you_are_using_count_limit, remainingCount));
                progress_bar_limit.setMax(remainingCount);
                progress_bar_limit.setProgress(preferences.getRemainingLimitKey(key));
                tvButtonLimit.setText(preferences.getRemainingLimitKey(key) + "/" + remainingCount);
            }
        } else if (action.equals("paid")) {
            // Hides all three action rows, leaving only the cross and premium controls.
            llOr.setVisibility(View.GONE);
            rlContinue.setVisibility(View.GONE);
            rlWAtchAds.setVisibility(View.GONE);
            tvsucb.setText(activity.getResources().getString(R.string.you_are_using_the_free));
        } else if (action.equals("inhouse")) {
            // Counts are stored under placement + key, so "home" and "edit" share the entry
            // "homeedit". With a limit of 2, the first two accesses go through EngineConstant.F:
            // its b callback adds one and grants access, and its a callback reports onAccessError
            // with the action. From the third access on, and whenever the limit is 0 or less,
            // access is granted directly.
            int remainingCount = Slave.CREDIT_SYSTEM_LIMIT_COUNT;
            if (remainingCount > 0) {
                if (remainingCount > preferences.getDeeplinkFeatureAccessCount(placement + key)) {
                    EngineConstant.F(placement, key, activity, new DialogEventListner() {
                        @Override
                        public void b() {
                            preferences.setDeeplinkFeatureAccessCount(placement + key, preferences.getDeeplinkFeatureAccessCount(placement + key) + 1);
                            callback.onAccessGranted();
                        }

                        @Override
                        public void a() {
                            callback.onAccessError(action);
                        }
                    });
                } else {
                    callback.onAccessGranted();
                }
            } else {
                callback.onAccessGranted();
            }
            return;
        } else if (action.equals("deduction")) {
            // Here the listener's a grants and b denies; the inhouse branch maps them the other
            // way, with b granting.
            EngineConstant.C(activity, new DialogEventListner() {
                @Override
                public void a() {
                    callback.onAccessGranted();
                }

                @Override
                public void b() {
                    callback.onAccessDenied();
                }
            });
            return;
        }

        // Listeners are attached only for actions that reach this point; each forwards to
        // inAppDialog, and Continue and the cross dismiss the dialog first.
        rlWAtchAds.setOnClickListener(v -> {
            inAppDialog.onWatchAds(promptDialog);
        });

        rlContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptDialog.dismiss();
                inAppDialog.onContinue();
            }
        });

        cross_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptDialog.dismiss();
                inAppDialog.onClose();
            }
        });

        rlPremium.setOnClickListener(v -> {
            inAppDialog.onPremium();
        });

        // When Utils.s is false, the check-internet message is shown through Utils.N, but the
        // dialog is still displayed.
        if (!Utils.s(this.activity)) {
            Utils.N(this.activity, this.activity.getResources().getString(R.string.check_internet_connections));
        }
        promptDialog.show();


    }

    /**
     * Shows a rewarded ad through AHandler.h0().m1 with no prompt and no counter. Access is
     * granted on the b callback; when Utils.s is false, access is denied before the message is
     * shown. A failure in a only logs, so the callback receives nothing.
     */
    public void showRewardedAd(RewardedContinueCallback callback) {
        if (Utils.s(activity)) {
            AHandler.h0().m1(activity, "REWARDED_PROMPT", false, new OnRewardedEarnedItem() {
                @Override
                public void c() {
                    Log.d("RewardedUtils", "onRewardedLoaded: ");
                }

                @Override
                public void b() {
                    Log.d("RewardedUtils", "onRewardedDismiss: ");
                    callback.onAccessGranted();
                }

                @Override
                public void a(String error) {
                    Log.d("RewardedUtils", "onRewardedFailed: " + error);
                }


                @Override
                public void onUserEarnedReward(RewardItem item) {
                    Log.d("RewardedUtils", "onUserEarnedReward: ");
                }
            });
        } else {
            callback.onAccessDenied();
            Utils.N(activity, activity.getResources().getString(R.string.check_internet_connections));
        }
    }

    /**
     * Button actions of the prompt. showCreditPrompt supplies the implementation, and onWatchAds
     * receives the dialog so the ad path can dismiss it.
     */
    public interface InAppDialog {
        public void onClose();

        public void onContinue();

        public void onWatchAds(Dialog dialog);

        public void onPremium();
    }
}
