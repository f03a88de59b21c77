/*
 * Runs the app's main dashboard screen: it inflates the layout, places HomeFragment, wires a
 * toolbar-driven drawer and plays a two-step promotional card animation. On creation it starts an
 * in-app update check and asks for notification permission on API 33 and later. It then either
 * shows the privacy policy prompt or goes on to checkCdoPrompt, which asks for a permission at
 * most three times and then calls into Calldorado. An action string in "click_value", taken from
 * the launch intent after a 500 ms delay or from a local broadcast, is routed by handleAction to
 * other screens; the update-related screens wait for the privacy policy flag, and the prompt's key
 * leads back to the same screen through onPrompt. Permission answers for request codes 172 and 102
 * return through onRequestPermissionsResult, which may show a dialog that asks again or opens the
 * app's system settings.
 */
package com.q4u.software.mtools.appupdate.v2

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.pnd.adshandler.R

import com.application.appsrc.utils.handleReinstallNotification
import com.calldorado.Calldorado
import com.q4u.software.databinding.MainActivityLayoutBinding
import com.q4u.software.mtools.appupdate.Preference
import com.q4u.software.mtools.appupdate.UpdateForDownLoadedApp
import com.q4u.software.mtools.appupdate.showPrivacyPolicyPrompt
import com.q4u.software.mtools.appupdate.util.FirebaseUtils
import com.q4u.software.mtools.appupdate.v2.fragments.HomeFragment
import com.q4u.software.mtools.appupdate.v2.listner.ScanPromptListner
import com.q4u.software.versionservice.app.SoftwareUpdateActivity
import com.q4u.software.versionupdate.AppPackageManager
import com.q4u.statusdownloader.wastatus.activity.StatusActivity

import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.analytics.logAnalyticsEvent
import engine.app.fcm.GCMPreferences
import engine.app.inapp.InAppUpdateManager
import engine.app.listener.InAppUpdateListener
import engine.app.openads.AppOpenAdsHandler
import engine.app.server.v2.DataHubConstant
import engine.app.server.v2.DataHubPreference
import engine.app.serviceprovider.Utils
import engine.app.utils.WebViewActivity

class DashboardActivity : AppCompatActivity(),InAppUpdateListener, ScanPromptListner {

    /**
     * Set once in onCreate; runEntryAnimation reads it only through safe calls, so a null binding
     * just skips the card animation and clicks.
     */
    private var binding: MainActivityLayoutBinding? = null
    /**
     * Kept so onResume and onActivityResult can reach the manager; both use safe calls and do
     * nothing if it was never built.
     */
    private var inAppUpdateManager: InAppUpdateManager? = null
    private var toolbar: Toolbar? = null
    /**
     * Filled from the "from_cdo_page" launch extra in onCreate; when true, onUpdateNotAvailable
     * skips the full-screen ad.
     */
    private var fromCdoPage = false
    /**
     * preference's isPrivacyPolicyDialog flag decides whether update screens open at once or
     * behind the privacy prompt; gcmPreferences supplies the first-time flag that the prompt is
     * given.
     */
    private var preference: Preference? = null
    private var gcmPreferences: GCMPreferences? = null
    /**
     * Assigned in setupDrawer; every drawer helper checks drawerLayout for null first, so a call
     * made before setup does nothing.
     */
    var drawerLayout: DrawerLayout? = null
    var drawerToggle: ActionBarDrawerToggle? = null

    private var appBarLayout: RelativeLayout? = null
    /**
     * Kept so handleAction can reach HomeFragment's status and batch-uninstaller entry points,
     * both through safe calls.
     */
    private var homeFragment: HomeFragment? = null
    /**
     * Registered with LocalBroadcastManager for "Exit_Mapper_For_App" in onCreate and removed in
     * onDestroy. Only a broadcast carrying both "click_type" and "click_value" is acted on, and
     * click_type is only logged.
     */
    private val exitReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val clickType = intent.getStringExtra("click_type")
            val value = intent.getStringExtra("click_value")

