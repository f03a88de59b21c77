package com.q4u.software.mtools.appupdate

import android.widget.TextView
import com.application.appsrc.R

class DownloadedAppsCheckCounter(private val app: UpdateForDownLoadedApp) {

    // Shows how many apps have been checked so far, then advances the counter
    fun run() {
        val progressText: TextView? = app.binding?.progressSize
        // If binding or progressSize is null the right side is skipped, so checkCount does not
        // advance.
        progressText?.text =
            "${app.resources.getString(R.string.checking_updates)} ${app.checkCount++}"
    }
}
