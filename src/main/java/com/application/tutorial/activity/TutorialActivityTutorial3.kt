/*
 * Last onboarding page. The same progress animation gates Next for 2.5 seconds, Previous returns
 * to page two, and a banner is shown. Next goes through openTransAdsLoading, passing
 * fourth_tutorial_activity so that TransAdsLoading can show its full ad and then open whatever
 * ActivityEnum maps that name to. Back press is ignored, so the page is left only through its
 * buttons.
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
import com.application.tutorial.databinding.ActivityTutorial3Binding
import engine.app.adshandler.AHandler
import engine.app.analytics.logAnalyticsEvent

class TutorialActivityTutorial3 : BaseActivityTutorial() {

    var binding: ActivityTutorial3Binding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorial3Binding.inflate(layoutInflater)
        setContentView(binding?.root)

        window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)

        logAnalyticsEvent(this, "Onboard_3")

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

        binding?.btnNext?.setOnClickListener {
            // Logs the same Onboard_3 event that onCreate logs when the page opens.
            logAnalyticsEvent(this, "Onboard_3")
            openTransAdsLoading()
        }
        binding?.btnPrevious?.setOnClickListener {
            logAnalyticsEvent(this, "TUTORIAL_PAGE3_PREV")
            // Page two is recreated from scratch and replays its own 2.5-second gate.
            startActivity(Intent(this, TutorialActivityTutorial2::class.java))
            Animatoo.animateBackward(this)
            finish()
        }
        findViewById<LinearLayout>(R.id.adsBanner).apply {
            addView(AHandler.getInstance().getBannerView(this@TutorialActivityTutorial3, "Onboard_3"))
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // ❌ Do nothing (Disable back press)
            }
        })
    }

    /**
     * Unlike the other page transitions, no Animatoo call is made here. Calling finish() removes
     * this page, so backing out of later screens does not return to it.
     */
    private fun openTransAdsLoading() {
        startActivity(Intent(this, TransAdsLoading::class.java).putExtra("tutorial_activity", "fourth_tutorial_activity"))
        finish()
    }
}
