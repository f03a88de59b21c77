/*
 * Keeps a local database record for each app and finds newer versions for a list of packages,
 * either from a server through NetworkManager, from a pool of WebViews, or from both. initialize
 * must run first, then setCheckState, then processAppList or fetchAllApps. The singleton passes
 * itself as the GetVersionListener, so results from the server and from the pool come back through
 * onUpdateFound and onVersionResult. Each result is written to the database on the IO dispatcher
 * and then forwarded to the AppVersionListener on the main thread, tagged "A", "G" or "D" by the
 * path it took. In combined mode, pendingApps and updatedCount count the server and cached
 * answers, and the WebView pool starts on the same list once the two match.
 */
package com.q4u.software.versionupdate

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout
import com.q4u.software.versionupdate.database.AppData
import com.q4u.software.versionupdate.listener.AppVersionListener
import com.q4u.software.versionupdate.listener.GetVersionListener
import com.q4u.software.versionupdate.network.request.AppVersionRequest
import com.q4u.software.versionupdate.network.response.AppDetails
import com.q4u.software.versionupdate.repository.DBManager
import com.q4u.software.versionupdate.repository.NetworkManager
import com.q4u.software.versionupdate.repository.WebViewManager
import com.q4u.software.versionupdate.utils.Utils
import com.q4u.software.versionupdate.utils.WebViewThreadPool
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Entry point for version checking.
 * Handles initialization, data caching, and communication between different
 * version-checking components (Local Storage, WebView Pool, and Network API).
 */
object VersionManager : GetVersionListener {
    /**
     * Stays null until initialize runs. Every database step goes through ?. on this field, so
     * calls made before initialize neither store nor read anything.
     */
    private var dbManager: DBManager? = null
    private var networkManager: NetworkManager? = null
    private var appVersionListener: AppVersionListener? = null
    private var webViewThreadPool: WebViewThreadPool? = null
    private var checkBoth: Boolean? = false
    private var serverOnly: Boolean? = false
    private var webViewOnly: Boolean? = false
    /**
     * Grows with each server-mode processAppList call and is emptied only by reset. Its size is
     * the target that updatedCount must reach before the WebView pool starts.
     */
    private var pendingApps = ArrayList<String>()
    /**
     * Raised once for each successful server answer and once for each package answered from cache.
     * Only reset lowers it.
     */
    private var updatedCount = 0
    /**
     * How long a stored lastChecked stays fresh before syncFromServer asks the server again. With
     * 0, every row whose lastChecked is above 0 is requested again.
     */
    private var syncIntervalMillis: Long = 0
    /**
     * Kept so that syncFromServer, which has no layout parameter, can still start the pool.
     */
    private var poolLayout: FrameLayout? = null

    /**
     * Must run before processAppList, because processAppList reads webViewOnly to pick a path, and
     * the result callbacks read checkBoth.
     */
    fun setCheckState(checkBoth: Boolean, webViewOnly: Boolean, serverOnly: Boolean, syncInterval: Long) {
        this.webViewOnly = webViewOnly
        this.serverOnly = serverOnly
        this.checkBoth = checkBoth
        syncIntervalMillis = syncInterval
    }
    /**
     * In WebView mode the packages go straight to the pool and are not added to pendingApps.
     * Otherwise they are queued and answered by the server or from the cache first. checkBoth then
     * decides whether the pool follows.
     */
    fun processAppList(
        packages: List<String>,
        windowManager: WindowManager?,
        mainLayout: FrameLayout
    ) {
        // Add overlay view
        Utils.addOverlayView(windowManager, mainLayout)

        // WebView processing
        if (webViewOnly == true) {
            startWebViewPool(packages, mainLayout)
        } else {
            mainLayout.context?.let {
                // Server-based processing
                pendingApps.addAll(packages)
                poolLayout = mainLayout
                syncFromServer(it, packages)
            }
        }
    }

    /**
     * Needs both a layout and a dbManager. Without dbManager the pool field is set to null and
     * nothing starts. Each call builds a new pool that replaces the previous reference, and it
     * passes this object so the pool's results return here.
     */
    private fun startWebViewPool(
        packages: List<String>,
        mainLayout: FrameLayout?
    ) {
        if (mainLayout != null) {
            // Initialize and start WebView pool
            webViewThreadPool = dbManager?.let {
                WebViewThreadPool(packages, this, it, syncIntervalMillis)
            }
            webViewThreadPool?.initialize(mainLayout)
        }
    }

