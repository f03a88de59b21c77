/*
 * Scans the user-installed and updated system apps, checks each one's version and returns the
 * results to the calling activity. onCreate creates empty lists and calls loadApps. A background
 * task fills allApps and installedPackages from the PackageManager, then starts
 * AppPackageManager's version check if the privacy-policy preference is true and the network is
 * up. observeLoading follows AppPackageManager's loading LiveData, showing progress while it is
 * true and, once it turns false, sorting every app through processNextApp and classifyApp.
 * finishWithResult puts the two detail lists into the launch intent and closes with RESULT_OK.
 */
package com.q4u.software.mtools.appupdate.v2

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.application.appsrc.R
import com.q4u.software.mtools.appupdate.Preference
import com.q4u.software.versionupdate.AppPackageManager
import com.q4u.software.versionupdate.listener.AppVersionListener
import com.galrifen.softwareapi.updateversion.AppDetail
import com.tools.batch.utils.UpdateUtils

import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils

import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

class ScanPromptActivity : AppCompatActivity() {
    private var appIconView: ImageView? = null
    private var appNameView: TextView? = null
    private var progressSizeView: TextView? = null
    private var preference: Preference? = null
    private var pkgManager: PackageManager? = null
    private var allApps: ArrayList<AppDetail>? = null
    /**
     * Package names handed to the version check; its size is both the denominator of the progress
     * text and the count that ends the scan.
     */
    private var installedPackages: ArrayList<String>? = null
    private var upToDatePackages: ArrayList<String>? = null
    private var updatePackages: ArrayList<String>? = null
    /**
     * Server version strings for apps found to need an update, added in the same order as
     * updatePackages.
     */
    private var serverValues: ArrayList<String>? = null
    private var updateDetails: ArrayList<AppDetail>? = null
    private var variesDetails: ArrayList<AppDetail>? = null
    /**
     * Index of the next entry in allApps to classify; reset to 0 before each classification pass.
     */
    private var processedCount = 0

    interface AllAppsLoad {
        fun onAppsLoaded(loaded: Boolean)
    }

    /**
     * Holds the activity only through a WeakReference and re-reads it on each access, so most
     * steps quietly do nothing once the activity has been collected.
     */
    class LoadApplications(activity: ScanPromptActivity, allAppsLoad: AllAppsLoad) : AsyncTask<Void, Void, Void>() {
        val activityRef = WeakReference(activity)
        var allAppsLoad: AllAppsLoad? = allAppsLoad

        /**
         * Clears and refills the activity's lists off the main thread; returns without adding
         * anything when the activity or its PackageManager is unavailable.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            activityRef.get()?.installedPackages?.clear()
            activityRef.get()?.allApps?.clear()
            val packageManager = activityRef.get()?.pkgManager ?: return null
            val appList = packageManager.getInstalledApplications(0)
            for (info in appList) {
                // For example, a preinstalled app that was never updated has FLAG_SYSTEM set and
                // FLAG_UPDATED_SYSTEM_APP clear, so it matches neither branch and is left out.
                val app = info.flags
                // Updated system apps and apps installed by the user
                when {
                    (app and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 -> {
                        loadAppDetail(info.packageName)
                        activityRef.get()?.installedPackages?.add(info.packageName)
                    }
                    (app and ApplicationInfo.FLAG_SYSTEM) == 0 -> {
                        loadAppDetail(info.packageName)
                        activityRef.get()?.installedPackages?.add(info.packageName)
                    }
                }
            }
            return null
        }

        /**
         * Runs on the main thread after doInBackground finishes and always reports true.
         */
        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            allAppsLoad?.onAppsLoaded(true)
        }

