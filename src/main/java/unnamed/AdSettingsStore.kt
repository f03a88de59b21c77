/*
 * Declares how ad settings are read and written: the chosen ad type and per-variant AdConfig, unit
 * keys for AdMob, GAM, Amazon and Applovin, enable and should-fill flags, and key pools. Storage,
 * defaults and how the flags combine are left to each implementation.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface AdSettingsStore {
    fun getAdType(): AdType
    fun setAdType(type: AdType)

    /**
     * The star-projected element type tells collectors only that settings changed, so any typed
     * value has to be re-read through the getters.
     */
    fun getChangesFlow(): Flow<*>

    fun getAdConfig(variant: AdVariant): AdConfig
    fun setAdConfig(typeValue: AdConfig)
    fun storeAdConfig(typeValue: AdConfig)

    fun isAdsEnabled(): Boolean

    fun getAdMobNativeKey(): String
    /**
     * Key setters accept null while their getters return a non-null String, so an implementation
     * has to turn a stored null into some string when it is read.
     */
    fun setAdMobNativeKey(adMobNativeKey: String?)
    fun setAdMobShouldFill(shouldFill: Boolean)

    fun getAdMobBannerKey(): String
    fun setAdMobBannerKey(value: String?)
    fun isBannerEnabled(): Boolean
    fun getAdMobInterstitialKey(): String
    fun setAdMobInterstitialKey(value: String?)
    fun isInterstitialEnabled(): Boolean
    fun getAdMobMrecKey(): String
    fun setAdMobMrecKey(adMobMrecKey: String?)
    fun isReloadEnabled(): Boolean
    fun isPreloadEnabled(): Boolean
    fun setPreloadEnabled(isPreloadEnabled: Boolean)
    fun setAdMobReloadEnabled(isAdMobReloadEnabledState: Boolean)
    fun setAdMobDynamicKey(adMobDynamicKey: String?)
    /**
     * Unlike the other key getters, this one is nullable, so callers have to handle a missing
     * dynamic key.
     */
    fun getAdMobDynamicKey(): String?

    fun setNativeShouldFill(shouldFill: Boolean)

    fun setBannerShouldFill(shouldFill: Boolean)

    fun setInterstitialShouldFill(shouldFill: Boolean)

    fun setMrecShouldFill(shouldFill: Boolean)

    // GAM settings
    fun isGamEnabled(): Boolean
    fun setGamInterstitialKey(value: String?)
    fun getGamInterstitialKey(): String
    fun setGamMrecKey(gamMrecKey: String?)
    fun getGamMrecKey(): String
    fun getGamKey(): String
    fun setGamKey(gamKey: String?)
    fun setGamShouldFill(shouldFill: Boolean)
    fun isMrecEnabled(): Boolean

    // Amazon settings
    fun getAmazonSlotId(): String
    fun setAmazonSlotId(amazonSlotId: String?)
    fun setAmazonShouldFill(shouldFill: Boolean)
    /**
     * This is declared as a read-only property rather than a getter function, so implementations
     * override it as a val or with a custom getter.
     */
    val isBiddingEnabled: Boolean

    // Applovin settings
    fun isNativeEnabled(): Boolean
    fun isApplovinEnabled(): Boolean
    fun getApplovinNativeKey(): String
    fun setApplovinNativeKey(applovinNativeKey: String?)
    fun setApplovinShouldFill(shouldFill: Boolean)
    fun getApplovinBannerKey(): String
    fun setApplovinBannerKey(value: String?)
    fun getApplovinInterstitialKey(): String
    fun setApplovinInterstitialKey(value: String?)
    fun getApplovinMrecKey(): String
    fun setApplovinMrecKey(applovinMrecKey: String?)

    fun clearSettings()

    // Key pools
    fun getAdMobKeys(): List<String>

    fun getApplovinKeys(): List<String>

}
