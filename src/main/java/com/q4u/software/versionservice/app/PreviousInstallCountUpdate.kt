/*
 * Shows the checking-updates string plus the activity's listIndex, then increments it: at 3 it
 * shows 3 and leaves 4.
 */
package com.q4u.software.versionservice.app

import com.application.appsrc.R

internal class PreviousInstallCountUpdate(
    private val activity: SoftwareUpdateActivity
) {
    operator fun invoke() {
        activity.binding?.progressSize?.text = activity.resources.getString(R.string.checking_updates) + " " + activity.listIndex++
    }
}
