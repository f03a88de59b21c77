/*
 * Runs the app's launch screen: it waits for ad consent, loads a full-screen ad cache and a splash
 * banner, schedules background reminders and an alarm, and then either shows the first-launch
 * start UI or opens the next activity. The banner and cache callbacks each set their own flag
 * (bannerLoaded, cacheLoaded), and whichever arrives second decides what happens. Two delayed
 * runnables act as fallbacks if the ads are slow: bannerRunnable on a first launch and
 * launchRunnable for returning users. The launched flag turns every call to openNextScreen after
 * the first into a no-op. Notification extras click_type and click_value are forwarded to the next
 * screen.
 */
package com.q4u.software.mtools.appupdate

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.application.appsrc.wroker.DailyCdoPermissionWork
import com.q4u.software.R
import com.q4u.software.databinding.SplashBinding
import com.q4u.software.mtools.appupdate.engine.AppMapperConstant
import com.q4u.software.mtools.appupdate.engine.TransLaunchFullAdsActivity
import com.q4u.software.mtools.appupdate.v2.DashboardActivity
import com.q4u.software.mtools.appupdate.workmanager.SaveStatusWorker
import com.q4u.software.mtools.appupdate.workmanager.StatusPermissionWorker
import com.q4u.software.receiver.MyAlarmReceiver
import com.q4u.statusdownloader.preference.MediaPreferences
import com.tools.batch.activity.BaseActivity

import engine.app.adshandler.AHandler
import engine.app.analytics.trackEvent
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.fcm.GCMPreferences
import engine.app.gdpr.ConsentRequestHandler
import engine.app.listener.OnBannerAdsIdLoaded
import engine.app.listener.OnCacheFullAdLoaded
import engine.app.server.v2.DataHubPreference
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils
import engine.util.LinearLayoutBannerAdsContainer

import java.sql.DriverManager
import java.util.Calendar
import java.util.concurrent.TimeUnit

import startup.sdk.hooks.StartupHook

@Suppress(
    "SENSELESS_COMPARISON",
    "NAME_SHADOWING",
    "UNREACHABLE_CODE",
    "RemoveRedundantQualifierName",
    "UNUSED_VARIABLE",
    "DEPRECATION"
)
/**
 * Implements OnBannerAdsIdLoaded so the banner view built in loadCacheAds reports onBannerAdLoaded
 * or onBannerAdFailed back here, and View.OnClickListener for the start button.
 */
