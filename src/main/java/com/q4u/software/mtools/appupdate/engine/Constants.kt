/*
 * Runs an in-house credit-system action, and does nothing unless the action text contains
 * "inhouse". A "deeplink" type with a non-empty page id either runs a built-in share, feedback,
 * rate, remove-ads or more-apps handler, or opens the dashboard with the page id as its deeplink
 * value. A "url" type opens the configured in-house URL in a Chrome custom tab.
 */
package com.q4u.software.mtools.appupdate.engine

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import app.pnd.adshandler.R

import com.q4u.software.mtools.appupdate.v2.DashboardActivity

import engine.app.adshandler.AHandler
import engine.app.creditsystem.RateUsActivity
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils

/**
 * Handles an in-house credit system action: either opens a deeplink page or the configured URL in a custom tab.
 */
fun handleInhouseAction(context: Context, action: String) {
    val pageId = Slave.CREDIT_SYSTEM_INHOUSE_PAGE_ID
    val type = Slave.CREDIT_SYSTEM_INHOUSE_TYPE
    // This is a substring check, so any action such as "inhouse_credit" passes, and every other
    // action returns before anything is read further.
    if (!action.contains("inhouse")) return
    // The safe call plus "== true" sends a null page id down the same path as an empty one:
    // neither opens anything here.
    if ((type == "deeplink") && pageId?.isNotEmpty() == true) {
        when (pageId) {
            "gcm_shareapp" -> Utils().shareApp(context, "Share this cool & fast performance app with friends & family")
            "gcm_feedback" -> Utils().sendFeedback(context, "Please share your valuable feedback.")
            "gcm_rateapp" -> context.startActivity(Intent(context, RateUsActivity::class.java))
            "gcm_removeads" -> AHandler.getInstance().showRemoveAds(context, "false", "Demo")
            "gcm_moreapp" -> Utils().moreApps(context)
            else -> context.startActivity(Intent(context, DashboardActivity::class.java).apply {
                // NEW_TASK together with CLEAR_TASK replaces whatever task the dashboard lands in,
                // so Back from it does not return to earlier screens.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra("click_type", "deeplink")
                putExtra("click_value", pageId)
            })
        }
    }
    // The ignore-case equals also accepts "URL", and it cannot match a "deeplink" type, so at most
    // one of the two branches runs.
    if (type.equals("url", true)) {
        val builder = CustomTabsIntent.Builder().apply {
            setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
            addDefaultShareMenuItem()
        }
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(context, Uri.parse(Slave.CREDIT_SYSTEM_INHOUSE_URL))
    }
}
