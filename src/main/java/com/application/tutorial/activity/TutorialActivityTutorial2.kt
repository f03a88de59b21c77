/*
 * Second onboarding page with the same 2.5-second progress gate on Next as the first page, plus a
 * Previous button. Next opens TutorialActivityTutorial3 directly, without the ad screen. Previous
 * reopens the first page, which restarts its animation and cache-ad load. Each navigation finishes
 * this activity, and back press is ignored.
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
import com.application.tutorial.databinding.ActivityTutorial2Binding
import engine.app.adshandler.AHandler
import engine.app.analytics.logAnalyticsEvent

class TutorialActivityTutorial2 : BaseActivityTutorial() {

    var binding: ActivityTutorial2Binding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorial2Binding.inflate(layoutInflater)
        setContentView(binding?.root)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        logAnalyticsEvent(this, "Onboard_2")

        // Disabled up front so Next cannot be tapped before the animator's start callback runs.
        binding?.btnNext?.isEnabled = false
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

        // Each button logs its own event before navigating, then finishes so that pages do not
        // pile up on the back stack.
        binding?.btnNext?.setOnClickListener {
            logAnalyticsEvent(this, "TUTORIAL_PAGE2_NEXT")
            startActivity(Intent(this, TutorialActivityTutorial3::class.java))
            Animatoo.animateForward(this)
            finish()
        }

        binding?.btnPrevious?.setOnClickListener {
            logAnalyticsEvent(this, "TUTORIAL_PAGE2_PREV")
            // A new first-page instance is created because that page finished itself when it was
            // left.
            startActivity(Intent(this, TutorialActivityTutorial::class.java))
            Animatoo.animateBackward(this)
            finish()
        }

        findViewById<LinearLayout>(R.id.adsBanner).apply {
            // The banner is requested with the Onboard_2 string.
            addView(AHandler.getInstance().getBannerView(this@TutorialActivityTutorial2, "Onboard_2"))
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // ❌ Do nothing (Disable back press)
            }
        })
    }
}
