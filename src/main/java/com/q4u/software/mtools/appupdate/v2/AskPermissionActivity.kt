/*
 * Walks the user through granting the phone permission and the overlay step, plus the notification
 * permission on Android 13 and later, then finishes with RESULT_OK. Taps on the Next button and on
 * the rows start checkAllPermissions or a single request, and the platform answers through
 * onRequestPermissionsResult using request codes 102 and 172. Those answers update the
 * phoneAllowed and overlayAllowed flags and the row labels. proceedIfReady finishes the screen
 * once both flags are true. onResume re-reads both permissions, so coming back from a settings
 * screen with both granted closes the page at once.
 */
package com.q4u.software.mtools.appupdate.v2

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.calldorado.Calldorado
import com.q4u.software.R
import com.q4u.software.mtools.appupdate.Preference
import com.q4u.software.mtools.appupdate.engine.TransLaunchFullAdsActivity
import com.q4u.software.mtools.appupdate.util.FirebaseUtils
import com.q4u.software.mtools.appupdate.workmanager.StatusPermissionWorker
import com.q4u.software.receiver.MyAlarmReceiver
import com.q4u.statusdownloader.preference.MediaPreferences

import engine.app.adshandler.AHandler
import engine.app.analytics.logAnalyticsEvent
import engine.app.fcm.GCMPreferences

import java.util.concurrent.TimeUnit

class AskPermissionActivity : AppCompatActivity() {

    private var btnNext: Button? = null
    private var btnPhone: TextView? = null
    private var btnOverlay: TextView? = null
    /**
     * These flags are only ever set to true. refreshPermissionState or a granted result sets them,
     * and together they gate both proceedIfReady and the Next button.
     */
    private var phoneAllowed = false
    private var overlayAllowed = false
    private var preference: Preference? = null
    private var mediaPreferences: MediaPreferences? = null
    private var gcmPreferences: GCMPreferences? = null

    private var skipButton: TextView? = null
    val handler = Handler()