        /**
         * Builds one AppDetail per package. The `!!` calls throw NullPointerException if the
         * activity is gone, and getApplicationInfo throws NameNotFoundException for a package that
         * is no longer installed.
         */
        fun loadAppDetail(packageName: String) {
            val appDetail = AppDetail()

            val appIcon = activityRef.get()?.pkgManager?.getApplicationIcon(
                activityRef.get()?.pkgManager?.getApplicationInfo(packageName, PackageManager.GET_META_DATA)!!
            )
            appDetail.setIcon(appIcon)

            val appName = activityRef.get()?.pkgManager?.getApplicationLabel(
                activityRef.get()?.pkgManager?.getApplicationInfo(packageName, PackageManager.GET_META_DATA)!!) as String
            appDetail.setAppName(appName)

            val formatter = SimpleDateFormat("dd/MM/yyyy")

            activityRef.get()?.pkgManager?.getApplicationInfo(packageName, 0)?.apply {
                // publicSourceDir is the APK path; File.length gives its size in bytes, or 0 if
                // the file cannot be read. The raw value goes to setUpdateTime and the formatted
                // text to setDownloadUrl.
                val length = File(publicSourceDir).length()
                appDetail.setUpdateTime(length)
                appDetail.setDownloadUrl(UpdateUtils.formatFileSize(length))
                appDetail.setPkgName(packageName)
            }
            activityRef.get()?.pkgManager?.getPackageInfo(packageName, 0)?.apply {
                // The first-install time in milliseconds is stored through setSize, then read back
                // and formatted with the dd/MM/yyyy pattern into setLatestVersion.
                appDetail.setSize(firstInstallTime)
                appDetail.setLatestVersion(formatter.format(Date(appDetail.getSize())))
                appDetail.setCurrentVersion(versionName)
            }

            activityRef.get()?.allApps?.add(appDetail)
            // The flag is set after the add, but the list holds the same object, so the entry in
            // allApps still sees it.
            appDetail.setInstalled(true)
        }
    }

    /**
     * Handles allApps[processedCount]. A package already in the map is classified at once;
     * otherwise its version is fetched and classified in the callback. Because classifyApp calls
     * back here, a list of 3 apps classifies at indexes 0, 1 and 2, and the call at index 3
     * finishes.
     */
    private fun processNextApp(map: HashMap<String, String>) {
        if (processedCount < allApps!!.size) {
            val app = allApps!![processedCount]
            println("")
            if (map.containsKey(app.getPkgName())) {
                val serverValue = map[app.getPkgName()]
                classifyApp(serverValue!!, app, map)
            } else {
                AppPackageManager
                    .fetchVersion(this, app.getPkgName(), object : AppVersionListener {
                        override fun onUpdateFound(
                            serverValue: String?,
                            reportedPackage: String?,
                            lastSyncTime: Long,
                            requestType: String?,
                            webviewLoading: Boolean
                        ) {
                            // A null server value is handled like an empty one, so the app is
                            // marked as an error and the scan moves on to the next app.
                            classifyApp(serverValue ?: "", app, map)
                        }
                    })
            }
        } else {
            // finish() does not return early, so the two preference saves below still run after
            // the result is set.
            Log.d("SoftwareUpdateFragment", "getAppListFilter: done ${updatePackages?.size} ${upToDatePackages?.size}")
            finishWithResult()
            preference?.saveUpdateList(updatePackages)
            preference?.saveVariesList(upToDatePackages)
        }
    }

    /**
     * Exact string match against the current version, or the server text "Varies with device",
     * marks the app up to date. Any other non-empty value marks an update. For example, with
     * current "2.1", a server value of "2.1" is up to date, while "2.2" or "2.1.0" counts as an
     * update. An empty value only sets "UpdateError" and adds the app to no list.
     */
    private fun classifyApp(serverValue: String, app: AppDetail, map: HashMap<String, String>) {
        Log.d("SoftwareUpdateFragment", "listFilterVariesApps: ${app.getCurrentVersion()} name ${app.getAppName()} server value $serverValue")
        if (serverValue.isNotEmpty()) {
            if (serverValue == app.getCurrentVersion() || serverValue == "Varies with device") {
                app.setChangelog("UpdateCheck")
                upToDatePackages?.add(app.getPkgName())
                variesDetails?.add(app)
            } else {
                app.setChangelog("UpdateAvailable")
                updatePackages?.add(app.getPkgName())
                this.serverValues?.add(serverValue)
                updateDetails?.add(app)
            }
        } else {
            app.setChangelog("UpdateError")
        }
        // Without this increment the next call would classify the same app again and never end.
        processedCount++
        processNextApp(map)
    }

    /**
     * While loading is true, shows the last checked package and progress text such as "12/40".
     * When it turns false, resets all result lists and the index, classifies using
     * AppPackageManager.versionNames, and removes the observers so a later false value cannot
     * start the pass again. An exception while reading the last package's icon or label ends the
     * screen early.
     */
    fun observeLoading() {
        AppPackageManager.loadingLiveData.observe(this) { isLoading ->
            Log.d("SoftwareUpdateFragment", "isLoadingLiveData: $isLoading")
            if (!isLoading) {
                upToDatePackages?.clear()
                updatePackages?.clear()
                serverValues?.clear()
                updateDetails?.clear()
                variesDetails?.clear()
                processedCount = 0
                processNextApp(AppPackageManager.versionNames)
                AppPackageManager.loadingLiveData.removeObservers(this)
            } else {
                try {
                    AppPackageManager.lastPackageName?.let { packageName ->
                        pkgManager?.getApplicationIcon(packageName)?.let { appIconView?.setImageDrawable(it) }
                        appNameView?.text = pkgManager?.getApplicationLabel(
                            pkgManager?.getApplicationInfo(packageName, PackageManager.GET_META_DATA)!!) as String
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    finishWithResult()
                }
                progressSizeView?.text = AppPackageManager.progressCount.toString() + "/" + installedPackages?.size
            }
            // Checked on every emission. If installedPackages is null, the size is null and never
            // equals the count.
            if (AppPackageManager.progressCount == installedPackages?.size) {
                finishWithResult()
            }
        }
    }

    /**
     * Clears the scan-prompt flag and reuses this activity's own launch intent as the result
     * intent.
     */
    fun finishWithResult() {
        preference?.setScanPrompt(false)
        intent.putExtra("checkListData", updateDetails)
        intent.putExtra("variesListData", variesDetails)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Sets the scan-prompt flag before starting, and calls stop before startVersionUpdate.
     * Exceptions are only printed, so the screen stays open without a check running.
     */
    private fun startUpdateCheck() {
        try {
            preference?.setScanPrompt(true)
            AppPackageManager.stop(this)
            AppPackageManager.startVersionUpdate(
                this,
                installedPackages,
                Slave.ETC_1,
                Slave.ETC_2,
                DashboardActivity.getUpdateConfig()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The observer is registered right after the task starts, before loading has finished. When
     * the privacy preference is not true, no check starts and no message is shown.
     */
    fun loadApps() {
        LoadApplications(this, object : AllAppsLoad {
            override fun onAppsLoaded(loaded: Boolean) {
                if (preference?.isPrivacyPolicyDialog() == true) {
                    if (Utils.isNetworkConnected(this@ScanPromptActivity)) {
                        startUpdateCheck()
                    } else {
                        Toast.makeText(
                            this@ScanPromptActivity,
                            resources?.getString(R.string.internetConnetion).toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }).execute()
        observeLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.q4u.software.R.layout.scanprompt_activity)

        appIconView = findViewById(com.q4u.software.R.id.appIcon)
        appNameView = findViewById(com.q4u.software.R.id.appName)
        progressSizeView = findViewById(com.q4u.software.R.id.progressSize)
        pkgManager = packageManager
        preference = Preference(this)
        // Every list must exist before loadApps because the task and the observer reach them
        // through `?.`, and adds to a null list would be dropped silently.
        allApps = ArrayList()
        upToDatePackages = ArrayList()
        updatePackages = ArrayList()
        serverValues = ArrayList()
        installedPackages = ArrayList()
        updateDetails = ArrayList()
        variesDetails = ArrayList()

        loadApps()
        // addView throws if the layout has no adsLayout view, since container is used without a
        // null check.
        val container = findViewById<LinearLayout>(com.q4u.software.R.id.adsLayout)
        container.addView(AHandler.getInstance().getBannerView(this, EngineAnalyticsConstant.getScanPromptBannerTag()))
    }
}
