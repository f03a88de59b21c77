/*
 * Shows the credit dialogs and runs the countdowns of the credit screens. Every call builds its
 * preference helpers from the context it is given. The daily card, the welcome offer and the
 * wallet refresh each hold one timer. Calendar days are compared as local date strings, and
 * countdowns are shown as hours, minutes and seconds.
 */
package engine.app.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.format.DateFormat
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import engine.app.creditsystem.CreditSystemEventCallBack
import engine.app.creditsystem.DailyCreditNotificationCallback
import engine.app.creditsystem.EngineUserLoginCallback
import engine.app.creditsystem.SharedPreferencesHelper
import engine.app.fcm.GCMPreferences
import engine.app.listener.DialogEventListner
import engine.app.server.v2.Slave

/**
 * The credit system's dialogs and timers. The balance lives in GCMPreferences, the claim times
 * in SharedPreferencesHelper.
 */
object EngineConstant {
    /** Credits one "deduction" use of a feature costs. */
    const val FEATURE_COST = 1
    /**
     * 24 h in ms: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private const val WELCOME_WINDOW_MS = 24 * 60 * 60 * 1000L

    /**
     * There is one slot per timer kind, shared by every caller in the process; each starter
     * cancels its slot before filling it again.
     */
    private var dailyTimer: CountDownTimer? = null
    private var welcomeTimer: CountDownTimer? = null
    private var refreshTimer: CountDownTimer? = null

    /** In-house prompt: b() opens the feature for free, a() sends the user to the in-house page. */
    @JvmStatic
    fun F(placement: String, key: String, activity: Activity, listener: DialogEventListner) {
        // The dialog cannot be cancelled, so it closes only through a button and exactly one
        // listener method runs.
        AlertDialog.Builder(activity)
            .setTitle("Unlock this feature")
            .setMessage("Open it for free now, or support us first.")
            .setCancelable(false)
            .setPositiveButton("Open") { _, _ -> listener.b() }
            .setNegativeButton("Support us") { _, _ -> listener.a() }
            .show()
    }

    /**
     * Pay FEATURE_COST credits for the feature: a() after the credits are taken, b() when the user
     * declines or the balance is too low.
     */
    @JvmStatic
    fun C(activity: Activity, listener: DialogEventListner) {
        val preferences = GCMPreferences(activity)
        val balance = preferences.creditSystemCoinValue
        val builder = AlertDialog.Builder(activity).setCancelable(false)
        // With a cost of 1, a balance of 0 gets the notice and only b(); a balance of 1 or more
        // gets the choice.
        if (balance < FEATURE_COST) {
            builder.setTitle("Not enough credits")
                .setMessage("You have $balance credits; this feature needs $FEATURE_COST.")
                .setPositiveButton(android.R.string.ok) { _, _ -> listener.b() }
        } else {
            // The Use button reads the stored balance again at click time and subtracts the cost
            // before a() runs, so 5 becomes 4.
            builder.setTitle("Use credits")
                .setMessage("Use $FEATURE_COST of your $balance credits to open this feature?")
                .setPositiveButton("Use") { _, _ ->
                    preferences.creditSystemCoinValue = preferences.creditSystemCoinValue - FEATURE_COST
                    listener.a()
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> listener.b() }
        }
        builder.show()
    }

    /**
     * The daily credit card: claimable once a day; a credit claimed on an earlier day expires
     * (dailyCoinExpaire) and a new one becomes claimable. tvRemainingCount counts down to midnight.
     */
    @JvmStatic
    fun setupDailyCredit(
        context: Context,
        tvNextAvailable: TextView,
        tvRemainingCount: TextView,
        tvClaimClick: TextView,
        callback: CreditSystemEventCallBack
    ) {
        val preferences = GCMPreferences(context)
        val helper = SharedPreferencesHelper(context)
        val claimTime = helper.dailyClaimTime
        // A claim made on an earlier local day clears the claim and reports the expiry before the
        // card is drawn; 0 means no claim is on record.
        if (claimTime > 0 && dayOf(claimTime) != dayOf(System.currentTimeMillis())) {
            helper.dailyClaimTime = 0
            preferences.setDailyCoinClaim(false)
            callback.dailyCoinExpaire()
        }
        val claimed = preferences.isDailyCoinClaim
        tvClaimClick.isEnabled = !claimed
        tvClaimClick.text = if (claimed) "Claimed" else "Claim"
        tvNextAvailable.text = if (claimed) "Next credit available tomorrow" else "Available now"
        // The listener checks the flag again, so a second click before the redraw does nothing;
        // after a claim the method calls itself to redraw the card and restart the timer.
        tvClaimClick.setOnClickListener {
            if (!preferences.isDailyCoinClaim) {
                helper.dailyClaimTime = System.currentTimeMillis()
                preferences.setDailyCoinClaim(true)
                callback.dailyCoinTake()
                setupDailyCredit(context, tvNextAvailable, tvRemainingCount, tvClaimClick, callback)
            }
        }
        dailyTimer?.cancel()
        // Ticks every second until the next midnight; at 22:30 that is 5,400,000 ms, shown as
        // 01:30:00. When it finishes the method runs again, and the new day's date makes the claim
        // expire.
        dailyTimer = object : CountDownTimer(millisToMidnight(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvRemainingCount.text = formatTime(millisUntilFinished)
            }

            override fun onFinish() {
                setupDailyCredit(context, tvNextAvailable, tvRemainingCount, tvClaimClick, callback)
            }
        }.start()
    }

