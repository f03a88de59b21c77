/*
 * Builds and shows a privacy-policy consent dialog with a banner ad, then reports the user's
 * choice through the listener. Allow dismisses the dialog. When a network is connected, it also
 * stores acceptance in Preference, calls scanPrompt.onPrompt with clickType and starts
 * FetchData.getInstalledApps. Offline, it only shows a toast. Deny calls onDismissed, stores false
 * and dismisses.
 */
package com.q4u.software.mtools.appupdate

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.application.appsrc.R
import com.q4u.software.mtools.appupdate.v2.listner.ScanPromptListner
import com.galrifen.softwareapi.updateversion.FetchData
import engine.app.adshandler.AHandler
import engine.app.serviceprovider.Utils

fun showPrivacyPolicyPrompt(
    scanPrompt: ScanPromptListner,
    activity: Activity,
    isFromSettings: Boolean,
    clickType: String
) {
    val preference = Preference(activity)
    val dialog = Dialog(activity, R.style.TransparentDialog)
    dialog.setContentView(com.q4u.software.R.layout.privacy_policy_prompt)
    dialog.window?.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    val adsBannerLayout = dialog.findViewById<LinearLayout>(com.q4u.software.R.id.adsbanner)
    val allowButton = dialog.findViewById<TextView>(com.q4u.software.R.id.allow_permission)
    val denyButton = dialog.findViewById<TextView>(com.q4u.software.R.id.deny_permission)

    /// showcase banner ad
    adsBannerLayout.removeAllViews()
    // Clearing the container first leaves the ad view for the "UserDataPolicy_Prompt" placement as
    // its only child.
    adsBannerLayout.addView(
        AHandler.getInstance().getBannerAdView(
            activity,
            "UserDataPolicy_Prompt"
        )
    )

    // Only the "key_policy_prompt" click type gets the Cancel/Allow labels; every other value
    // falls back to Deny/I accept.
    if (clickType == "key_policy_prompt") {
        denyButton.text = activity.getString(R.string.cancel)
        allowButton.text = activity.getString(R.string.allow)
    } else {
        denyButton.text = activity.getString(R.string.deny)
        allowButton.text = activity.getString(R.string.i_accept)
    }

    allowButton.setOnClickListener {
        dialog.dismiss()
        // When offline the dialog is already gone, but nothing is stored and no listener method
        // runs, so the user sees just the toast.
        if (Utils.isNetworkConnected(activity)) {
            preference.setPrivacyPolicyDialog(true)
            scanPrompt.onPrompt(clickType)
            FetchData.getInstalledApps(activity)
        } else {
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.internetConnetion),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    denyButton.setOnClickListener {
        scanPrompt.onDismissed()
        preference.setPrivacyPolicyDialog(false)
        dialog.dismiss()
    }

    // Cancelling with the back button closes the dialog without calling either listener method or
    // writing the preference, since no cancel listener is set.
    dialog.setCancelable(true)
    dialog.show()
}
