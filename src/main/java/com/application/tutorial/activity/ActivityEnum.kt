/*
 * Maps a tutorial page name to its activity class; fromName returns null for any unknown name,
 * e.g. "third_tutorial_activity".
 */
package com.application.tutorial.activity

/** The tutorial pages TransAdsLoading can open, by the "tutorial_activity" name it is given. */
enum class ActivityEnum(val activityName: String, val activityClass: Class<*>) {
    SECOND("second_tutorial_activity", TutorialActivityTutorial2::class.java),
    FOURTH("fourth_tutorial_activity", TutorialActivityTutorial4::class.java);

    companion object {
        fun fromName(name: String): ActivityEnum? = entries.firstOrNull { it.activityName == name }
    }
}
