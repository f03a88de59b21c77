package com.q4u.software.mtools.appupdate

import android.widget.TextView
import com.application.appsrc.R

class SystemAppsCheckCounter(private val app: UpdateForDownLoadedApp) {

    // Shows how many apps have been checked so far, then advances the counter
    fun run() {
        val progressText: TextView? = app.binding?.progressSize
        // Post-increment shows the old value, e.g. 3 shown leaves checkCount at 4. Shared with the
        // downloaded-app counter.
        progressText?.text =
            "${app.resources.getString(R.string.checking_updates)} ${app.checkCount++}"
    }
}