            Log.d("EXitPageWithType", "Checking ExitPage On Receive.." + clickType +"  "+ value)
            if (clickType != null && value != null) {
                // Only the value goes on; handleAction reads further extras from the activity's
                // own launch intent, not from this broadcast.
                this@DashboardActivity.dispatchAction(value)
            }
        }
    }

    override fun onUpdateAvailable() {
    }

    /**
     * When the update listener reports onDismissed, the flow goes on to checkCdoPrompt, the same
     * step onCreate takes once the privacy policy is accepted.
     */
    override fun onDismissed() {
        checkCdoPrompt()
    }

    /**
     * The keys handleAction passes to showPrivacyPolicyPrompt ("Update Found", "System Apps",
     * "Downloaded Apps") match the first three branches, so an accepted prompt opens the same
     * screen the direct path would.
     */
    override fun onPrompt(clickType: String) {
        // The privacy prompt was accepted: go on to what it was opened for, as HomeFragment does.
        when (clickType) {
            "Update Found" -> openSoftwareUpdate()
            "System Apps" -> openSystemApps()
            "Downloaded Apps" -> openDownloadedApps()
            else -> checkCdoPrompt()
        }
    }

    /**
     * Called as a listener callback and also directly from onActivityResult; a launch that came
     * from the CDO page gets no full-screen ad here.
     */
    override fun onUpdateNotAvailable() {
        if (!fromCdoPage) {
            AHandler.getInstance().showFullAds(this, EngineAnalyticsConstant.dashboardFullAdsKey())
        }
    }

    /**
     * Broadcast path into handleAction; handleDelayedAction is the delayed path from onCreate, and
     * both feed the same dispatcher.
     */
    private fun dispatchAction(value: String) {
        handleAction(value)
    }

    /**
     * Entered from checkCdoPrompt, from a granted answer for request 172 and from the
     * "DEEPLINK_OVERLAY_PERMISSION" action. AppOpenAdsHandler.canShowAppOpenAd is cleared before
     * the Calldorado call, and nothing in this activity sets it back.
     */
    private fun requestOverlayPermission() {
        AppOpenAdsHandler.canShowAppOpenAd=false
        Calldorado.f(this,
            object : Calldorado.OverlayCallback {
                override fun a(b: Boolean) {

                    Calldorado.l(this@DashboardActivity)
                }
            })
    }

    /**
     * The positive and negative buttons of showPermissionDialog map to onConfirmed and onDismissed
     * of the caller's ADialogClicked; the dialog is handed on so the callback can dismiss it.
     */
    private fun onDialogPositive(
        adDialogClicked: AskPermissionActivity.ADialogClicked,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        adDialogClicked.onConfirmed(dialogInterface)
    }

    private fun onDialogNegative(
        adDialogClicked: AskPermissionActivity.ADialogClicked,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        adDialogClicked.onDismissed(dialogInterface)
    }

    /**
     * Cancelling with the back key lands here and calls neither ADialogClicked method.
     */
    private fun onDialogCancel(dialogInterface: DialogInterface) {

    }

    /**
     * Asks only while the stored count is below 3, and the count is raised before the permission
     * check, so a denied or ignored request still uses up a try. Example: a stored 2 becomes 3 and
     * the request goes ahead; the next call reads 3 and returns at once.
     */
    private fun checkCdoPrompt() {

        val dataHubPreference = DataHubPreference(this@DashboardActivity)
        var cdoCount = dataHubPreference.getCdoCount()

        if (cdoCount < 3) {
            Log.d("DashboardActivity@@", "CDO count"+ DataHubConstant.APP_LAUNCH_COUNT+" "+cdoCount)

            cdoCount++
            dataHubPreference.setCdoCount(cdoCount)

            // With the permission already in place the overlay step runs now; otherwise the
            // request goes out under 172 and is answered in onRequestPermissionsResult.
            if (FirebaseUtils.isCdoPermissionGranted(this)) {
                requestOverlayPermission()
            } else {
                FirebaseUtils.requestCdoPermission(this, 172)
            }
        }
    }

    /**
     * Builds a themed alert that closes on the back key but not on a touch outside. The show is
     * skipped while the activity is finishing, and any exception from it is printed and dropped,
     * so the caller gets no sign that nothing appeared.
     */
    private fun showPermissionDialog(
        message: String?, positiveButton: String?, negativeButton: String?,
        adDialogClicked: AskPermissionActivity.ADialogClicked
    ) {

        val builder = AlertDialog.Builder(this, com.q4u.software.R.style.AlertDialogCustom)

        builder.setIcon(android.R.drawable.ic_dialog_alert)
        builder.setMessage(message)
        builder.setCancelable(true)
        builder.setPositiveButton(
            positiveButton
        ) { dialogInterface: DialogInterface, which: Int ->
            onDialogPositive(
                adDialogClicked,
                dialogInterface,
                which
            )
        }
        builder.setNegativeButton(
            negativeButton
        ) { dialogInterface: DialogInterface, which: Int ->
            onDialogNegative(
                adDialogClicked,
                dialogInterface,
                which
            )
        }
        builder.setOnCancelListener { dialogInterface: DialogInterface ->
            onDialogCancel(
                dialogInterface
            )
        }

        val alert = builder.create()
        try {
            alert.setCanceledOnTouchOutside(false)
            if (!isFinishing) {
                alert.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * True as soon as any one permission should get a rationale; an empty array gives false. Both
     * permission dialogs read false as the case where the user must go to the settings screen
     * rather than be asked again.
     */
    fun hasRationale(permissions: Array<String>): Boolean {
        for (permission in permissions) {
            val rationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
            if (rationale) return true
        }
        return false
    }

    /**
     * A result for code 530 that is not RESULT_OK is reported to the update manager as a failed
     * flow and then handled like "no update", which may show the full ad. Other codes, including
     * 73 from the update screens, only reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 530 && resultCode != RESULT_OK) {
            inAppUpdateManager?.onUpdateFlowFailed()
            onUpdateNotAvailable()
        }
    }

    /**
     * An open drawer takes the back press; otherwise the exit prompt is shown, and
     * super.onBackPressed is never called here.
     */
    override fun onBackPressed() {
        if (isDrawerOpen()) {
            closeDrawer()
        } else {
            showExitAd()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Both preference objects must exist before the privacy check below and before the delayed
        // handleAction reads them.
        preference = Preference(this@DashboardActivity)
        gcmPreferences = GCMPreferences(this)

        val updateManager = InAppUpdateManager(this)
        inAppUpdateManager = updateManager
        updateManager.checkForAppUpdate(this)

        appBarLayout = findViewById(com.q4u.software.R.id.rl_app_bar)
        // webViewContainer is the companion field, so each new DashboardActivity overwrites it and
        // the two static getters return this view.
        webViewContainer = findViewById(com.q4u.software.R.id.web_view_container)

        AppPackageManager.stop(this)
        // Paired with the unregister in onDestroy; without it the receiver would keep the
        // destroyed activity reachable.
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver,
            IntentFilter("Exit_Mapper_For_App"))
        homeFragment = HomeFragment.newInstance()
        // replace rather than add, so the content frame holds only this new HomeFragment, found
        // under the tag "dashboard_fragment".
        supportFragmentManager.beginTransaction()
            .replace(com.q4u.software.R.id.content_frame, homeFragment ?: return, "dashboard_fragment")
            .commit()
        // The toolbar has to be found before setupDrawer, which installs it as the support action
        // bar and attaches the toggle to it.
        toolbar = findViewById(com.q4u.software.R.id.tb_toolbar_main)

        // --- Request notification permission for API 33+ ---
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Asked only while the permission is currently denied; the answer comes back under
            // code 102.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_DENIED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    102
                )
            }
        }
        // With the policy already accepted, the CDO flow starts at once; otherwise the prompt uses
        // the key "key_policy_prompt", which falls to onPrompt's else branch and so also reaches
        // checkCdoPrompt.
        if (preference != null && preference!!.isPrivacyPolicyDialog) {
            checkCdoPrompt()

        } else {
            if (gcmPreferences != null) showPrivacyPolicyPrompt(
                this, this, gcmPreferences!!.isFirsttime(),
                "key_policy_prompt"
            )
        }
        setupDrawer()

        // An intent without these extras gives false and null, and a null value makes handleAction
        // do nothing.
        fromCdoPage = intent.getBooleanExtra("from_cdo_page", false)
        val value = intent.getStringExtra("click_value")
        println("vbvjchb...." + value + " " + fromCdoPage)

        // Handler() with no looper uses the current thread's looper, the main thread here; the
        // action runs 500 ms later, after onCreate has returned and the setup above is done.
        val handler = Handler()
        handler.postDelayed({
            handleDelayedAction(value)
        }, 500)

        runEntryAnimation()
    }

    /**
     * Stops AppPackageManager again, as onCreate does, and removes the broadcast receiver before
     * the superclass teardown.
     */
    override fun onDestroy() {
        Log.e("AppPackageManager", "Dashboard onDestroy")
        AppPackageManager.stop(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver)
        super.onDestroy()
    }

    /**
     * The home item toggles the drawer; every item returns true, so none reaches the superclass
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (drawerLayout != null && drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
                drawerLayout!!.closeDrawer(GravityCompat.START)
            } else if (drawerLayout != null) {
                drawerLayout!!.openDrawer(Gravity.LEFT)
            }

        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // A grant goes straight to requestOverlayPermission. With at least one result,
            // isCdoPermissionGranted is asked again: if it still fails, the dialog below is shown;
            // if it passes while the first result was not a grant, requestOverlayPermission is
            // called from the else branch. An empty result array, which the system sends when a
            // request is interrupted, does nothing.
            172 -> {

                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestOverlayPermission()
                }
                if (grantResults.size > 0) {
                      if (!FirebaseUtils.isCdoPermissionGranted(this)) {
                        // No rationale selects the "don't ask" header and, on confirm, the app
                        // details settings screen; with a rationale the confirm button repeats the
                        // request under 172, so the answer comes back to this branch.
                        val header = if (!hasRationale(permissions)) {
                            resources.getString(com.application.appsrc.R.string.dont_ask_permission_header)
                        } else {
                            resources.getString(com.application.appsrc.R.string.permission_header)
                        }
                        showPermissionDialog(
                            header,
                            resources.getString(com.application.appsrc.R.string.grant),
                            resources.getString(com.application.appsrc.R.string.deny),
                            object : AskPermissionActivity.ADialogClicked {
                                override fun onDismissed(dialogInterface: DialogInterface?) {
                                    dialogInterface?.dismiss()
                                }

                                override fun onConfirmed(dialog: DialogInterface?) {
                                    if (!hasRationale(permissions)) {
                                        val i = Intent()
                                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        i.setData(Uri.fromParts("package", getPackageName(), null))
                                        startActivity(i)
                                    } else {
                                        requestPermissions(permissions, 172)
                                    }
                                    dialog?.dismiss()
                                }
                            }
                        )
                    } else {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) requestOverlayPermission()
                    }
                }
            }

            // Any answer that is not a grant, including an empty result array, shows the dialog,
            // and this branch always uses the "don't ask" header whatever hasRationale says.
            102 -> if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Notification permission denied
                showPermissionDialog(
                    resources.getString(com.application.appsrc.R.string.dont_ask_permission_header),
                    resources.getString(com.application.appsrc.R.string.grant),
                    resources.getString(com.application.appsrc.R.string.deny),
                    object : AskPermissionActivity.ADialogClicked {
                        override fun onDismissed(dialogInterface: DialogInterface?) {
                            dialogInterface?.dismiss()
                        }

                        override fun onConfirmed(dialog: DialogInterface?) {
                            // On confirm, no rationale opens this app's details screen in system
                            // settings; otherwise the request under 102 is repeated only on API 33
                            // or later while POST_NOTIFICATIONS is still denied.
                            if (!hasRationale(permissions)) {

                                val i = Intent()
                                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                i.setData(Uri.fromParts("package", getPackageName(), null))
                                startActivity(i)
                            } else {
                                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU
                                    || ContextCompat.checkSelfPermission(
                                        this@DashboardActivity,
                                        Manifest.permission.POST_NOTIFICATIONS
                                    ) != PackageManager.PERMISSION_DENIED
                                ) {
                                    return
                                }
                                ActivityCompat.requestPermissions(
                                    this@DashboardActivity,
                                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                    102
                                )
                            }
                            dialog?.dismiss()
                        }
                    })

            }
        }
    }

    /**
     * Runs on every resume, including the first one right after onCreate.
     */
    override fun onResume() {
        super.onResume()
        inAppUpdateManager?.checkUpdateOnResume()
    }

    /**
     * Reached from onBackPressed only when the drawer is closed; appBarLayout comes from
     * onCreate's lookup of rl_app_bar.
     */
    private fun showExitAd() {
        val handler = AHandler.getInstance()
        handler.showExitPrompt(this@DashboardActivity,appBarLayout)
    }

    /**
     * Opens DrawerMenuActivity as its own screen; this is what the toolbar navigation icon leads
     * to, and the slide animations come from app.pnd.adshandler.R rather than the app's own R.
     */
    private fun openDrawerMenu(view: View) {
        val intent = Intent(this@DashboardActivity, DrawerMenuActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.opt_push_left_in, R.anim.opt_push_left_out)
    }

    private fun closeDrawer() {
        if (drawerLayout != null && drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            drawerLayout!!.closeDrawer(GravityCompat.START)
        }
    }

    /**
     * Both drawer helpers use the START edge; onBackPressed checks this one first.
     */
    private fun isDrawerOpen(): Boolean {
        return drawerLayout != null && drawerLayout!!.isDrawerOpen(GravityCompat.START)
    }


    private fun handleDelayedAction(value: String?) {
        handleAction(value)
    }

    /**
     * Maps an action string to a screen or task; a null or unmatched value does nothing. The three
     * update keys behave alike: with the privacy flag set they open SoftwareUpdateActivity, else
     * they show the prompt with key "Update Found"; only "Update Found" logs an analytics event.
     */
    private fun handleAction(value: String?) {
        if (value != null) {
            println("DashboardActivity.onCreatevalue$value")
            when (value) {

                "SAVE_WA_STATUS" -> {
                    // "SAVE_WA_STATUS" and "DEEPLINK_ASK_WA_STATUS_PERMISSION" both log
                    // "status_downloader" and open StatusActivity directly, while
                    // "Status_Downloader" goes through HomeFragment's storage check.
                    logAnalyticsEvent(this@DashboardActivity, "status_downloader")
                    val intent = Intent(this, StatusActivity::class.java)
                    startActivity(intent)
                }

                "REINSTALL_APPS" -> {
                    // The package name is read from the launch intent and may be null; it is
                    // passed on unchecked.
                    val pack =intent.getStringExtra("key_noti_app_pkg")
                    Log.d("TAG", "callingForMapper: >>> pack > $pack")

                        handleReinstallNotification(this, pack)


                }

                "DEEPLINK_ASK_WA_STATUS_PERMISSION" -> {
                    logAnalyticsEvent(this, "status_downloader")

                    val intent = Intent(this, StatusActivity::class.java)
                    startActivity(intent)
                }

                "DEEPLINK_OVERLAY_PERMISSION" -> {
                    requestOverlayPermission()
                }

                "KEY_INSTALL_APP" -> {
                    Log.d("TAG", "callingForMapper: >>> pack > DL_KEY_INSTALL_APP")

                    val pm = packageManager

                    val pack =intent.getStringExtra("key_noti_app_pkg")
                    // Without a package name the branch returns at once. The only
                    // NameNotFoundException here is the one thrown for a missing launch intent; it
                    // is caught and printed, so nothing starts.
                    if (pack == null) {
                        return
                    }else{
                        Log.d("TAG", "callingForMapper: >>> pack  DL_KEY_INSTALL_APP > $pack")

                        try {
                            val intent = pm.getLaunchIntentForPackage(pack)
                                ?: throw PackageManager.NameNotFoundException()
                            startActivity(intent)
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                }
                "Update Found" -> {
                    logAnalyticsEvent(this, "Notification_Update_All")
                    println("DashboardActivity.onCreate update")
                    // Opens the update screen only after the privacy policy was accepted;
                    // otherwise the prompt's key "Update Found" leads back to openSoftwareUpdate
                    // through onPrompt.
                    if (preference != null && preference!!.isPrivacyPolicyDialog) {
                        openSoftwareUpdate()
                    } else {
                        if (gcmPreferences != null) showPrivacyPolicyPrompt(
                            this@DashboardActivity, this@DashboardActivity,
                            gcmPreferences!!.isFirsttime, "Update Found"
                        )
                    }
                }
                "update_notification_key" -> {
                    println("DashboardActivity.onCreate update")
                    if (preference != null && preference!!.isPrivacyPolicyDialog) {
                        openSoftwareUpdate()
                    } else {
                        if (gcmPreferences != null) showPrivacyPolicyPrompt(
                            this@DashboardActivity, this@DashboardActivity,
                            gcmPreferences!!.isFirsttime, "Update Found"
                        )
                    }
                }
                "DL_Update_Found" -> {
                    if (preference != null && preference!!.isPrivacyPolicyDialog) {
                        openSoftwareUpdate()
                    } else {
                        if (gcmPreferences != null) showPrivacyPolicyPrompt(
                            this@DashboardActivity, this@DashboardActivity,
                            gcmPreferences!!.isFirsttime, "Update Found"
                        )
                    }
                }

                "DL_Setting" -> {
                    val intent = Intent(this@DashboardActivity, SettingActivity::class.java)
                    startActivity(intent)
                }
                "browser" -> {
                    // Any non-null keyCDOOPEN string goes to Utils.openBrowser; only the "webview"
                    // branch checks the scheme.
                    val extras = intent.getStringExtra("keyCDOOPEN")
                    if (extras != null) {
                        val dashboardOpen = Utils()
                        dashboardOpen.openBrowser(
                            this@DashboardActivity,
                            extras
                        )
                    }
                }

                "webview" -> {
                    // Only an http or https keyCDOOPEN opens WebViewActivity, under the "URL"
                    // extra; the local intent declared after the read shadows the activity's
                    // intent.
                    val uri = intent.getStringExtra("keyCDOOPEN")
                    if (uri != null && isWebUrl(uri)) {
                        val intent = Intent(
                            this@DashboardActivity,
                            WebViewActivity::class.java
                        )
                        intent.putExtra("URL", uri)
                        startActivity(intent)
                    }
                }

                "Status_Downloader" -> {
                    // Passes true to HomeFragment; "Batch_Uninstaller" below does the same with
                    // openBatchUninstaller.
                    homeFragment?.checkStorageAndOpenStatus(true)
                }

                "DL_System_Apps" -> {
                    /*System App*/
                    println("DashboardActivity.onCreate system")
                    // System apps open at once after the policy was accepted; otherwise the prompt
                    // key "System Apps" leads back to openSystemApps through onPrompt.
                    if (preference != null && preference!!.isPrivacyPolicyDialog) {
                        openSystemApps()
                    } else {
                        if (gcmPreferences != null) showPrivacyPolicyPrompt(
                            this@DashboardActivity, this@DashboardActivity,
                            gcmPreferences!!.isFirsttime, "System Apps"
                        )
                    }
                }
                "Batch_Uninstaller" -> {
                    /*Batch_Uninstaller*/
                    homeFragment?.openBatchUninstaller(true)
                }
                "DL_Downloaded_Apps" -> {
                    // Same gate as above, with the prompt key "Downloaded Apps" leading to
                    // openDownloadedApps.
                    if (preference != null && preference!!.isPrivacyPolicyDialog) {
                        openDownloadedApps()
                    } else {
                        if (gcmPreferences != null) showPrivacyPolicyPrompt(
                            this@DashboardActivity, this@DashboardActivity,
                            gcmPreferences!!.isFirsttime, "Downloaded Apps"
                        )
                    }
                }
            }
        }
    }

    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    /**
     * The "_data" extra carries the same strings used as prompt keys. This screen starts with
     * plain startActivity, while openDownloadedApps and openSoftwareUpdate use request code 73,
     * whose results onActivityResult leaves to super.
     */
    private fun openSystemApps() {
        val intent = Intent(this@DashboardActivity, UpdateForDownLoadedApp::class.java)
        intent.putExtra("_data", "System Apps")
        startActivity(intent)
    }

    private fun openDownloadedApps() {
        val intent = Intent(this@DashboardActivity, UpdateForDownLoadedApp::class.java)
        intent.putExtra("_data", "Downloaded Apps")
        startActivityForResult(intent, 73)
    }

    private fun openSoftwareUpdate() {
        val intent = Intent(this@DashboardActivity, SoftwareUpdateActivity::class.java)
        intent.putExtra("_data", "Update Found")
        startActivityForResult(intent, 73)
    }

    /**
     * With the drawer indicator turned off, the toggle shows drawer_icon as the home icon and
     * sends navigation clicks to the listener set here, so the icon opens DrawerMenuActivity
     * instead of sliding the drawer.
     */
    private fun setupDrawer() {
        setSupportActionBar(toolbar)
        drawerLayout = findViewById(com.q4u.software.R.id.main_drawer) // Initialize here
       drawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            com.application.appsrc.R.string.navigation_drawer_open,
            com.application.appsrc.R.string.navigation_drawer_close
        )
        drawerToggle?.let { toggle ->
            drawerLayout?.setDrawerListener(toggle)
            toggle.syncState()
            toggle.setDrawerIndicatorEnabled(false)
            toggle.setHomeAsUpIndicator(com.q4u.software.R.drawable.drawer_icon)
            toggle.setToolbarNavigationClickListener(View.OnClickListener { view ->
                openDrawerMenu(view)
            })
        }
    }

    /**
     * promotionalCard first slides right to left while finalPromotionalCard is hidden; when that
     * ends, the same card plays the left-to-right animation, and when that ends promotionalCard is
     * gone and finalPromotionalCard shows. Each listener starts the next step, so the order holds
     * whatever durations the anim files set.
     */
    private fun runEntryAnimation() {
        val animAddto = AnimationUtils.loadAnimation(this@DashboardActivity, com.q4u.software.R.anim.move_right_to_left)
        val secondAnimation = AnimationUtils.loadAnimation(this@DashboardActivity, com.q4u.software.R.anim.move_left_to_right)
        animAddto.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                binding?.appBarMain?.finalPromotionalCard?.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animation) {
                binding?.appBarMain?.promotionalCard?.startAnimation(secondAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        secondAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                binding?.appBarMain?.promotionalCard?.visibility = View.GONE
                binding?.appBarMain?.finalPromotionalCard?.visibility = View.VISIBLE

            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        binding?.appBarMain?.promotionalCard?.startAnimation(animAddto)

        binding?.appBarMain?.finalPromotionalCard?.setOnClickListener {
            onLeftButtonClicked(it)
        }
        binding?.appBarMain?.promotionalCard?.setOnClickListener {
            onRightButtonClicked(it)
        }
    }

    companion object {
        var webViewContainer:FrameLayout?=null
        @JvmStatic fun getVersionParam() = webViewContainer
        @JvmStatic fun getUpdateConfig() = webViewContainer
    }

    /**
     * Both card click handlers make the same handlePromotionalClick call with "false" and
     * "DASHBOARD_PAGE".
     */
    private fun onLeftButtonClicked(view: View) {
        val adsHandler = AHandler.getInstance()
        adsHandler.handlePromotionalClick(
            this@DashboardActivity, "false",
            "DASHBOARD_PAGE"
        )
    }

    private fun onRightButtonClicked(view: View) {
        val adsHandler = AHandler.getInstance()
        adsHandler.handlePromotionalClick(
            this@DashboardActivity,
            "false",
            "DASHBOARD_PAGE"
        )
    }
}
