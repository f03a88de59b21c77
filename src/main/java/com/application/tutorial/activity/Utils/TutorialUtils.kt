/*
 * getTutorialOccurCount always returns 1, whatever context the object was built with.
 */
package com.application.tutorial.activity.Utils

import android.content.Context

/**
 * How many times the tutorial is shown. The launch chain shows it while this is above the count of
 * finished tutorials kept in GCMPreferences (remainingTutorialPage), which the last page raises.
 */
class TutorialUtils(private val context: Context) {
    fun getTutorialOccurCount(): Int = 1
}