    /** Time left of the welcome offer (24 h from when it was first shown), as text. */
    @JvmStatic
    fun observeWelcomeTime(context: Context, callback: (String) -> Unit) {
        val helper = SharedPreferencesHelper(context)
        // The first call fixes the deadline 24 h ahead and later calls keep it, so reopening 6 h
        // later shows 18:00:00.
        if (helper.welcomeEndTime == 0L) {
            helper.welcomeEndTime = System.currentTimeMillis() + WELCOME_WINDOW_MS
        }
        // Cancelling before the check stops an older countdown even when the offer has already
        // expired.
        welcomeTimer?.cancel()
        val left = helper.welcomeEndTime - System.currentTimeMillis()
        if (left <= 0) {
            callback("Expired")
            return
        }
        welcomeTimer = object : CountDownTimer(left, 1000) {
            override fun onTick(millisUntilFinished: Long) = callback(formatTime(millisUntilFinished))
            override fun onFinish() = callback("Expired")
        }.start()
    }

    /** At endTime the wallet is asked to reload (local broadcast "TestCreditSystem"); one timer at a time. */
    @JvmStatic
    fun startCountdown(context: Context, endTime: Long) {
        // The application context outlives the calling activity, so the broadcast can still be
        // sent after that activity is gone.
        val appContext = context.applicationContext
        refreshTimer?.cancel()
        // An endTime already in the past gives a length of zero, so onFinish and the broadcast
        // come right away.
        refreshTimer = object : CountDownTimer(maxOf(endTime - System.currentTimeMillis(), 0), 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent("TestCreditSystem"))
            }
        }.start()
    }

    /** Adds the notification credit, at most once a day. */
    @JvmStatic
    fun claimNotificationCoin(activity: Activity, callback: DailyCreditNotificationCallback) {
        // Without a configured amount nothing is recorded, so the day stays claimable.
        val coins = Slave.CREDIT_NOTIFICATION_COIN ?: return
        val helper = SharedPreferencesHelper(activity)
        val today = dayOf(System.currentTimeMillis())
        if (helper.notificationClaimDay == today) {
            Toast.makeText(activity, "Notification credit already claimed today", Toast.LENGTH_SHORT).show()
            return
        }
        // The day is recorded before the credit is added, so a second call on the same day stops
        // at the toast.
        helper.notificationClaimDay = today
        GCMPreferences(activity).addedCoinUpdate(coins, "Notification bonus", "claim") { callback.onCoinClaimed() }
    }

    /** Sign-in is not available in this build (sign-in stand-in): nothing to show. */
    @JvmStatic
    fun showAccountDialog(activity: Activity, callback: EngineUserLoginCallback) {
        Toast.makeText(activity, "Sign-in is not available", Toast.LENGTH_SHORT).show()
    }

    /**
     * Eight digits (year, month, day) in the device's time zone; equal strings mean the same
     * calendar day.
     */
    private fun dayOf(millis: Long): String = DateFormat.format("yyyyMMdd", millis).toString()

    private fun millisToMidnight(): Long {
        // Tomorrow with the time set to 00:00:00.000, which is the coming midnight.
        val midnight = java.util.Calendar.getInstance().apply {
            add(java.util.Calendar.DAY_OF_YEAR, 1)
            set(java.util.Calendar.HOUR_OF_DAY, 0)
            set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0)
            set(java.util.Calendar.MILLISECOND, 0)
        }
        return midnight.timeInMillis - System.currentTimeMillis()
    }

    private fun formatTime(millis: Long): String {
        // 3,725,000 ms gives 3725 s, shown as 01:02:05; the hours are not capped at 24.
        val seconds = millis / 1000
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
