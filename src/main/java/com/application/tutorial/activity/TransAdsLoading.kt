/*
 * Intermediate onboarding screen that may show a full-screen ad and then opens the tutorial page
 * named by the tutorial_activity extra. The full-ads flag in GCMPreferences is cleared on entry.
 * The ad callback, a true flag seen in onResume, or a back press then calls openNextTutorial,
 * which starts the next page and finishes this one.
 */
package com.application.tutorial.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import com.application.tutorial.activity.anim.Animatoo
import com.application.tutorial.databinding.TransAdsActivityBinding
import engine.app.adshandler.AHandler
import engine.app.analytics.logAnalyticsEvent
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.fcm.GCMPreferences
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils

class TransAdsLoading : BaseActivityTutorial() {

    var binding: TransAdsActivityBinding? = null
    private val gcmPreferences by lazy {
        GCMPreferences(
            this
        )
    }

    /**
     * Resolves the extra through ActivityEnum.fromName, passing an empty name when the extra is
     * absent. It starts the resulting class with a forward animation.
     */
    private fun openNextTutorial() {
        val tutorialName = intent.getStringExtra("tutorial_activity")
        Log.d(
            "TransAdsLoading",
            "onOpenTutorial A15 : " + tutorialName
        )
        startActivity(
            Intent(this, ActivityEnum.fromName(tutorialName ?: "")?.activityClass)
        )
        Animatoo.animateForward(this)
        finish() // Close loading screen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransAdsActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        logAnalyticsEvent(this, "Onboard_1")
        // Cleared before the ad decision so that a flag left set earlier does not trigger
        // navigation from onResume.
        gcmPreferences.setFullAdsShow(false)
        // Show the full ad only if not purchased and the check passes
        if (Slave.hasPurchased(this) || !Utils.isNetworkAvailable(this)) {
            openNextTutorial()
        } else {
            AHandler.getInstance().showFullAds(this, EngineAnalyticsConstant.onboardingFullAdsSource) {
                // Cleared again before moving on so the flag does not also cause navigation from
                // onResume.
                gcmPreferences.setFullAdsShow(false)
                openNextTutorial()
            }
        }

        // A back press skips waiting for the ad and moves straight to the next page.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                openNextTutorial()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        println("TransAdsLoading.onResume olololoaaa>>>>> aaaaa")
        // If the flag was set while this screen was paused, it is cleared and the next page is
        // opened.
        if (gcmPreferences.isFullAdsShow) {
            println("TransAdsLoading.onResume olololoaaa>>>>> bbbbb")
            gcmPreferences.setFullAdsShow(false)
            openNextTutorial()
        } else {
            println("TransAdsLoading.onResume olololoaaa>>>>> cccc")
        }

    }
}
