/*
 * Final onboarding page with a progress animation that gates Next, a banner and two navigation
 * buttons. Next raises the finished-tutorial count in GCMPreferences before it sends the
 * broadcast, then finishes. Previous reopens page three with a backward slide and finishes this
 * page. Back does nothing.
 */
package com.application.tutorial.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.application.tutorial.R
import com.application.tutorial.activity.anim.Animatoo
import com.application.tutorial.databinding.ActivityTutorial4Binding
import engine.app.adshandler.AHandler
import engine.app.analytics.logAnalyticsEvent
import engine.app.fcm.GCMPreferences

/**
 * Last onboarding page. Next counts the tutorial as shown and hands control back to the launch
 * chain through the local broadcast "Tutorial_Mapper_For_App".
 */
class TutorialActivityTutorial4 : BaseActivityTutorial() {

    var binding: ActivityTutorial4Binding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorial4Binding.inflate(layoutInflater)
        setContentView(binding?.root)

        window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)

        logAnalyticsEvent(this, "Onboard_4")

        // Next stays disabled until the progress bar animates from 10 to 100 over 2500 ms.
        binding?.btnNext?.isEnabled = false
        // ObjectAnimator reaches the bar through its setProgress method, found by the name
        // "progress".
        ObjectAnimator.ofInt(binding?.progressBar, "progress", 10, 100).apply {
            duration = 2500

            addListener(object : AnimatorListenerAdapter() {
                // onAnimationEnd also runs when the animator is cancelled or ended early, so Next
                // is enabled in that case as well.
                override fun onAnimationEnd(animation: Animator) {
                    binding?.btnNext?.isEnabled = true
                }

                override fun onAnimationStart(animation: Animator) {
                    binding?.btnNext?.isEnabled = false
                }
            })
            start()
        }

        binding?.btnNext?.setOnClickListener {
            logAnalyticsEvent(this, "Onboard_4")
            val preferences = GCMPreferences(this)
            // Read, add one, write back: a stored 0 becomes 1, which equals TutorialUtils' occur
            // count.
            preferences.setRemainingTutorialPage(preferences.remainingTutorialPage + 1)
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("Tutorial_Mapper_For_App"))
            finish()
        }
        binding?.btnPrevious?.setOnClickListener {
            logAnalyticsEvent(this, "TUTORIAL_PAGE4_PREV")
            // A new page-three instance is started rather than returning to an earlier one, and
            // finish keeps this page from staying beneath it.
            startActivity(Intent(this, TutorialActivityTutorial3::class.java))
            Animatoo.animateBackward(this)
            finish()
        }
        findViewById<LinearLayout>(R.id.adsBanner).apply {
            addView(AHandler.getInstance().getBannerView(this@TutorialActivityTutorial4, "Onboard_4"))
        }
        // Only Next and Previous leave this page.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The callback is enabled (true) from the start and never disabled, so the default
            // finish on back never runs.
            override fun handleOnBackPressed() {
            }
        })
    }
}