class SplashActivityV3 : BaseActivity(), View.OnClickListener,
    OnBannerAdsIdLoaded {

    /**
     * Posts launchRunnable for returning users; kept so a finished ad load can cancel that
     * fallback.
     */
    private var launchHandler: Handler? = null
    private var gcmPreferences: GCMPreferences? = null
    private var timedOut = false
    /**
     * Set by either banner callback, loaded or failed; only means the banner step has finished.
     */
    private var bannerLoaded = false
    /**
     * Set by either full-ad cache callback, cached or failed, so it too only means the step has
     * finished.
     */
    private var cacheLoaded = false
    /**
     * Posts bannerRunnable on a first launch; kept so the cache and banner paths can cancel the
     * timeout.
     */
    private var bannerHandler: Handler? = null
    private var privacyCheckBox: CheckBox? = null
    /**
     * Guard read and set only in openNextScreen, so the next activity is started once even when
     * timers and ad callbacks all reach it.
     */
    private var launched = false
    private lateinit var binding: SplashBinding
    private var mediaPreferences: MediaPreferences? = null
    /**
     * Supplies timeKey, the alarm offset in scheduleAlarmReceiver; it must be created before
     * setupScreen runs.
     */
    private var preference: Preference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        StartupHook.onCreate(this)
        
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        preference = Preference(this)

        // finish() inside setupScreen does not leave onCreate, so the notification tracking and
        // daily work below still run on that path.
        setupScreen()
        handleNotificationClick()
        scheduleDailyCdoPermissionWork()
    }

    /**
     * Queues work that runs every 24 hours, starting at the next 10:00 local time. At 14:30,
     * today's 10:00 has passed, so 24 hours are added and the delay is 19.5 hours. At 08:00 the
     * delay is 2 hours.
     */
    fun scheduleDailyCdoPermissionWork() {
        val now = Calendar.getInstance()
        val due = Calendar.getInstance()
        due.set(Calendar.HOUR_OF_DAY, 10)
        due.set(Calendar.MINUTE, 0)
        due.set(Calendar.SECOND, 0)
        if (due.before(now)) {
            due.add(Calendar.HOUR_OF_DAY, 24)
        }
        val initialDelayMillis = due.timeInMillis - now.timeInMillis

        val workRequest = PeriodicWorkRequest.Builder(
            DailyCdoPermissionWork::class.java,
            24L, TimeUnit.HOURS
        )
            .setInitialDelay(initialDelayMillis, TimeUnit.MILLISECONDS)
            .build()

        // With UPDATE, an existing job named DailyWork is updated with this request instead of a
        // second copy being queued, so calling this on every launch is harmless.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "DailyWork",
            ExistingPeriodicWorkPolicy.UPDATE,
            workRequest
        )
    }

    fun handleNotificationClick() {
        // Check if the activity was started from a notification click
        val clickType = intent.getStringExtra("click_value") ?: return

        // Handle different click types
        when (clickType) {
            "KEY_INSTALL_APP" ->
                trackEvent(this, "iap_noti_fire_view_install")

            "REINSTALL_APPS" -> {
                trackEvent(this, "iap_noti_fire_reinstall")
                // Cancel the notification in the notification manager
                val notificationId = intent.getIntExtra("key_noti_id", -1) // Default to -1 if not found
                // -1 is the default used when the extra is missing, so only a real id is
                // cancelled.
                if (notificationId != -1) {
                    val notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(notificationId)
                }
            }

            "DEEPLINK_ASK_WA_STATUS_PERMISSION" ->
                trackEvent(this, "iap_noti_fire_give_wa_perm")

            "DEEPLINK_OVERLAY_PERMISSION" ->
                trackEvent(this, "iap_noti_fire_cdo_give_perm")

            "SAVE_WA_STATUS" ->
                trackEvent(this, "iap_noti_fire_save_wa_status")

            else -> {
            }
        }
    }

    fun setupScreen() {
        // A splash that is not the task root was started into a running task. It passes all of its
        // extras on by local broadcast and closes before any UI setup or ad loading, so a second
        // launch flow never starts.
        if (!isTaskRoot) {
            // The app is already running: its dashboard routes the tap's click_type/click_value.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("Exit_Mapper_For_App").putExtras(intent))
            finish()
            return
        }

        mediaPreferences = MediaPreferences(this)

        launched = false
        privacyCheckBox = findViewById<CheckBox>(app.pnd.adshandler.R.id.privacy_checkbox)
        binding.startLayout.setOnClickListener(this)

        if (gcmPreferences == null) gcmPreferences = GCMPreferences(this)
        Log.d(
            "BannerHeader",
            "Hello oooo " + gcmPreferences?.isFirsttime() + "    " + gcmPreferences?.getFirsttimeString()
        )
        // The case-sensitive string copy of the first-time state is checked, and if it reads
        // "true" the boolean flag is set to match. onFirstTimeAccepted later clears both copies
        // together.
        if (gcmPreferences?.getFirsttimeString().equals("true", ignoreCase = false)) {
            gcmPreferences?.setFirstTime(true)
        }
        Log.d(
            "BannerHeader",
            "Hello oooo " + gcmPreferences?.isFirsttime() + "    " + gcmPreferences?.getFirsttimeString()
        )

        // Ad caching starts only in this callback, after consent is handled, so no ad request
        // comes before it.
        ConsentRequestHandler(this) {
            goForCaching(this@SplashActivityV3)
        }

        binding.imageView.visibility = View.VISIBLE
        Log.d(
            "BannerHeader",
            "Hello oooo " + gcmPreferences?.isFirsttime().toString()
        )
        // A first launch keeps the start UI and arms the banner timeout. Returning users see only
        // the loader until openNextScreen fires.
        if (gcmPreferences != null && gcmPreferences?.isFirsttime() == true) {
            scheduleBannerTimeout()

        } else {
            binding.startLoaderLayout.visibility = View.VISIBLE
            binding.startLayout.visibility = View.GONE
        }

        Utils().setupTermsLayout(this, binding.tncLayout.root, gcmPreferences?.isFirsttime() ?: false)

        // On API 33+ the alarm and reminders are scheduled only when notifications are allowed.
        // Below 33 the alarm is always set, and reminders only on API 31 and 32. The stored folder
        // URI "NA" picks the permission reminder, and any other value picks the save-status
        // reminder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                scheduleAlarmReceiver()
                mediaPreferences?.let {
                    if (it.getStatusFolderUri() == "NA") {
                        scheduleStatusPermissionReminder()
                    } else {
                        scheduleSaveStatusReminder()
                    }
                }
            }
        } else {
            scheduleAlarmReceiver()
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                mediaPreferences?.let {
                    if (it.getStatusFolderUri() == "NA") {
                        scheduleStatusPermissionReminder()
                    } else {
                        scheduleSaveStatusReminder()
                    }
                }
            }
        }
    }

    /**
     * The delay comes from the stored splash caching timing converted by
     * Slave.getMillisecondsForSplash. When it runs out, bannerRunnable shows the start UI.
     */
    fun scheduleBannerTimeout() {
        bannerHandler = Handler(Looper.getMainLooper())
        bannerHandler!!.postDelayed(
            bannerRunnable,
            Slave.getMillisecondsForSplash(DataHubPreference(this).splashCachingTiming)
        )
    }

    private fun scheduleStatusPermissionReminder() {
        val periodicWorkRequest = PeriodicWorkRequest.Builder(
            StatusPermissionWorker::class.java,
            2,
            TimeUnit.DAYS
        )
            .setInitialDelay(15, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

        // KEEP leaves an already queued job of this name untouched, so relaunching does not
        // restart its 15-minute delay or 2-day cycle.
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(
                "scheduleStatusFolderPermissionReminder",
                ExistingPeriodicWorkPolicy.KEEP,
                periodicWorkRequest
            )
        Log.d(
            "TAG",
            "schedulePermissionReminder: Work Scheduled Successfully"
        )
    }

    fun scheduleSaveStatusReminder() {
        val periodicWorkRequest = PeriodicWorkRequest.Builder(
            SaveStatusWorker::class.java,
            2,
            TimeUnit.DAYS
        )
            .setInitialDelay(15, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(
                "scheduleSaveStatusReminder",
                ExistingPeriodicWorkPolicy.KEEP,
                periodicWorkRequest
            )
        Log.d(
            "TAG",
            "scheduleSaveStatusReminder: Work Scheduled Successfully"
        )
    }

    /**
     * Request code 0 with the same Intent matches the earlier PendingIntent, so cancel() clears
     * the pending alarm before one new one-shot alarm is set at now plus timeKey.
     */
    private fun scheduleAlarmReceiver() {
        val alarmIntent = Intent(this, MyAlarmReceiver::class.java)
        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(
                    this,
                    0,
                    alarmIntent,
                    PendingIntent.FLAG_MUTABLE
                )
            } else {
                PendingIntent.getBroadcast(
                    this,
                    0,
                    alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)

        val currentTimeMillis = System.currentTimeMillis()
        // If preference is null, no alarm is set, but the old one has already been cancelled.
        preference?.let {
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                currentTimeMillis + it.timeKey,
                pendingIntent
            )
        }
    }

    override fun onClick(view: View?) {
        if (view != null && view.id == R.id.layoutStart) {
            // The start button works only after the terms checkbox is ticked, and otherwise shows
            // a toast.
            if (privacyCheckBox != null && privacyCheckBox!!.isChecked) {
                onFirstTimeAccepted()
            } else {
                Toast.makeText(this, "Please accept terms & conditions.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onBannerAdLoaded() {
        println("SplashActivityV3.onBannerFailToLoad hi ads loading 001 with banner load")
        scheduleBannerLoadedCheck()
    }

    fun scheduleBannerLoadedCheck() {
        println("SplashActivityV3.openDashboardThroughBannerLoaded 001")
        // Handler() uses the calling thread's looper. The 1.5 s delay comes before bannerLoaded is
        // set.
        Handler().postDelayed({ onBannerLoadedDelayed(this@SplashActivityV3) }, 1500)
    }

    /**
     * Sets bannerLoaded. If the cache has already finished, it shows the start UI and cancels the
     * banner timeout on a first launch, or opens the next screen and cancels the launch timeout
     * for a returning user. If the cache has not finished, the cache callback acts later.
     */
    private fun onBannerLoadedDelayed(activity: SplashActivityV3) {
        activity.bannerLoaded = true
        if (activity.gcmPreferences!!.isFirsttime() && activity.cacheLoaded) {
            activity.showSplashUi()
            try {
                activity.bannerHandler?.removeCallbacks(activity.bannerRunnable)
            } catch (ex: Exception) {
                println("exception splash 1 $ex")
            }
        }
        if (!activity.gcmPreferences!!.isFirsttime() && activity.cacheLoaded) {
            activity.openNextScreen()
            try {
                activity.launchHandler?.removeCallbacks(activity.launchRunnable)
            } catch (ex: Exception) {
                println("exception splash 1 $ex")
            }
        }
    }

    /**
     * Used by the cache callback once the banner has finished. Cancelling launchRunnable stops the
     * fallback from firing after the screen has gone.
     */
    fun launchAfterBannerLoaded() {
        println("SplashActivityV3.openDashboardThroughBannerLoaded 002")
        openNextScreen()
        try {
            launchHandler?.removeCallbacks(launchRunnable)
        } catch (ex: Exception) {
            println("exception splash 1 $ex")
        }
    }

    override fun onBannerAdFailed() {
        println("SplashActivityV3.onBannerFailToLoad hi ads loading 001 with banner fail")
        onBannerFailed()
    }

    /**
     * Same decision as a loaded banner, but it runs at once and cancels neither timer. A later
     * timer firing only repeats showSplashUi or hits the launched guard.
     */
    fun onBannerFailed() {
        bannerLoaded = true
        Log.d(
            "Alex SplashActivityV3",
            "openDashboardThroughBannerFailed: \$isFullAdsLoaded"
        )
        if (gcmPreferences!!.isFirsttime() && cacheLoaded) {
            showSplashUi()
        }
        if (!gcmPreferences!!.isFirsttime() && cacheLoaded) {
            openNextScreen()
        }
    }

    private fun launchAfterCacheTimeout(activity: SplashActivityV3) {
        activity.openNextScreen()
    }

    private fun openDashboardAfterBannerTimeout(activity: SplashActivityV3) {
        println("SplashActivityV3.openDashboardThroughBannerLoaded 0099")
        // On a first launch this always shows the start UI. For a returning user it does so only
        // if either ad step has not finished.
        if (activity.gcmPreferences!!.isFirsttime() || !activity.cacheLoaded || !activity.bannerLoaded) {
            activity.timedOut = true
            activity.showSplashUi()
        }
    }

    /**
     * Only changes visibility, so calling it more than once leaves the screen the same.
     */
    fun showSplashUi() {
        binding.titleTxt.visibility = View.VISIBLE
        binding.startLayout.visibility = View.VISIBLE
        binding.startLoaderLayout.visibility = View.GONE
        binding.tncLayout.root.visibility = View.VISIBLE
    }

    fun onFirstTimeAccepted() {
        // Clears both stored copies of the first-time state, so the next launch skips the terms
        // screen and goes straight to the loader path.
        if (gcmPreferences != null && gcmPreferences!!.isFirsttime) {
            gcmPreferences!!.setFirstTime(false)
            gcmPreferences!!.setFirsttimeString("false")
            openNextScreen()
        }
    }

    private fun notifyFullAdFailed(activity: SplashActivityV3?) {
        activity?.onFullAdFailed()
    }

    /**
     * Marks the cache step done after a failed load and, if the banner has already finished, acts
     * as the cache success path does, without cancelling timers.
     */
    fun onFullAdFailed() {
        Log.d("Alex SplashActivityV3", "openDashboardThroughFullAdsCacheFailed \$isBannerLoaded")
        cacheLoaded = true
        if (gcmPreferences!!.isFirsttime() && bannerLoaded) {
            showSplashUi()
        }
        if (!gcmPreferences!!.isFirsttime() && bannerLoaded) {
            try {
                openNextScreen()
            } catch (e: Exception) {
                e.printStackTrace()
                DriverManager.println("Alex SplashActivityV3 exception splash 1 \$e")
            }
        }
    }

    private fun goForCaching(activity: SplashActivityV3?) {
        Log.d("ConsentRequestHandler", "Splash goForCaching ")
        activity?.loadCacheAds()
    }

    fun loadCacheAds() {
        // Both callbacks mark the cache step done: a failed load goes through notifyFullAdFailed,
        // and a successful cache calls onCacheFullAdFailed, which cancels the pending timer.
        AHandler.getInstance().loadFullAdsCache(
            this,
            object : OnCacheFullAdLoaded {
                override fun onFullAdCacheFailed() {
                    notifyFullAdFailed(this@SplashActivityV3)
                }

                override fun onFullAdCached() {
                    onCacheFullAdFailed()
                }
            })

        // Banner container built on LinearLayout
        val linearLayout: ViewGroup =
            LinearLayoutBannerAdsContainer(this, this)
        linearLayout.addView(
            AHandler.getInstance().getBannerAdView(
                this,
                EngineAnalyticsConstant.Companion.getSplashBannerId(),
                this
            )
        )
        // Clearing first keeps a single banner container if this method runs again.
        binding.adsbanner.removeAllViews()
        binding.adsbanner.addView(linearLayout)


        // Fallback launch of the next screen after the splash timeout
        if (gcmPreferences == null || !gcmPreferences!!.isFirsttime) {
            launchHandler = Handler(Looper.getMainLooper())
            launchHandler!!.postDelayed(
                launchRunnable,
                Slave.getMillisecondsForSplash(DataHubPreference(this).splashCachingTiming)
            )
        }
    }

    /**
     * Runs when the full ad is cached. It sets cacheLoaded and, if the banner has finished, shows
     * the start UI and stops the banner timeout, or launches onward for a returning user.
     */
    fun onCacheFullAdFailed() {
        cacheLoaded = true
        if (gcmPreferences!!.isFirsttime() && bannerLoaded) {
            showSplashUi()
            try {
                bannerHandler?.removeCallbacks(bannerRunnable)
            } catch (ex: Exception) {
                println("exception splash 1 $ex")
            }
        }
        if (!gcmPreferences!!.isFirsttime() && bannerLoaded) {
            try {
                launchAfterBannerLoaded()
            } catch (ex: Exception) {
                println("exception splash 1 $ex")
            }
        }
    }

    /**
     * Held as fields so removeCallbacks receives the same instance that was posted, and only that
     * instance is removed.
     */
    val launchRunnable = object : Runnable {
        override fun run() {
            launchAfterCacheTimeout(this@SplashActivityV3)
        }
    }
    val bannerRunnable = object : Runnable {
        override fun run() {
            openDashboardAfterBannerTimeout(this@SplashActivityV3)
        }
    }

    fun openNextScreen() {
        if (!launched) {
            launched = true
            // Purchasers go straight to DashboardActivity; everyone else goes through
            // TransLaunchFullAdsActivity.
            val nextActivity: Class<*> = if (Slave.hasPurchased(this)) {
                DashboardActivity::class.java
            } else {
                TransLaunchFullAdsActivity::class.java
            }
            launchActivity(nextActivity)
            // Finishing removes the splash from the back stack once the next screen is started.
            finish()
        }
    }

    private fun launchActivity(activityClass: Class<*>) {
        val i = intent
        val Click_Type = i.getStringExtra("click_type")
        val Click_Value = i.getStringExtra("click_value")

        try {
            // Only when both notification extras are present are they passed on. If forwarding
            // throws, the catch below starts the same activity with just the launch key and value.
            if (Click_Type != null && Click_Value != null) {
                launchWithMapper(activityClass, Click_Type, Click_Value)
                println("SplashActivityV3.appLaunch" + Click_Type + " " + Click_Value + " " + activityClass)
            } else {
                startActivity(
                    Intent(
                        this,
                        activityClass
                    ).putExtra(AppMapperConstant.getInstance().launchKey, AppMapperConstant.getInstance().launchValue)
                )
            }
        } catch (ex: java.lang.Exception) {
            Log.d("SplashActivityV3", "appLaunch: Exception  " + ex.message)
            startActivity(
                Intent(
                    this,
                    activityClass
                ).putExtra(AppMapperConstant.getInstance().launchKey, AppMapperConstant.getInstance().launchValue)
            )
        }
    }

    /**
     * Copies the click pair, the launch marker and the notification extras onto the new Intent.
     * from_cdo_page defaults to false when missing.
     */
    fun launchWithMapper(activityClass: Class<*>, clickType: String, clickValue: String) {
        val keyCDOOPEN = intent.getStringExtra("keyCDOOPEN")
        Log.d("TAG", "launchAppWithMapper: >> " + intent.getStringExtra("key_noti_app_pkg"))
        this.startActivity(
            Intent(
                this,
                activityClass
            )
                .putExtra("click_type", clickType)
                .putExtra("click_value", clickValue)
                .putExtra(AppMapperConstant.getInstance().launchKey, AppMapperConstant.getInstance().launchValue)
                .putExtra("key_noti_app_pkg", intent.getStringExtra("key_noti_app_pkg"))
                .putExtra("keyCDOOPEN", keyCDOOPEN)
                .putExtra("from_cdo_page", intent.getBooleanExtra("from_cdo_page", false))
        )
    }
}