    /**
     * The class argument is not read. The caller only receives RESULT_OK and the activity closes.
     */
    private fun finishWithResult(fClassToBeLoad: Class<*>) {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Runs the whole chain in order. On Android 13 and later it first checks the notification
     * permission: if granted it schedules the alarm, and otherwise it asks for it with code 102.
     * It then checks the phone permission without waiting for that answer, asking with code 172 or
     * moving on to the overlay step. On Android 13 and later one call can therefore issue two
     * permission requests back to back.
     */
    private fun checkAllPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                scheduleAlarm()
                // The status reminder is scheduled only when getStatusFolderUri returns exactly
                // "NA". A null value skips it through the safe call.
                mediaPreferences?.getStatusFolderUri()?.let {
                    if (it == "NA") scheduleStatusReminder()
                }
            } else ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 102
            )
        }

        if (!FirebaseUtils.hasPhonePermission(this))
            FirebaseUtils.requestPhonePermission(this, 172)
        else
            checkOverlayPermission()
    }

    private fun markAllowed(button: TextView?) {
        button?.text = "Allowed"
        button?.background = this.resources.getDrawable(R.drawable.button_round_bg_green)
        button?.setTextColor(resources.getColor(android.R.color.white))
    }

    /**
     * Calldorado.e is called with the overlay settings action string. When it returns true, the
     * overlay row is marked as allowed and proceedIfReady may finish the screen right away. When
     * it returns false, control passes to requestOverlayPermission.
     */
    private fun checkOverlayPermission() {
        if (Calldorado.e(
                this,
                "android.settings.action.MANAGE_OVERLAY_PERMISSION"
            )
        ) {
            Calldorado.l(this)
            markAllowed(btnOverlay)
            overlayAllowed = true
            proceedIfReady()
        } else {
            requestOverlayPermission()
        }
    }

    /**
     * The callback only updates the overlay flag and label when its argument is true. It does not
     * call proceedIfReady, so finishing waits for the next onResume or a tap on Next.
     */
    private fun requestOverlayPermission() {
        Calldorado.f(this, object : Calldorado.OverlayCallback {
            override fun a(setAsDefaultCaller: Boolean) {
                Calldorado.l(this@AskPermissionActivity)
                if (setAsDefaultCaller) {
                    markAllowed(this@AskPermissionActivity.btnOverlay)
                    this@AskPermissionActivity.overlayAllowed = true
                }
            }
        })
    }



    /**
     * Applies the same finish path as the Next button: it logs the proceed event, calls
     * setSkipPermission(true) and closes. It does nothing unless both flags are already true.
     */
    private fun proceedIfReady() {
        if (overlayAllowed && phoneAllowed) {
            logAnalyticsEvent(
                this@AskPermissionActivity,
                "FIRBASE_ASK_PERMISSION_BUTTION_PROCEED"
            )
            gcmPreferences?.setSkipPermission(true)

            finishWithResult(TransLaunchFullAdsActivity::class.java)
        }
    }


    /**
     * Runs StatusPermissionWorker every 2 days, first after 15 minutes, and only while a network
     * connection is available.
     */
    private fun scheduleStatusReminder() {
        val workRequest = PeriodicWorkRequest.Builder(StatusPermissionWorker::class.java, 2, TimeUnit.DAYS)
            .setInitialDelay(15, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

        // With KEEP, calling this again while the unique work already exists leaves the existing
        // schedule untouched instead of restarting the timer.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "scheduleStatusFolderPermissionReminder",
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest
        )

        Log.d("TAG", "schedulePermissionReminder: Work Scheduled Successfully")
    }
    private fun scheduleAlarm() { // on below line we are creating variable for intent.
        val intent = Intent(this, MyAlarmReceiver::class.java)

        // on below line we are creating a variable for our pending intent.
        val pe = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                this, 0, intent, PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        } // on below line we are creating a variable for our alarm manager.

        // Cancelling before setting means repeated calls never stack alarms; only the latest one
        // stays pending. If preference is null, the old alarm is still cancelled but no new one is
        // set.
        val am = getSystemService(ALARM_SERVICE) as AlarmManager

        // on the below line we are cancelling alarm manager.
        am.cancel(pe)
        val time = System.currentTimeMillis() // on below line we are calling a method to get current time.

        // on below line we are setting alarm manager.
        preference?.let {
            // The time is in wall-clock milliseconds. For example, if timeKey is 3600000, the
            // alarm fires one hour after now and can run even in idle mode.
            am.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP, time + it.timeKey,
                pe
            )
        }
    }

    /**
     * Returns true as soon as any permission in the array needs a rationale, and false if none
     * does or the array is empty. For example, with two permissions where only the second needs
     * one, both are checked and the result is true.
     */
    private fun shouldShowRationale(permissions: Array<out String>): Boolean {
        var shouldShow = false
        for (permission in permissions) {
            shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
            if (shouldShow) return shouldShow
        }
        return shouldShow
    }

    interface ADialogClicked {
        fun onDismissed(dialog: DialogInterface?)
        fun onConfirmed(dialog: DialogInterface?)
    }

    /**
     * The two buttons forward the dialog to the listener, which has to dismiss it itself.
     */
    fun showPermissionDialog(
        message: String,
        btnConfirm: String?,
        btnCancel: String?,
        l: ADialogClicked
    ) {
        val builder = AlertDialog.Builder(
            this, R.style.AlertDialogCustom
        )
        builder.setIcon(android.R.drawable.ic_dialog_alert)
        builder.setMessage(message + "")
        builder.setCancelable(true)
        builder.setPositiveButton(btnConfirm) { dialog, which ->
            l.onConfirmed(dialog)
        }
        builder.setNegativeButton(btnCancel) { dialog, which ->
            l.onDismissed(dialog)
        }
        // Back still cancels the dialog because it is cancelable, but this listener does nothing.
        // A tap outside the dialog is ignored.
        builder.setOnCancelListener { dialog -> }
        val dialog = builder.create()
        try {
            dialog.setCanceledOnTouchOutside(false)
            // The dialog is not shown on a finishing activity, and any exception from show is only
            // printed.
            if (!isFinishing) dialog.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * The three preference objects are created before any listener is attached, so click handlers
     * can rely on them. The banner ad view is added last.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ask_permission)
        logAnalyticsEvent(
            this@AskPermissionActivity, "FIRBASE_ASK_PERMISSION_PAGE"
        )


        preference = Preference(this)
        mediaPreferences = MediaPreferences(this)
        gcmPreferences = GCMPreferences(this)


        skipButton = findViewById(R.id.btn_skip)
        skipButton?.setOnClickListener { view: View? ->
            logAnalyticsEvent(
                this@AskPermissionActivity,
                "FIRBASE_ASK_PERMISSION_BUTTION_SKIP"
            )
            gcmPreferences?.setSkipPermission(true)
            finishWithResult(TransLaunchFullAdsActivity::class.java)
        }



        val llFirst = findViewById<ConstraintLayout>(R.id.ll_1)
        val llThird = findViewById<ConstraintLayout>(R.id.ll_3)
        btnNext = findViewById(R.id.btn_next)
        btnPhone = findViewById(R.id.btn_phone)
        btnOverlay = findViewById(R.id.btn_overlay)


        // The Skip button starts hidden and appears only once the phone permission is held. The
        // 172 grant branch shows it as well.
        if (FirebaseUtils.hasPhonePermission(this)) skipButton?.visibility =
            View.VISIBLE

        llFirst.setOnClickListener {
            if (!FirebaseUtils.hasPhonePermission(this)) FirebaseUtils.requestPhonePermission(
                this, 172
            )
        }
        llThird.setOnClickListener {
            requestOverlayPermission()
        }

        // Finishes directly when both flags are set. Otherwise it restarts the full check chain.
        btnNext?.setOnClickListener {
            if (overlayAllowed && phoneAllowed) {
                logAnalyticsEvent(
                    this@AskPermissionActivity,
                    "FIRBASE_ASK_PERMISSION_BUTTION_PROCEED"
                )
                gcmPreferences?.setSkipPermission(true)
                finishWithResult(TransLaunchFullAdsActivity::class.java)
            } else {
                checkAllPermissions()
            }
        }




        findViewById<LinearLayout>(R.id.adsbanner).addView(
            AHandler.getInstance().getBannerView(this, "Permission_Page")
        )
    }


    public override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Code 102 is the notification request and code 172 is the phone request, matching the codes
     * used in checkAllPermissions and the row listeners.
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            102 -> {
                // An empty result, which the platform gives when a request is interrupted, also
                // falls through to the denial dialog.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkAllPermissions()
                } else {
                    showPermissionDialog(
                        resources.getString(com.application.appsrc.R.string.dont_ask_permission_header),
                        resources.getString(com.application.appsrc.R.string.grant),
                        resources.getString(com.application.appsrc.R.string.deny),
                        object : ADialogClicked {
                            override fun onConfirmed(dialog: DialogInterface?) {
                                // When no rationale is due, asking again would show nothing, so
                                // the user is sent to this app's system details page instead.
                                if (!shouldShowRationale(permissions)) {
                                    val intent = Intent()
                                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    val uri =
                                        Uri.fromParts("package", packageName, null)
                                    intent.data = uri
                                    startActivity(intent)
                                } else {
                                    // Leaves without dismissing unless the notification permission is still denied
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                                        ContextCompat.checkSelfPermission(
                                            this@AskPermissionActivity,
                                            Manifest.permission.POST_NOTIFICATIONS
                                        ) != PackageManager.PERMISSION_DENIED
                                    ) {
                                        return
                                    }
                                    checkAllPermissions()
                                }
                                dialog?.dismiss()
                            }

                            override fun onDismissed(dialog: DialogInterface?) {
                                dialog?.dismiss()
                            }
                        })
                }
            }

            172 -> {
                // On a grant the flags are refreshed and the overlay step starts; the block below
                // handles the other results.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    refreshPermissionState()
                    skipButton?.visibility = View.VISIBLE
                    checkOverlayPermission()
                } else if (grantResults.isNotEmpty()) {
                    if (!FirebaseUtils.hasPhonePermission(this)) {
                        // When no rationale is due, the wording tells the user to use settings;
                        // otherwise the standard permission header is shown.
                        val text = if (!shouldShowRationale(permissions)) {
                            resources.getString(com.application.appsrc.R.string.dont_ask_permission_header)
                        } else resources.getString(com.application.appsrc.R.string.permission_header)
                        showPermissionDialog(
                            text,
                            resources.getString(com.application.appsrc.R.string.grant),
                            resources.getString(com.application.appsrc.R.string.deny),
                            object : ADialogClicked {
                                override fun onConfirmed(dialog: DialogInterface?) {
                                    if (!shouldShowRationale(permissions)) {
                                        val intent = Intent()
                                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                        val uri =
                                            Uri.fromParts("package", packageName, null)
                                        intent.data = uri
                                        startActivity(intent)
                                    } else {
                                        // A rationale means the system will still show its own
                                        // prompt, so the same permissions are requested again with
                                        // code 172.
                                        requestPermissions(
                                            permissions, 172
                                        )
                                    }
                                    dialog?.dismiss()
                                }


                                override fun onDismissed(dialog: DialogInterface?) {
                                    dialog?.dismiss()
                                }
                            })
                    } else {
                        // The phone permission is already held despite the result, so the flow
                        // continues to the overlay step.
                        checkOverlayPermission()
                    }
                }
            }
        }
    }

    /**
     * Re-reads both permissions each time the screen becomes visible. This catches grants made in
     * system settings, so the screen can close without a tap.
     */
    public override fun onResume() {
        super.onResume()
        refreshPermissionState()
        proceedIfReady()
    }

    /**
     * Only ever marks a permission as allowed and never clears a flag, so a permission revoked
     * while the screen is open stays shown as allowed.
     */
    private fun refreshPermissionState() {
        if (FirebaseUtils.hasPhonePermission(this)) {
            markAllowed(btnPhone)
            phoneAllowed = true
        }


        if (Calldorado.e(this, "android.settings.action.MANAGE_OVERLAY_PERMISSION")) {
            markAllowed(btnOverlay)
            overlayAllowed = true
        }


        // Check if both permissions are already granted
        if (overlayAllowed && phoneAllowed) {
            btnNext?.text = "Proceed"
        }
    }

}
