/*
 * Supplies fixed name strings for ad placements and analytics events in three forms: static
 * fields, static getters and instance getters. Instance getters need an object, which is why
 * Companion and a exist; both refer to the single instance created when the class loads. Every
 * getter returns a literal, so its value never changes. The static fields are not final, so any
 * code can reassign them.
 */
package engine.app.analytics;

/**
 * Ad placement and analytics event names. Callers read them as static fields, static methods, and
 * through the holders Companion and a (one instance).
 */
public class EngineAnalyticsConstant {
    /**
     * It is created eagerly at class load, and the class has no instance state, so sharing one
     * object carries nothing between callers.
     */
    public static final EngineAnalyticsConstant Companion = new EngineAnalyticsConstant();
    public static final EngineAnalyticsConstant a = Companion;

    /**
     * Not final: a write here changes the name that every later reader sees.
     */
    public static String BATCH_UNINSTALLER_PAGE = "BATCH_UNINSTALLER_PAGE";
    public static String BATCH_UNINSTALLER_DELETE = "BATCH_UNINSTALLER_DELETE";
    public static String BATCH_UNINSTALLER_CANCEL = "BATCH_UNINSTALLER_CANCEL";
    public static String MY_DOWNLOADS_TAB_CHANGED = "MY_DOWNLOADS_TAB_CHANGED";
    public static String onboardingFullAdsSource = "ONBOARDING_FULL_ADS";
    public static String statusPageSelected = "STATUS_PAGE_SELECTED";
    public static String promptScreenName = "PROMPT_SCREEN";

    public static String dashboardFullAdsKey() {
        return "DASHBOARD_FULL_ADS";
    }

    public static String statusTabSelectedEvent() {
        return "STATUS_TAB_SELECTED";
    }

    public static String getBannerAnalyticsId() {
        return "BANNER_ANALYTICS";
    }

    public static String getScanPromptBannerTag() {
        return "SCAN_PROMPT_BANNER";
    }

    public static String getLanguagePageEvent() {
        return "LANGUAGE_PAGE";
    }

    public static String getSettingsPageEvent() {
        return "SETTINGS_PAGE";
    }

    public static String getAdPlacementName() {
        return "AD_PLACEMENT";
    }

    public static String getCreditSystemSource() {
        return "CREDIT_SYSTEM";
    }

    /**
     * These are instance methods, so call them as Companion.getAdsPageName() or through a.
     */
    public String getAdsPageName() {
        return "ADS_PAGE";
    }

    public String getMorePagePlacement() {
        return "MORE_PAGE";
    }

    public String getSettingPagePlacement() {
        return "SETTING_PAGE";
    }

    public String getDashboardPage() {
        return "DASHBOARD_PAGE";
    }

    public String getGalleryItemClick() {
        return "GALLERY_ITEM_CLICK";
    }

    public String getChatTabChangePlacement() {
        return "CHAT_TAB_CHANGE";
    }

    public String getConversationBannerPlacement() {
        return "CONVERSATION_BANNER";
    }

    public String getVideoScreenName() {
        return "VIDEO_SCREEN";
    }

    public String getTransLaunchFullAdsTag() {
        return "TRANS_LAUNCH_FULL_ADS";
    }

    public String getSplashBannerId() {
        return "SPLASH_BANNER";
    }

    public String getUpdateNotificationEvent() {
        return "UPDATE_NOTIFICATION";
    }

    /** All-updates page placement. */
    public String s0() {
        return "ALL_UPDATES_PAGE";
    }

    /** Deleted-media image page placement. */
    public String g0() {
        return "IMAGE_PAGE";
    }
}
