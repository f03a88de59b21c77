/*
 * Wraps one private preferences file with a typed getter and setter per key. Unset flags read
 * false, unset counts read 0 and unset strings read their stated default, so a fresh install
 * starts with every flag off. Writes use apply, which updates what getters return at once and
 * saves to disk later. Per-feature counters add the feature key to their preference key, and the
 * limited-use count also adds today's date. addedCoinUpdate is the only method that reaches
 * outside the file: it changes the balance and then calls the credit API.
 */
package engine.app.fcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import engine.app.creditsystem.CreditSystemCoinRefreshCallback;
import engine.app.retrofit.api.ApiHelper;

/**
 * The engine's app preferences: first-run and onboarding flags, language index, credit-system
 * counters and the local coin balance. One key per property.
 */
public class GCMPreferences {
    private static final String PREF_NAME = "engine_gcm_preferences";
    /**
     * The context is kept only for the credit request in addedCoinUpdate; the preferences object
     * is taken from it once, in the constructor.
     */
    private final Context context;
    private final SharedPreferences preferences;

    public GCMPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * These are the shared defaults, false for every flag and 0 for every count, so reading a key
     * that was never set is not an error.
     */
    private boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Stored under FirstTime, apart from FirsttimeString, so the boolean and the string form are
     * independent and can disagree.
     */
    public boolean isFirsttime() {
        return getBoolean("FirstTime");
    }

    public void setFirstTime(boolean value) {
        putBoolean("FirstTime", value);
    }

    /** "true" until the first launch is completed. */
    public String getFirsttimeString() {
        return preferences.getString("FirsttimeString", "true");
    }

    public void setFirsttimeString(String value) {
        preferences.edit().putString("FirsttimeString", value).apply();
    }

    public boolean isFromLanguage() {
        return getBoolean("FromLanguage");
    }

    public void setFromLanguage(boolean value) {
        putBoolean("FromLanguage", value);
    }

    public boolean isFullAdsShow() {
        return getBoolean("FullAdsShow");
    }

    public void setFullAdsShow(boolean value) {
        putBoolean("FullAdsShow", value);
    }

    public boolean isLanguagePageShown() {
        return getBoolean("LanguagePageShown");
    }

    public void setLanguagePageShown(boolean value) {
        putBoolean("LanguagePageShown", value);
    }

    public boolean isSkipPermission() {
        return getBoolean("SkipPermission");
    }

    public void setSkipPermission(boolean value) {
        putBoolean("SkipPermission", value);
    }

    public int getRemainingTutorialPage() {
        return getInt("RemainingTutorialPage");
    }

    public void setRemainingTutorialPage(int value) {
        putInt("RemainingTutorialPage", value);
    }

    /** Index into the language list; 0 is the first entry. */
    public int getLanguage() {
        return getInt("Language");
    }

    public void setLanguage(int index) {
        putInt("Language", index);
    }

    public boolean getHasNewStatus() {
        return getBoolean("HasNewStatus");
    }

    public void setHasNewStatus(boolean value) {
        putBoolean("HasNewStatus", value);
    }

    /** Class name of the launcher screen. */
    public String getSplashName() {
        return preferences.getString("SplashName", "com.q4u.software.mtools.appupdate.SplashActivityV3");
    }

    public String getPriviousPackageName() {
        return preferences.getString("PriviousPackageName", "");
    }

    public void setPriviousPackageName(String packageName) {
        preferences.edit().putString("PriviousPackageName", packageName).apply();
    }

    /** A random id made on first use and kept. */
    public String getUniqueId() {
        // null, not empty text, marks the first call; a new random UUID is then stored, so later
        // calls return the same text. Clearing app data loses the id, and the next call makes
        // another.
        String id = preferences.getString("UniqueId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("UniqueId", id).apply();
        }
        return id;
    }

    /** Push token; empty while no push service is registered. */
    public String getVirtualGCMID() {
        return preferences.getString("VirtualGCMID", "");
    }

    /** Free uses of a "limited" feature today: the count starts again each day. */
    public int getRemainingLimitKey(String key) {
        // The key joins the feature key and today's date, so feature scan reads
        // RemainingLimitKey_scan_ followed by the yyyyMMdd day. On a new day that key was never
        // written, so the count reads 0, and older days' keys stay in the file. A get just before
        // midnight and a set just after it touch different keys.
        return getInt("RemainingLimitKey_" + key + "_" + today());
    }

    public void setRemainingLimitKey(String key, int value) {
        putInt("RemainingLimitKey_" + key + "_" + today(), value);
    }

    private static String today() {
        // Formatted in the device's default time zone, so the day rolls over at local midnight;
        // Locale.US keeps the digits ASCII, so keys stay the same under any device language.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public int getRemainingRewardedKey(String key) {
        // This key has no date in it, so unlike the limited-use count it does not reset each day.
        return getInt("RemainingRewardedKey_" + key);
    }

    public void setRemainingRewardedKey(String key, int value) {
        putInt("RemainingRewardedKey_" + key, value);
    }

    public int getDeeplinkFeatureAccessCount(String key) {
        return getInt("DeeplinkFeatureAccessCount_" + key);
    }

    public void setDeeplinkFeatureAccessCount(String key, int value) {
        putInt("DeeplinkFeatureAccessCount_" + key, value);
    }

    public int getCreditSystemCoinValue() {
        return getInt("CreditSystemCoinValue");
    }

    public void setCreditSystemCoinValue(int value) {
        putInt("CreditSystemCoinValue", value);
    }

    public boolean isWelcomeCoinClaim() {
        return getBoolean("WelcomeCoinClaim");
    }

    public void setWelcomeCoinClaim(boolean value) {
        putBoolean("WelcomeCoinClaim", value);
    }

    public boolean isDailyCoinClaim() {
        return getBoolean("DailyCoinClaim");
    }

    public void setDailyCoinClaim(boolean value) {
        putBoolean("DailyCoinClaim", value);
    }

    /**
     * Adds coins (numeric text) to the local balance, then records the claim in the credit ledger,
     * which tells the callback. Non-numeric text adds nothing.
     */
    public void addedCoinUpdate(String coins, String title, String type, CreditSystemCoinRefreshCallback callback) {
        try {
            // The text is trimmed before parsing, so " 10 " on a balance of 40 stores 50. Null
            // text or a number outside the int range also throws, is caught, and leaves the
            // balance unchanged.
            setCreditSystemCoinValue(getCreditSystemCoinValue() + Integer.parseInt(coins.trim()));
        } catch (Exception e) {
            android.util.Log.d("GCMPreferences", "addedCoinUpdate " + title + " " + type + ": " + e);
        }
        // The request is sent after the local update, and also when parsing failed, with the
        // original text as given.
        ApiHelper.INSTANCE.sendCreditRequest(context, type, title, coins, callback);
    }
}