    /**
     * For source "A", the stored flag and the listener flag are true only when the stored appName
     * equals the reported one and checkBoth is true. Any other source is stored with false and
     * reaches the listener only in WebView mode. A null package or version is ignored.
     */
    private fun updateAppData(
        packageName: String?,
        versionName: String?,
        sourceType: String
    ) {
        // Each call starts its own coroutine on a new CoroutineScope, so writes from separate
        // calls are not ordered against each other.
        CoroutineScope(Dispatchers.IO).launch {
            when {
                packageName != null && versionName != null -> {
                    val appAvailableData = dbManager?.getAppData(packageName)
                    // appName holds the installed version (see addAppListToDb). Example: the
                    // stored appName is "2.1" and checkBoth is true. A reported "2.1" is stored
                    // and reported as true, while a reported "2.2" gives false.
                    if (sourceType.equals("A")) {
                        if (appAvailableData?.appName == versionName && checkBoth == true) {
                            dbManager?.updateVersion(versionName, packageName, System.currentTimeMillis(), true)
                        } else {
                            dbManager?.updateVersion(versionName, packageName, System.currentTimeMillis(), false)
                        }
                        // The listener runs on Main only after the write has finished. It gets its
                        // own timestamp, which can differ by a few milliseconds from the stored
                        // one.
                        withContext(Dispatchers.Main) {
                            if (appAvailableData?.appName == versionName && checkBoth == true) {
                                appVersionListener?.onUpdateFound(
                                    versionName,
                                    packageName,
                                    System.currentTimeMillis(),
                                    sourceType,
                                    true
                                )
                            } else {
                                appVersionListener?.onUpdateFound(
                                    versionName,
                                    packageName,
                                    System.currentTimeMillis(),
                                    sourceType,
                                    false
                                )
                            }
                        }
                    } else {
                        dbManager?.updateVersion(versionName, packageName, System.currentTimeMillis(), false)
                        // Outside WebView mode, non-"A" results are stored without telling the
                        // listener.
                        if (webViewOnly == true) {
                            withContext(Dispatchers.Main) {
                                appVersionListener?.onUpdateFound(
                                    versionName,
                                    packageName,
                                    System.currentTimeMillis(),
                                    sourceType,
                                    false
                                )
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    private fun updateAppDataFromDetails(
        details: AppDetails?,
        sourceType: String
    ) {
        // These fields are read before the coroutine starts, so the coroutine uses the values as
        // they were at call time.
        val packageName = details?.packageName
        val versionName = details?.versionName
        val date = details?.date
        Log.e("VersionService","version checkingghhh${details}.versionName ${details}.packageName ${details}.date")
        CoroutineScope(Dispatchers.IO).launch {
            when {
                packageName != null && versionName != null -> {
                    val appAvailableData = dbManager?.getAppData(packageName)
                    if (sourceType.equals("A")) {
                        if (appAvailableData?.appName == versionName && checkBoth == true) {
                            // Unlike updateAppData, the timestamp comes from details.date
                            // converted with toLong. The current time is used only when date is
                            // null.
                            dbManager?.updateVersion(versionName, packageName, date?.toLong() ?: System.currentTimeMillis(), true)
                        } else {
                            dbManager?.updateVersion(versionName, packageName, date?.toLong() ?: System.currentTimeMillis(), false)
                        }
                        withContext(Dispatchers.Main) {
                            if (appAvailableData?.appName == versionName && checkBoth == true) {
                                appVersionListener?.onUpdateFound(
                                    versionName,
                                    packageName,
                                    date?.toLong() ?: System.currentTimeMillis(),
                                    sourceType,
                                    true
                                )
                            } else {
                                appVersionListener?.onUpdateFound(
                                    versionName,
                                    packageName,
                                    date?.toLong() ?: System.currentTimeMillis(),
                                    sourceType,
                                    false
                                )
                            }
                        }
                    } else {
                        dbManager?.updateVersion(versionName, packageName, date?.toLong() ?: System.currentTimeMillis(), false)
                        if (webViewOnly == true) {
                            withContext(Dispatchers.Main) {
                                appVersionListener?.onUpdateFound(
                                    versionName,
                                    packageName,
                                    date?.toLong() ?: System.currentTimeMillis(),
                                    sourceType,
                                    false
                                )
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Takes one of four paths by status and version: a success is counted and stored as "A";
     * "Varies with device" falls back to the stored version; a null version only notifies; any
     * other version is stored as "G".
     */
    override fun onUpdateFound(
        context: Context?,
        details: AppDetails?,
        status: Boolean,
        mainLayout: FrameLayout
    ) {
        // Handle version update result from server
        val version = details?.versionName
        val packageName = details?.packageName
        Log.e("VersionService","${status.toString()} ${details}.versionName ${details}.packageName ${details}.date")
        if (status) {
            updatedCount++
            updateAppDataFromDetails(details, "A")

            // The pool starts only when the count equals pendingApps.size exactly and
            // checkBoth is true. Cached results counted in syncFromServer add to the same
            // counter. For example, with 3 pending apps, 1 answered from cache and 2 successful
            // results reach 3 and start the pool.
            if (checkBoth == true && updatedCount == pendingApps.size) {
                startWebViewPool(pendingApps, mainLayout)
            }
        } else if (version == "Varies with device") {
            // Fall back to the stored version when no fixed version is reported
            CoroutineScope(Dispatchers.IO).launch {
                // The stored row is read before updateStatus runs, so the check below sees the
                // values from before this call.
                val appAvailableData = packageName?.let {
                    dbManager?.getAppData(it)
                }
                // Runs whether or not a usable stored version exists.
                packageName?.let { dbManager?.updateStatus(it,1) }
                // The check uses contains, not equality, so any stored text that includes the
                // phrase counts as having no concrete version.
                if (appAvailableData?.versionName != null && !appAvailableData.versionName!!.contains("Varies with device")) {
                    // The stored concrete version is recorded again as "G". Through
                    // updateAppData this notifies the listener only in WebView mode.
                    updateAppData(packageName, appAvailableData.versionName, "G")
                } else {
                    // No concrete version is stored, so the phrase itself is saved with false. The
                    // listener receives it directly as "G" in every mode, unlike the branch above.
                    packageName?.let {
                        dbManager?.updateVersion(
                            "Varies with device",
                            it, details?.date?.toLong()?:System.currentTimeMillis(), false)
                    }
                    withContext(Dispatchers.Main) {
                        packageName?.let {
                            appVersionListener?.onUpdateFound(version,
                                it, details?.date?.toLong()?:System.currentTimeMillis(), "G", false)
                        }
                    }
                }
            }
        } else if (version == null) {
            // Nothing is written to the database and updatedCount is unchanged. The listener only
            // learns that no version was found, tagged "A".
            CoroutineScope(Dispatchers.Main).launch {
                appVersionListener?.onUpdateFound(null, packageName, System.currentTimeMillis(), "A", false)
            }
        } else {
            // A failed status that still carries a concrete version is stored as "G", using the
            // date from details when present.
            updateAppDataFromDetails(details, "G")
        }
    }

    /**
     * Same flow as onUpdateFound, except that timestamps are always the current time and there is
     * no separate null-version branch. A null version with a failed status reaches updateAppData,
     * which ignores it, so the listener is not told.
     */
    override fun onVersionResult(
        context: Context?,
        versionName: String?,
        packageName: String?,
        status: Boolean,
        mainLayout: FrameLayout
    ) {
        // Handle version update result from server
        Log.e("VersionService",status.toString()+" "+versionName+" "+packageName)
        if (status) {
            updatedCount++
            updateAppData(packageName, versionName, "A")

            // Failed answers never raise updatedCount. If any pending package fails, the count
            // cannot reach pendingApps.size and this callback does not start the pool.
            if (checkBoth == true && updatedCount == pendingApps.size) {
                startWebViewPool(pendingApps, mainLayout)
            }
        } else if (versionName == "Varies with device") {
            // Fall back to the stored version when no fixed version is reported
            CoroutineScope(Dispatchers.IO).launch {
                val appAvailableData = packageName?.let {
                    dbManager?.getAppData(it)
                }
                packageName?.let { dbManager?.updateStatus(it,1) }
                if (appAvailableData?.versionName != null && !appAvailableData.versionName!!.contains("Varies with device")) {
                    updateAppData(packageName, appAvailableData.versionName, "G")
                } else {
                    packageName?.let {
                        dbManager?.updateVersion(
                            "Varies with device",
                            it, System.currentTimeMillis(), false)
                    }
                    withContext(Dispatchers.Main) {
                        packageName?.let {
                            appVersionListener?.onUpdateFound(versionName,
                                it, System.currentTimeMillis(), "G", false)
                        }
                    }
                }
            }
        } else {
            updateAppData(packageName, versionName, "G")
        }
    }

    /**
     * Field mapping used throughout: appName holds the version name, downloadUrl the version code,
     * and changelog the package name. A package that is not installed is skipped.
     */
    fun addAppListToDb(
        context: Context,
        pkgArrList: List<String>,
    ) {
        // Add packages to database with initial data
        CoroutineScope(Dispatchers.IO).launch {
            // The NameNotFoundException catch sits inside the loop, so one missing package does
            // not stop the rest.
            pkgArrList.forEach { packageName ->
                try {
                    AppData().apply {
                        val info = context.packageManager.getPackageInfo(packageName, 0)
                        appName = info.versionName
                        downloadUrl = info.versionCode.toString()
                        changelog = packageName
                        // An existing row keeps its fields, even if the installed version has
                        // changed since it was stored.
                        storeAppIfMissing(this)
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.e("VersionService", "Package not installed $packageName")
                }
            }
        }
    }

    /**
     * Handles each package in one of three ways: it has no row, its lastChecked is set, or it was
     * never checked. Each package is either requested from the server or answered from the cache
     * with tag "D".
     */
    private fun syncFromServer(
        context: Context,
        packageNames: List<String>
    ) {
        // Sync apps from server that haven't been updated recently
        CoroutineScope(Dispatchers.IO).launch {
            packageNames.forEach { packageName ->

                val appAvailableData = dbManager?.getAppData(packageName)
                val lastChecked = appAvailableData?.lastChecked
                Log.e("VersionService", "requestToServer3 11 $packageName $appAvailableData $lastChecked ")
                // A package with no stored row always goes to the server.
                if (appAvailableData == null) {
                    Log.e("VersionService", "requestToServer3 13 $packageName $appAvailableData $lastChecked ")
                    saveInstalledVersion(context, packageName)
                    return@forEach
                }
                if (appAvailableData.lastChecked > 0) {
                    // Example: lastChecked 1,000,000 and an interval of 3,600,000 give a sync time
                    // of 4,600,000. At 5,000,000 the server is asked; at 4,000,000 the cached row
                    // is reported.
                    val syncDate = appAvailableData.lastChecked+syncIntervalMillis
                    val currentDate = Calendar.getInstance().timeInMillis

                    if (currentDate >= syncDate) {
                        Log.e("VersionService", "requestToServer3 12 $packageName $appAvailableData $lastChecked ")
                        saveInstalledVersion(context, packageName)
                    } else {
                        // A cached answer counts toward updatedCount just like a successful server
                        // answer.
                        updatedCount++
                        withContext(Dispatchers.Main) {
                            // The pool start is checked before the listener is notified. changelog
                            // holds the package name, so it is passed as the package.
                            if (checkBoth == true && updatedCount == pendingApps.size) startWebViewPool(pendingApps, poolLayout)
                            appVersionListener?.onUpdateFound(
                                appAvailableData.versionName,
                                appAvailableData.changelog,
                                appAvailableData.lastChecked,
                                "D", appAvailableData.updateAvailable)
                        }
                    }
                } else {
                    // When lastChecked is 0 or below, a stored updateAvailable of true is reported
                    // from the cache with no expiry. Otherwise the server is asked.
                    if (appAvailableData.updateAvailable) {
                        updatedCount++
                        withContext(Dispatchers.Main) {
                            if (checkBoth == true && updatedCount == pendingApps.size) startWebViewPool(pendingApps, poolLayout)
                            appVersionListener?.onUpdateFound(
                                appAvailableData.versionName,
                                appAvailableData.changelog,
                                appAvailableData.lastChecked,
                                "D", appAvailableData.updateAvailable)
                        }
                    } else {
                        saveInstalledVersion(context, packageName)
                    }
                }
            }
        }

    }

    /**
     * Reset version manager state
     */
    fun reset() {
        // Clean up resources and reset state
        dbManager = null
        networkManager = null
        appVersionListener = null
        webViewThreadPool = null
        poolLayout = null
        // These flags then read as false until setCheckState runs again. syncIntervalMillis keeps
        // its value; pendingApps and updatedCount start again for the next run.
        pendingApps.clear()
        updatedCount = 0
        webViewOnly = null
        serverOnly = null
        checkBoth = null
    }

    //=== Helper Methods ===//

    internal fun fetchAllApps(
        context: Context,
        windowManager: WindowManager?,
        mainLayout: FrameLayout
    ) {
        // The package query and the database inserts run on IO. Then processAppList, which adds
        // the overlay view, runs on Main.
        CoroutineScope(Dispatchers.IO).launch {
            val packages = collectInstalledPackages(context)
            withContext(Dispatchers.Main) {
                processAppList(packages, windowManager, mainLayout)
            }
        }
    }

    /**
     * Keeps the packages that Utils.isSystemApp rejects, plus system packages carrying
     * FLAG_UPDATED_SYSTEM_APP. For each kept package that has no row yet, it stores a row with
     * only changelog set. Whichever of this method and addAppListToDb stores a package first
     * decides that row's initial fields.
     */
    private fun collectInstalledPackages(context: Context): List<String> {
        val packageList = mutableListOf<String>()
        val packages = context.packageManager.getInstalledPackages(0)

        packages.forEach { pkg ->
            // Add user-installed apps
            if (!Utils.isSystemApp(pkg)) {
                packageList.add(pkg.packageName)
                AppData().apply {
                    changelog = pkg.packageName
                    storeAppIfMissing(this)
                }
            }
            // Add updated system apps
            else if ((pkg.applicationInfo!!.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                packageList.add(pkg.packageName)
                AppData().apply {
                    changelog = pkg.packageName
                    storeAppIfMissing(this)
                }
            }
        }

        return packageList
    }

    private fun saveInstalledVersion(context: Context, packageName: String) {
        var packageNameNew = packageName
        // Example: storeUrl followed by "com.example.app" becomes "com.example.app". A plain
        // package name passes through unchanged.
        if (packageName.startsWith(WebViewManager.storeUrl)){
            packageNameNew = packageName.replace(WebViewManager.storeUrl,"")
        }
        // The installed version name and code are read live from PackageManager, not from the
        // stored row.
        val packageInfo = context.packageManager.getPackageInfo(packageNameNew, 0)
        requestVersionFromServer(
            packageNameNew, packageInfo.versionName,
            packageInfo.versionCode.toString()
        )
    }

    /**
     * Answers from the database when a version is stored. When none is stored, it hands the
     * package to the pool in WebView mode and to the server in other modes.
     */
    fun getVersion(packageName: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val appAvailableData = dbManager?.getAppData(packageName)
            Log.e("VersionService","GetVersion called 00 "+ packageName+" "+ appAvailableData?.changelog+" "+ appAvailableData?.versionName+" "+ appAvailableData?.lastChecked.toString())
            if (appAvailableData == null || appAvailableData.versionName == null) {
                if (webViewOnly == true) {
                    Log.e("VersionService","GetVersion called addAppInPriority 00 "+ appAvailableData?.changelog+" "+ appAvailableData?.versionName)
                    webViewThreadPool?.enqueuePackage(packageName)
                } else {
                    // Server mode: asked for with the installed version stored for it (appName)
                    Log.e("VersionService","requestToServer1 "+ packageName)
                    // When no row exists, both version fields sent to the server are null.
                    requestVersionFromServer(packageName, appAvailableData?.appName, appAvailableData?.downloadUrl)
                }
            } else {
                // A stored version is reported as "D" right away, before any recheck is queued.
                withContext(Dispatchers.Main) {
                    appVersionListener?.onUpdateFound(appAvailableData.versionName,
                        appAvailableData.changelog, appAvailableData.lastChecked, "D", appAvailableData.updateAvailable)
                }
                // A stored updateAvailable queues the package for a WebView recheck in WebView or
                // combined mode. Without a running pool the enqueue call does nothing.
                if (appAvailableData.updateAvailable){
                    if (webViewOnly == true) {
                        webViewThreadPool?.enqueuePackage(packageName)
                    } else if (checkBoth == true) {
                        webViewThreadPool?.enqueuePackage(packageName)
                    }
                }
            }
        }
    }

    //=== Database and Network Methods ===//

    fun initialize(
        context: Context,
        versionListener: AppVersionListener,
        mainLayout: FrameLayout
    ) {
        // Must run before any other call. Until then dbManager, networkManager and the listener
        // are null, and the steps that use them are skipped.
        dbManager = DBManager(context)
        // Server results come back through onUpdateFound and onVersionResult, because this object
        // is passed as the GetVersionListener.
        networkManager = NetworkManager(this, mainLayout)
        appVersionListener = versionListener
    }

    /**
     * Makes synchronous database calls. Both callers in this object run it inside IO coroutines.
     */
    private fun storeAppIfMissing(appData: AppData) {
        dbManager?.getAppData(appData.changelog)?.let { existing ->
            // App already exists, no need to insert
        } ?: dbManager?.saveAppData(appData)
    }

    /**
     * Without a networkManager no request is sent, so no callback arrives for that package and it
     * never counts toward updatedCount.
     */
    private fun requestVersionFromServer(
        packageName: String?,
        versionName: String?,
        versionCode: String?
    ) {
        val request = AppVersionRequest().apply {
            this.packageName = packageName
            this.versionName = versionName
            this.versionCode = versionCode
        }
        networkManager?.requestVersion(request)
    }

}
