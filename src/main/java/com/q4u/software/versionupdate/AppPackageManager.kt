/*
 * Runs version lookups for a set of package names and collects the answers in one place.
 * startVersionUpdate picks a path: with overlay permission it starts GetVersionService and listens
 * for its broadcasts, otherwise it hands itself and a FrameLayout to VersionManager. Answers from
 * either path reach onUpdateFound, which calls the listeners waiting on that package, records the
 * version and updates the loading state. fetchVersion asks for one package through whichever path
 * is active, and stop ends the lookup and clears the shared state. Because it is a single object,
 * all callers share one lookup at a time.
 */
package com.q4u.software.versionupdate

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import android.util.Log
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.q4u.software.versionupdate.listener.AppLoadingListener
import com.q4u.software.versionupdate.listener.AppVersionListener
import com.q4u.software.versionupdate.service.GetVersionService
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppPackageManager : AppVersionListener {

    private var updateReceiver: UpdateVersionReceiver? = null
    /**
     * Keyed by package name. Synchronized because onUpdateFound removes entries from a background
     * coroutine while callers may add on other threads.
     */
    private val listenersByPackage: MutableMap<String?, MutableList<AppVersionListener>> = Collections.synchronizedMap(LinkedHashMap())
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * The packages requested by the caller. Its size is the target count that onUpdateFound
     * compares against, and null or empty means every app on the overlay path.
     */
    private var appList: ArrayList<String>? = ArrayList()
    /**
     * Holds the first answer per package, in arrival order. Its size is the number of packages
     * answered so far.
     */
    val versionNames: HashMap<String, String> = LinkedHashMap()


    private var loadingListener: AppLoadingListener? = null
    private var serviceActive: Boolean = false
    private var overlayActive: Boolean = false
    /**
     * Mirrors versionNames.size after each answer that arrives while appList is set.
     */
    var progressCount: Int = 0
    var lastPackageName: String? = null
    private var requestBoth: Boolean = false
    private var requestOnlyView: Boolean = false
    private var requestOnlyServer: Boolean = false


/*    ==================================External Methods======================================== */

    fun fetchVersion(context: Context, packageName: String, listener: AppVersionListener) {
        val list = mutableListOf<AppVersionListener>()
        list.add(listener)
        // Replaces any list already stored for this package, so only the most recent listener for
        // a package is notified.
        listenersByPackage[packageName] = list
        Log.e("VersionService", "GetVersion called $serviceActive")
        // serviceActive is set only by startVersionService, so before startVersionUpdate, or on
        // the overlay path, the request goes straight to VersionManager.
        if (serviceActive) {
            sendPackageNameBroadcast(packageName, context)
        } else {
            VersionManager.getVersion(packageName)
        }

    }

    /**
     * Sets loadingLiveData with value, so it must be called on the main thread. Without overlay
     * permission and with a null view, nothing is started.
     */
    fun startVersionUpdate(
        context: Context,
        list: ArrayList<String>?,
        versionRequestType: String,
        reqThresholdTime: String,
        view: FrameLayout?
    ) {
        loadingLiveData.value = true
        appList = list
        // Overlay permission selects the background service. Otherwise the check runs inside the
        // given view.
        if (Settings.canDrawOverlays(context)) {
            startVersionService(context, versionRequestType, reqThresholdTime)

        } else {
            view?.let {
                startOverlayVersionCheck(context, it, versionRequestType, reqThresholdTime)
            }
        }
    }

    /**
     * Stops whichever path is running, then clears the listeners, the app list and the collected
     * versions through reset.
     */
    fun stop(context: Context) {
        if (isServiceRunning(context, GetVersionService::class.java)) {
            serviceActive = false
            context.stopService(Intent(context, GetVersionService::class.java))

            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. That exception is caught and ignored here.
            try {
                updateReceiver?.let {
                    context.unregisterReceiver(it)
                }
            } catch (e: Exception) {

            }
        } else {
            // With no service running, the overlay path is the one being shut down.
            serviceActive = false
            overlayActive = false
            VersionManager.reset()
        }
        reset()
    }


/*    ==================================Internal Methods======================================== */

    private fun startVersionService(
        context: Context,
        versionRequestType: String,
        reqThresholdTime: String
    ) {
        // A second start while the service runs changes nothing, not even the request flags or the
        // app list.
        if (!isServiceRunning(context, GetVersionService::class.java)) {
            serviceActive = true
            applyRequestType(versionRequestType)
            val intent = Intent(context, GetVersionService::class.java)
            intent.putExtra("CAN_REQ_BOTH", requestBoth)
            intent.putExtra("CAN_REQ_ONLY_SERVER", requestOnlyServer)
            intent.putExtra("CAN_REQ_ONLY_VIEW", requestOnlyView)
            // Threshold is given in minutes, one day by default
            var thTime: Long = if (reqThresholdTime == "") {
                1440
            } else {
                reqThresholdTime.toLong()
            }
            // Converts minutes to milliseconds. For example, "30" becomes 30 × 60000 = 1,800,000,
            // and an empty string becomes 1440 × 60000 = 86,400,000. A non-numeric string makes
            // toLong throw NumberFormatException.
            thTime *= 1000 * 60
            intent.putExtra("REQUEST_THRESHOLD_TIME", thTime)
            // APP_LIST is added only when there are packages, so a null or empty list leaves the
            // extra absent.
            appList?.let {
                if (it.size > 0) {
                    intent.putExtra("APP_LIST", it)
                }
            }
            context.startService(intent)
            // The receiver is registered after startService. Its action must match the one the
            // service broadcasts.
            registerUpdateReceiver(context)
        }
    }

    private fun startOverlayVersionCheck(
        context: Context,
        view: FrameLayout,
        versionRequestType: String,
        reqThresholdTime: String
    ) {
        // Keeps a repeated start from initializing VersionManager twice while the overlay check is
        // active.
        if (!overlayActive) {
            overlayActive = true
            VersionManager.initialize(context, this, view)

            applyRequestType(versionRequestType)
            // Threshold is given in minutes, one day by default
            var thTime: Long = if (reqThresholdTime == "") {
                1440
            } else {
                reqThresholdTime.toLong()
            }
            thTime *= 1000 * 60
            VersionManager.setCheckState(requestBoth, requestOnlyView, requestOnlyServer, thTime)
            // toList passes a separate copy to VersionManager, so later changes to appList do not
            // reach it.
            if (appList == null || appList?.size == 0) {
                VersionManager.fetchAllApps(context, null, view)
            } else {
                appList?.let {
                    val applist = it.toList()
                    VersionManager.addAppListToDb(context, applist)
                    VersionManager.processAppList(applist, null, view)
                }
            }
        }
    }

    /**
     * Leaves exactly one flag true. "2" selects view only, "3" selects server only, and any other
     * value, including an empty string, selects both.
     */
    private fun applyRequestType(versionRequestType: String) {
        when (versionRequestType) {
            "2" -> {
                requestBoth = false
                requestOnlyServer = false
                requestOnlyView = true
            }

            "3" -> {
                requestBoth = false
                requestOnlyServer = true
                requestOnlyView = false
            }

            else -> {
                requestBoth = true
                requestOnlyServer = false
                requestOnlyView = false
            }
        }
    }

    /**
     * Creates a new receiver on each call and keeps only the newest one in updateReceiver, which
     * stop later unregisters.
     */
    private fun registerUpdateReceiver(context: Context) {
        updateReceiver = UpdateVersionReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("custom-version-event-name")
        // RECEIVER_NOT_EXPORTED stops other apps from delivering to this receiver; before API 33
        // ContextCompat guards it with the app's own signature permission.
        ContextCompat.registerReceiver(context, updateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    private fun sendPackageNameBroadcast(packageName: String, context: Context) {
        val intent = Intent("send-package-name-event")
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(context.packageName)
        intent.putExtra("package_name", packageName)
        context.sendBroadcast(intent)

    }

    /**
     * Matches by fully qualified class name. From Android 8.0, getRunningServices reports only the
     * caller's own services, which is enough for this check.
     */
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Does not touch serviceActive, overlayActive, progressCount, lastPackageName or
     * loadingLiveData, so callers set those first, as stop does.
     */
    private fun reset() {
        listenersByPackage.clear()
        appList?.clear()
        versionNames.clear()
        appList = null
        updateReceiver = null
        loadingListener = null
    }

    /**
     * Missing extras arrive as null strings, a sync time of 0 and webview_loading false. The
     * receiver forwards them unchanged to the object's onUpdateFound.
     */
    class UpdateVersionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val packageName = intent.getStringExtra("package_name")
            val versionName = intent.getStringExtra("version_name")
            val lastSyncTime = intent.getLongExtra("LAST_SYNC_TIME", 0)
            val requestType = intent.getStringExtra("request_type")
            val webviewLoading = intent.getBooleanExtra("webview_loading", false)
            onUpdateFound(
                versionName, packageName, lastSyncTime, requestType,
                webviewLoading
            )
        }
    }

    override fun onUpdateFound(
        versionName: String?, packageName: String?, lastSyncTime: Long,
        requestType: String?, webviewLoading: Boolean
    ) {
        Log.e("AppPackageManager", "VersionName 01 $versionName $packageName ${appList?.size}/${versionNames.size}")
        // Listeners are called one at a time on the main thread, each for one answer (a second
        // answer for the package finds none). The bookkeeping after them runs on a background
        // thread, which is why LiveData is set with postValue.
        CoroutineScope(Dispatchers.Default).launch {
            // remove both fetches and drops the listeners, so each one fires at most once per
            // fetchVersion call.
            listenersByPackage.remove(packageName)?.forEach { listener ->
                withContext(Dispatchers.Main) {
                    listener.onUpdateFound(versionName, packageName, lastSyncTime, requestType, webviewLoading)
                }
            }
            // Only the first version reported for a package is kept (an error answer as ""). A
            // null package name throws NullPointerException here. Answers come in on several
            // threads, so the bookkeeping is done one answer at a time.
            synchronized(this@AppPackageManager) {
            if(!versionNames.contains(packageName)) {
                versionNames[packageName!!] = versionName ?: ""
            }
            Log.e("AppPackageManager", "Version: OnReceived 11 $versionName $packageName ${appList?.size}/${versionNames.size}")
            lastPackageName = packageName
            // Completion compares distinct answers with the requested count. With three packages,
            // the second answer gives 2 < 3 and posts true, and the third gives 3 ≥ 3 and posts
            // false. A repeated answer adds nothing and leaves the count unchanged. With an empty
            // list, the first answer already posts false, and with a null list nothing is posted.
            appList?.let {
                if ((versionNames.size >= it.size)) {
                    progressCount = versionNames.size
                    loadingLiveData.postValue(false)
                    loadingListener?.onLoadingChanged(false)
                } else if ((versionNames.size < it.size)) {
                    loadingLiveData.postValue(true)
                    loadingListener?.onLoadingChanged(true)
                    progressCount = versionNames.size
                }
            }
            }
        }
    }

}
