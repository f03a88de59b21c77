/*
 * Shows the side menu screen. Each entry either opens another screen or runs a helper and logs an
 * analytics event. The screen also shows a banner ad, the current language name and, only when
 * consent rules require it, a privacy options button. Changing the language goes through a result
 * launcher: a successful pick applies the new app locale and closes this menu.
 */
package com.q4u.software.mtools.appupdate.v2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

import com.application.appsrc.activity.LanguageActivity
import com.application.appsrc.utils.getLanguageMap
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.q4u.software.databinding.ActivityDrawerMenuBinding
import com.tools.batch.activity.BaseActivity

import engine.app.adshandler.AHandler
import engine.app.adshandler.PromptHander
import engine.app.analytics.logAnalyticsEvent
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.fcm.GCMPreferences
import engine.app.gdpr.ConsentAppListener
import engine.app.gdpr.ConsentRequestHandler
import engine.app.openads.AppOpenAdsHandler
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils

class DrawerMenuActivity : BaseActivity() {

    private var binding: ActivityDrawerMenuBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDrawerMenuBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initNavigation()
    }

    private fun initNavigation() {
        // set Current Language.
        binding?.currentLang?.apply {
            // The stored language code must be a key in the language map, because the !! operator
            // throws otherwise.
            text = getLanguageMap(this@DrawerMenuActivity, this@DrawerMenuActivity)[GCMPreferences(
                this@DrawerMenuActivity
            ).getLanguage()]!!.countyName
        }

        binding?.apply {
            // Removing existing views first keeps at most one banner in the container if this runs
            // again.
            adsbanner.removeAllViews()
            adsbanner.addView(
                AHandler.getInstance().getBannerView(this@DrawerMenuActivity, "MenuBar")
            )
            crossIcon.setOnClickListener {
                finish()
            }
            upgradePro.setOnClickListener {
                logAnalyticsEvent(this@DrawerMenuActivity, "DRAWER_PRO")
                startActivity(AHandler.getInstance().getPremiumPageIntent(this@DrawerMenuActivity, "false", "DRAWER_PRO"))
            }
            // Change language
            changeLanguage.setOnClickListener {
                resultLauncher.launch(
                    Intent(this@DrawerMenuActivity, LanguageActivity::class.java)
                )
                trackPageEvent(EngineAnalyticsConstant.getLanguagePageEvent(), "DEFAULT")
            }
            // Notification Settings
            appSettings.setOnClickListener {
                logAnalyticsEvent(this@DrawerMenuActivity, "Notification_Settings")
                startActivity(Intent(this@DrawerMenuActivity, SettingActivity::class.java))
                trackPageEvent(EngineAnalyticsConstant.getSettingsPageEvent(), "DEFAULT")
            }
            rateUs.setOnClickListener {
                PromptHander().showRateUsPrompt(true, this@DrawerMenuActivity)
                logAnalyticsEvent(this@DrawerMenuActivity, "More_Rate_App")
            }
            moreApps.setOnClickListener {
                Utils().openMoreApps(this@DrawerMenuActivity)
                logAnalyticsEvent(this@DrawerMenuActivity, "More_Get_free_Apps")
            }
            feedback.setOnClickListener {
                Utils().sendFeedback(this@DrawerMenuActivity)
                logAnalyticsEvent(this@DrawerMenuActivity, "More_FeedBack")
            }
            privacyPolicy.setOnClickListener {
                // Clears the shared AppOpenAdsHandler flag before opening the privacy policy URL
                // in an external viewer. This screen never sets it back.
                AppOpenAdsHandler.isAppOpenAdEnabled = false
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(Slave.ABOUTDETAIL_PRIVACYPOLICY)
                    )
                )
            }
            shareApp.setOnClickListener {
                Utils().shareApplication(this@DrawerMenuActivity)
                logAnalyticsEvent(this@DrawerMenuActivity, "More_Share_App")
            }
            aboutUs.setOnClickListener {
                logAnalyticsEvent(this@DrawerMenuActivity, "More_About")
                AHandler.getInstance().showAboutUs(this@DrawerMenuActivity)
            }
            // Privacy options
            consentButton.setOnClickListener {
                // Any error returned by the form is ignored.
                UserMessagingPlatform.showPrivacyOptionsForm(
                    this@DrawerMenuActivity
                ) { formError: FormError? ->
                }
            }
            // The handler's completion listener is empty. It is only used to decide whether the
            // consent button is visible.
            val consentRequestHandler =
                ConsentRequestHandler(this@DrawerMenuActivity, object : ConsentAppListener {
                    override fun onConsentComplete() {
                    }
                })
            if (consentRequestHandler.isPrivacyOptionsRequired(this@DrawerMenuActivity)) {
                consentButton.visibility = View.VISIBLE
            } else {
                consentButton.visibility = View.GONE
            }
        }
    }

    /**
     * Registering in a property initializer runs while the activity is being constructed, before
     * it starts, which registerForActivityResult requires.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ::onLanguageResult
    )

    /**
     * Acts only on RESULT_OK together with a "lang_selected" extra. A missing extra or any other
     * result leaves the menu open and the locale unchanged. The value is parsed as language tags
     * and applied to the whole app before the menu closes.
     */
    private fun onLanguageResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            result.data?.getStringExtra("lang_selected")?.let { value ->
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(value))
                this.finish()
            }
        }
    }
}
