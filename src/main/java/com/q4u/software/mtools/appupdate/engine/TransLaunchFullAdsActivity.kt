/*
 * Sequences the onboarding screens shown before a target page opens, then either shows a
 * full-screen ad or goes straight to the dashboard. Each step is started through an
 * activity-result launcher, and a RESULT_OK from it picks the next step: tutorial, then
 * permission, then language, then the optional launch-ad page, then the ad-or-exit decision.
 * GCMPreferences flags hold the shared state that steers this chain: isFromLanguage,
 * isSkipPermission, isLanguagePageShown and isFullAdsShow. The launchers are created as fields
 * because they must be registered before the activity starts. A local broadcast from the tutorial
 * can advance the chain in the same way the tutorial's result does.
 */
package com.q4u.software.mtools.appupdate.engine

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.pnd.adshandler.R

import com.application.appsrc.activity.LanguageActivity
import com.application.tutorial.activity.TutorialActivityTutorial
import com.application.tutorial.activity.Utils.TutorialUtils
import com.q4u.software.mtools.appupdate.v2.AskPermissionActivity
import com.q4u.software.mtools.appupdate.v2.DashboardActivity

import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.fcm.GCMPreferences
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils

class TransLaunchFullAdsActivity : AppCompatActivity()   {

    /**
     * This is read from the launch intent under appMapper's extraKey. Only when it equals
     * dashboardValue, ignoring case, can an ad be shown and the dashboard reopened.
     */
    private var targetPage: String? = null
    private var appMapper: AppMapperConstant? = null
    private var preferences: GCMPreferences? = null
    /**
     * Any result other than RESULT_OK leaves this screen open and waiting, and the same holds for
     * every launcher below.
     */
    private val adLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            showFullAdsOrExit()
        }
    }

    /**
     * After permission the chain goes to the language page without checking isLanguagePageShown.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode ==  Activity.RESULT_OK) {
            launchLanguagePage()
        }
    }

    private val languageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            Log.d("TAG", "Result : >> lnaguyage okkk ${preferences?.isLanguagePageShown}")
            val appLanguage = result.data?.getStringExtra("lang_selected")

            // This sets isFromLanguage to true, so the next handleTutorialPageNavigation call
            // skips the tutorial branch instead of looping back into it.
            if (appLanguage != null) {
                val appLocale = LocaleListCompat.forLanguageTags(appLanguage)
                AppCompatDelegate.setApplicationLocales(appLocale)
                preferences?.isFromLanguage = true
            }
            // Go on from here: a new locale need not recreate this screen (same language, or none).
            handleTutorialPageNavigation()
        }
    }

    private val tutorialLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            Log.d("TAG", "Result : >> tutorialActivityResultLauncher ${preferences?.isSkipPermission}")

            // This is the same decision order as handleTutorialPageNavigation without the tutorial
            // step. It also leaves isFromLanguage untouched.
            if (preferences != null && !preferences!!.isSkipPermission) {
                permissionLauncher.launch(Intent(this, AskPermissionActivity::class.java))
            }
            else if( preferences != null &&  !preferences!!.isLanguagePageShown){
                launchLanguagePage()
            } else if (AHandler.getInstance().isLaunchAdPageEnabled(this)) {
                launchAdPage()
            } else {
                showFullAdsOrExit()
            }
        }
    }

    /**
     * This mirrors tutorialLauncher for the "Tutorial_Mapper_For_App" local broadcast. It is
     * registered in onCreate and removed in onDestroy.
     */
    private val tutorialReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("TAG", "Result : >> broadcastReceiver ")

            if (preferences != null && !preferences!!.isSkipPermission) {
                permissionLauncher.launch(Intent(this@TransLaunchFullAdsActivity, AskPermissionActivity::class.java))
            }
            else if (preferences != null && !preferences!!.isLanguagePageShown){
                launchLanguagePage()
            }
            else if (AHandler.getInstance().isLaunchAdPageEnabled(this@TransLaunchFullAdsActivity)) {
                launchAdPage()
            } else {
                showFullAdsOrExit()
            }
        }
    }

    private fun registerTutorialReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(tutorialReceiver , IntentFilter("Tutorial_Mapper_For_App"))
    }
    private fun handleTutorialPageNavigation() {
        val occurrence = TutorialUtils(this).getTutorialOccurCount()
        val totalTutorialPage = preferences?.remainingTutorialPage ?: 0
        Log.d("TAG", "tutorialCount : >> $totalTutorialPage and tutorialOccurCount $occurrence" )
        // Example: an occurrence count of 3 against 2 remaining pages, with isFromLanguage false,
        // opens the tutorial. If preferences is null, only the ad-page branch or the ad-or-exit
        // branch can run.
        if (occurrence > totalTutorialPage && preferences != null && !preferences!!.isFromLanguage) {
            launchTutorialPage()
        }
        else if (preferences != null && !preferences!!.isSkipPermission) {
            permissionLauncher.launch(Intent(this, AskPermissionActivity::class.java))
        }
        else if (preferences != null && !preferences!!.isLanguagePageShown) {
            launchLanguagePage()
        }
        else if (AHandler.getInstance().isLaunchAdPageEnabled(this)) {
            // Clearing the flag on leaving the chain lets a later launch show the tutorial again.
            preferences?.isFromLanguage = false
            launchAdPage()
        }
        else {
            preferences?.isFromLanguage = false
            showFullAdsOrExit()
        }
    }
    private fun exitToDashboard() {
        // A target other than the dashboard just finishes this screen, with nothing started.
        if (appMapper?.dashboardValue.equals(targetPage, true)) {
            launchTargetActivity(DashboardActivity::class.java)
        }
        finish()
    }

    private fun startActivityWithExtras(activityClass: Class<*>, clickType: String, clickValue: String, packageName: String?) {
        // This copies the notification and CDO extras from the incoming intent, so the started
        // screen sees the same origin data.
        val cdoOpen = intent.getStringExtra("keyCDOOPEN")
        Intent(this, activityClass).apply {
            putExtra("click_type", clickType)
            putExtra("click_value", clickValue)
            putExtra("key_noti_app_pkg", intent.getStringExtra("key_noti_app_pkg"))
            putExtra("PackageName", packageName)
            putExtra("keyCDOOPEN", cdoOpen)
            putExtra("from_cdo_page", intent.getBooleanExtra("from_cdo_page", false))
        }.also { startActivity(it) }
    }

    private fun launchAdPage() {
        val intent = AHandler.getInstance().getLaunchAdIntent(this, "true", "TRANSLAUNCH_PAGE")
        adLauncher.launch(intent)
    }

    private fun showFullAdsOrExit() {
        // An ad is shown only when no purchase exists, ads are allowed and the target is the
        // dashboard. Every other case exits without an ad.
        if (!Slave.hasPurchased(this) && Utils.canShowAds(this)) {
            if (appMapper?.dashboardValue.equals(targetPage, true)) {
                AHandler.getInstance().showFullAds(this, EngineAnalyticsConstant.Companion.getTransLaunchFullAdsTag()) {
                    // Clearing the flag before finishing keeps onResume, which reacts to a true
                    // flag the same way, from starting the dashboard a second time.
                    preferences?.isFullAdsShow = false
                    finish()
                    launchTargetActivity(DashboardActivity::class.java)
                }
            } else {
                exitToDashboard()
            }
        } else {
            exitToDashboard()
        }
    }
    private fun launchLanguagePage() {
        val intent = Intent(this, LanguageActivity::class.java)
        intent.putExtra("come_from", true)
        languageLauncher.launch(intent)
    }

    private fun launchTutorialPage() {
        tutorialLauncher.launch(Intent(this, TutorialActivityTutorial::class.java))
    }

    private fun launchTargetActivity(activityClass: Class<*>) {
        // Click extras are forwarded only when both type and value exist. If starting with extras
        // throws, a plain intent is started instead.
        val clickType = intent.getStringExtra("click_type")
        val clickValue = intent.getStringExtra("click_value")
        val packageName = intent.getStringExtra("PackageName")
        try {
            if (clickType != null && clickValue != null) {
                startActivityWithExtras(activityClass, clickType, clickValue, packageName)
            } else startActivity(Intent(this, activityClass))
        } catch (e: Exception) {
            startActivity(Intent(this, activityClass))
        }
    }


    override fun onBackPressed() {
        // Back skips the remaining steps and goes straight to the exit decision.
        exitToDashboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trans_full_ads_activity)
        appMapper = AppMapperConstant.getInstance()
        // The existing instance is kept if one is already set.
        preferences = preferences ?: GCMPreferences(this)
        // This resets a true flag left from an earlier run, so the first onResume does not finish
        // this screen at once.
        preferences?.isFullAdsShow = false
        // Registering happens before the target check, so onDestroy always has a registered
        // receiver to remove, even after the early finish below.
        registerTutorialReceiver()
        intent?.let{
           targetPage = it.getStringExtra(appMapper?.extraKey)
        }

        // Without a target page or mapper there is nothing to route to, so the screen closes at
        // once.
        if (targetPage != null && appMapper != null) {
            val langShown = preferences?.isLanguagePageShown
            val isFromLang = preferences?.isFromLanguage

            Log.d("TAG", "Result : >> onCreate langShown $langShown isFromLanguage $isFromLang")

            handleTutorialPageNavigation()
        } else {
            finish()
            return
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tutorialReceiver)
    }

    override fun onResume() {
        super.onResume()
        println("TransAdsLoading.onResume olololoaaa>>>>> aaaaa")
        // A true flag at resume is handled like the ad's own callback: the flag is cleared, the
        // screen finishes and the dashboard is launched with any click extras.
        if(preferences?.isFullAdsShow == true){
            println("TransAdsLoading.onResume olololoaaa>>>>> bbbbb")
            preferences?.isFullAdsShow = false
            finish()
            launchTargetActivity(DashboardActivity::class.java)
        }else{
            println("TransAdsLoading.onResume olololoaaa>>>>> cccc")
        }
    }
}
