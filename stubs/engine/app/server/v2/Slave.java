// Stand-in for the engine's remote configuration (the maker's config server): no server is reached,
// so every value is the plain default given here; hasPurchased answers "not purchased" unless a test's
// own call says otherwise.
package engine.app.server.v2;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

/** Fields stay mutable as they are for a fetched config. */
public class Slave {
    /** Free uses of a "limited" feature (and rewarded unlocks) before only Premium remains. */
    public static int CREDIT_SYSTEM_LIMIT_COUNT = 3;
    /** Credit-gate action per feature, keyed placement + "_" + key (see Utils.h). */
    public static Map<String, String> CREDIT_SYSTEM_FEATURE_ACTION = new HashMap<>();

    static {
        for (String feature : new String[]{"Dashboard_pendingupdate", "Dashboard_batchuninstall", "Dashboard_wastatus",
                "BatchUninstaller_uninstallbutton", "AppDetailsPage_updatebutton", "Status_mydownloads", "Pending_applistclick"}) {
            CREDIT_SYSTEM_FEATURE_ACTION.put(feature, "limited");
        }
    }

    public static String REWARDED_VIDEO_status = "false";
    public static String REWARDED_VIDEO_start_date = "0";
    public static String REWARDED_VIDEO_perdaylimit = "0";

    public static String CREDIT_DAILY_COIN = "5";
    public static String CREDIT_WELCOME_COIN = "10";
    public static String CREDIT_WATCHADS_COIN = "2";
    public static String CREDIT_NOTIFICATION_COIN = "1";

    public static String CREDIT_SYSTEM_INHOUSE_PAGE_ID = "";
    public static String CREDIT_SYSTEM_INHOUSE_TYPE = "";
    public static String CREDIT_SYSTEM_INHOUSE_URL = "";

    public static String RATE_APP_BG_COLOR;
    public static String RATE_APP_rateapptext = "If you enjoy using this app, please take a moment to rate it. Thanks for your support!";
    public static String RATE_APP_HEADER_TEXT = "Rate us";
    public static String RATE_APP_TEXT_COLOR;
    public static String RATE_APP_BUTTON_TEXT;
    public static String RATE_APP_BUTTON_TEXT_COLOR;
    public static String RATE_APP_BUTTON_BG;

    /** Version request type: "2" store page only, "3" version server only, else both. */
    public static String ETC_1 = "3";
    /** Version re-check threshold in minutes; empty means the default. */
    public static String ETC_2 = "";
    /** "1" sends the update notification straight to the update list. */
    public static String ETC_5 = "0";

    public static String ABOUTDETAIL_PRIVACYPOLICY = "https://privacy.example/";
    public static String after_call;
    /** Seconds. */
    public static String BANNER_RACT_TIME_OUT_TIMING = "5";

    private static boolean purchased;

    /** Billing is not available, so nothing has been bought; only a test may say otherwise. */
    public static boolean hasPurchased(Context context) {
        return purchased;
    }

    @VisibleForTesting
    public static void setPurchasedForTest(boolean value) {
        purchased = value;
    }

    /** Seconds as text to milliseconds; anything unparsable gives 5 s. */
    public static long getMillisecondsForSplash(String seconds) {
        return secondsToMillis(seconds);
    }

    public static long getMillisecondsForBannerRact(String seconds) {
        return secondsToMillis(seconds);
    }

    private static long secondsToMillis(String seconds) {
        try {
            return Long.parseLong(seconds.trim()) * 1000L;
        } catch (Exception e) {
            return 5000L;
        }
    }
}
