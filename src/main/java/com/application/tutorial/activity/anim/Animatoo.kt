/*
 * Each call must directly follow startActivity or finish on the same activity, since
 * overridePendingTransition only affects the transition pending at that moment.
 */
package com.application.tutorial.activity.anim

import android.app.Activity
import com.application.tutorial.R

/** Page transitions of the tutorial: forward slides in from the right, backward from the left. */
object Animatoo {
    fun animateForward(activity: Activity) {
        activity.overridePendingTransition(R.anim.animate_slide_left_enter, R.anim.animate_slide_left_exit)
    }

    fun animateBackward(activity: Activity) {
        activity.overridePendingTransition(R.anim.animate_slide_in_left, R.anim.animate_slide_out_right)
    }
}
