/*
 * First onboarding page. It starts caching an onboarding full ad, runs a progress animation that
 * keeps Next disabled until it ends, and shows a banner. Next logs an event and hands off to
 * TransAdsLoading with the name second_tutorial_activity, which that screen resolves into the next
 * page. Back press is swallowed, so the page can only be left through Next.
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
import com.application.tutorial.R
import com.application.tutorial.activity.anim.Animatoo
import com.application.tutorial.databinding.ActivityTutorial1Binding
import engine.app.adshandler.AHandler
import engine.app.analytics.logAnalyticsEvent
import engine.app.listener.OnCacheFullAdLoaded

class TutorialActivityTutorial : BaseActivityTutorial() {

    var binding: ActivityTutorial1Binding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTutorial1Binding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Both callbacks are empty, so nothing on this page waits for or reacts to the cache load
        // result.
        AHandler.getInstance().loadOnBoardingCacheAd(
            this, "handleOnBoardingCache",
            object : OnCacheFullAdLoaded {
                override fun onFullAdLoaded() {
                }

                override fun onFullAdFailed() {
                }
            })

        window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        logAnalyticsEvent(this, "Onboard_1")

        binding?.btnNext?.isEnabled = false
        // Animates the bar from 10 to 100 over 2500 ms. The listener enables Next only when the
        // animation ends, so Next cannot be pressed during the first 2.5 seconds.
        ObjectAnimator.ofInt(binding?.progressBar, "progress", 10, 100).apply {
            duration = 2500

            addListener(object : AnimatorListenerAdapter() {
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
            logAnalyticsEvent(this, "TUTORIAL_NEXT")
            // Calling finish() after starting the next screen keeps this page off the back stack.
            startActivity(Intent(this, TransAdsLoading::class.java).putExtra("tutorial_activity", "second_tutorial_activity"))
            Animatoo.animateForward(this)
            finish()
        }

        findViewById<LinearLayout>(R.id.adsBanner).apply {
            // The banner view from AHandler, requested with the Onboard_1 string, is appended to
            // the adsBanner container.
            addView(AHandler.getInstance().getBannerView(this@TutorialActivityTutorial, "Onboard_1"))
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // ❌ Do nothing (Disable back press)
            }
        })
    }
}
