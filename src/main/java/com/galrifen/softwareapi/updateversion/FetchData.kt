/*
 * Scans the installed packages into lists of user apps and updated system apps, and publishes them
 * through LiveData. It then sends the apps to VersionService in batches of ten and merges the
 * per-batch results into a success map and an error list. All state lives in this singleton
 * object. prepare must run before the lists exist, and getInstalledApps calls it first. listMutex
 * serialises list edits between a scan and removeItems. loadingState blocks a second scan while
 * one is running.
 */
package com.galrifen.softwareapi.updateversion

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.internal.LinkedTreeMap
import engine.app.utils.DebugLogger
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object FetchData {
    /**
     * These lists stay null until prepare creates them, and the safe calls elsewhere silently skip
     * work on them until then.
     */
    private var userApps: ArrayList<AppDetail>? = null
    private var systemApps: ArrayList<AppDetail>? = null
    private var allApps: ArrayList<AppDetail>? = null
    /**
     * Keyed by package name, this map gathers the results of every batch through onAppMapLoaded,
     * and removeItems drops entries from it.
     */
    private var successMap: MutableMap<String, String>? = null
    /**
     * Holds one package name per listed app, appended during a scan and emptied by prepare before
     * each new scan.
     */
    var pendingList: ArrayList<String?> = ArrayList()
    /**
     * Stays null until some batch reports failures; removeAppsFromPending resends these apps and
     * then resets the field to null.
     */
    var errorList: ArrayList<AppDetail>? = null
    var loading = false
    /**
     * Acts as the re-entry gate for getInstalledApps. It is cleared when a scan publishes its
     * lists and again when checkRequestsDone sees the last batch.
     */
    var loadingState: MutableLiveData<Boolean> = MutableLiveData(false)
    var allAppsLiveData: MutableLiveData<ArrayList<AppDetail>>? = null
    var userAppsLiveData: MutableLiveData<ArrayList<AppDetail>>? = null
    var systemAppsLiveData: MutableLiveData<ArrayList<AppDetail>>? = null
    var pendingLiveData: MutableLiveData<ArrayList<String?>> = MutableLiveData()
    var hasPendingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val successLiveData = MutableLiveData<Boolean>()
    private val listMutex = Mutex()

    fun getInstalledApps(context: Context) {
        // Reads loadingState and later sets it, so this method has to be called on the main
        // thread, because LiveData.setValue requires it.
        Log.d("FetchData", "getInstalledApps A13 : 1234567890" + " and isLoading ${loadingState.value}")
        if (loadingState.value == true) {
            return
        }

        // Runs before the coroutine so that the lists are non-null and pendingList is empty when
        // the scan starts.
        prepare()

        loadingState.value = true
        CoroutineScope(Dispatchers.IO).launch {
            this@FetchData.loading = true
            listMutex.withLock {
            // The same list instances are cleared and refilled in place rather than replaced.
            userApps?.clear()
            systemApps?.clear()
            allApps?.clear()
            successMap?.clear()

            val packages = context.packageManager.getInstalledPackages(0)
            for (packageInfo in packages) {
                var appDetail = buildAppDetail(context, packageInfo)

                // Non-system apps are always kept, and system apps only when
                // FLAG_UPDATED_SYSTEM_APP is set. For example, a preinstalled app that was never
                // updated carries FLAG_SYSTEM alone and is skipped.
                if (!isSystemApp(packageInfo)) {
                    userApps?.add(appDetail)
                    pendingList.add(appDetail.pkgName)
                } else if (packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) {
                    systemApps?.add(appDetail)
                    pendingList.add(appDetail.pkgName)
                }
            }
            // allApps lists the user apps first, followed by the updated system apps.
            userApps?.let { allApps?.addAll(it) }
            systemApps?.let { allApps?.addAll(it) }
            }
            // LiveData values must be set on the main thread, hence the switch before publishing.
            withContext(Dispatchers.Main) {
                pendingLiveData.value = pendingList
                allAppsLiveData?.value = allApps
                systemAppsLiveData?.value = systemApps
                userAppsLiveData?.value = userApps
                this@FetchData.loading = false
                loadingState.value = false
            }
        }


    }

    private fun checkRequestsDone(id: Int, count: Int, fetchResponseListener: FetchResponseListener?) {
        // The batches are taken as finished when the reported batch number equals the number sent.
        // With 25 apps there are 3 batches, so the callback that carries 3 ends loading.
        if (id == count) {
            // Pending is signalled only when at least one batch has reported failed apps.
            if (errorList != null && errorList!!.size > 0) {
                hasPendingLiveData.value = true
                fetchResponseListener?.onHasPending(true)
            }
            loadingState.value = false
            fetchResponseListener?.onLoadingFinished(true)
            Log.e("NotificationService", "pendingList loading ${loadingState.value}")
        }
    }

    fun formatSize(sizeInBytes: Long): String {
        // Returns a bare "0" for zero or negative sizes, which also avoids taking log10 of zero.
        if (sizeInBytes <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // Picks the power of 1024. For 1536 bytes the ratio is about 1.06, which truncates to 1,
        // so the result is 1.5 followed by "KB".
        val digitGroups = (log10(sizeInBytes.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(sizeInBytes / 1024.0.pow(digitGroups.toDouble())) +
                " " + units[digitGroups]
    }

    /**
     * Creates only the containers that are still missing, so repeated calls keep the existing
     * lists, but it always empties pendingList.
     */
    fun prepare() {

        if (allAppsLiveData == null) {
            allAppsLiveData = MutableLiveData()
        }

        if (userAppsLiveData == null) {
            userAppsLiveData = MutableLiveData()
        }

        if (systemAppsLiveData == null) {
            systemAppsLiveData = MutableLiveData()
        }

        if (userApps == null) {
            userApps = ArrayList()
        }

        if (systemApps == null) {
            systemApps = ArrayList()
        }

        if (allApps == null) {
            allApps = ArrayList()
        }

        if (successMap == null) {
            successMap = LinkedTreeMap()
        }
        pendingList.clear()

    }

    private fun isSystemApp(pInfo: PackageInfo): Boolean {
        // Tests the FLAG_SYSTEM bit in the package's application flags.
        return pInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM != 0
    }

    fun removeAppsFromPending(context: Context) {
        errorList?.let {
            // Resends the failed apps with a null listener, so no loading-finished or pending
            // callbacks fire for the retry.
            requestVersionApi(context, it, null)
            it.clear()
        }
        errorList = null
    }

    fun requestVersionApi(
        context: Context,
        allApps: ArrayList<AppDetail>?,
        fetchResponseListener: FetchResponseListener?
    ) {
        // A null or empty list sends nothing.
        if ((allApps?.size ?: 0) > 0) {
            var requestArrayList = ArrayList<AppDetail>()
            var requestCount = 0
            VersionService.requestCount = 0
            // Each app joins the current batch, and a request goes out when the batch reaches ten
            // apps or the last index is reached. For example, 23 apps flush at indexes 9, 19 and
            // 22, so requestCount ends at 3.
            allApps?.forEachIndexed { index, appDetail ->
                requestArrayList.add(appDetail)
                // requests are sent in batches of 10
                if (requestArrayList.size == 10 || index + 1 == allApps.size) {
                    DebugLogger.log("FetchData", "List size ${this@FetchData.allApps?.size} Count ${index + 1} Index ${index}")
                    requestCount++
                    VersionService(context, requestArrayList, object : AppListResponseListener {
                        override fun onAppMapLoaded(
                            successMap: MutableMap<String, String>,
                            currentRequest: Int
                        ) {
                            // Created here if prepare never ran, so the merge below always has a
                            // target.
                            if (this@FetchData.successMap == null) {
                                this@FetchData.successMap = LinkedTreeMap()
                            }
                            this@FetchData.successMap?.putAll(successMap)
                            successLiveData.value = true
                            checkRequestsDone(currentRequest, requestCount, fetchResponseListener)
                        }

                        override fun onAppListLoaded(
                            errorList: ArrayList<AppDetail>,
                            currentRequest: Int
                        ) {
                            if (this@FetchData.errorList == null) {
                                this@FetchData.errorList = ArrayList()
                            }
                            this@FetchData.errorList?.addAll(errorList)
                            checkRequestsDone(
                                currentRequest,
                                requestCount,
                                fetchResponseListener
                            )
                        }

                    })
                    requestArrayList.clear()
                }
            }

        }
    }

    private fun buildAppDetail(
        context: Context,
        packageInfo: PackageInfo
    ): AppDetail {
        val appDetail = AppDetail()
        // getApplicationInfo throws NameNotFoundException if the package is gone by now, and that
        // exception ends the scan loop.
        appDetail.pkgName = packageInfo.packageName
        appDetail.currentVersion = packageInfo.versionName
        appDetail.appName =
            context.packageManager?.getApplicationLabel(
                context.packageManager?.getApplicationInfo(
                    packageInfo.packageName,
                    PackageManager.GET_META_DATA
                )!!
            )
        appDetail.icon =
            context.packageManager?.getApplicationIcon(
                context.packageManager?.getApplicationInfo(
                    packageInfo.packageName,
                    PackageManager.GET_META_DATA
                )!!
            )

        // The APK's byte length and modification time fill the fields below, the length both raw
        // and as formatted text, the time both raw and as a date string.
        val apkPath =
            context.packageManager.getApplicationInfo(packageInfo.packageName, 0).publicSourceDir
        val file = File(apkPath)
        appDetail.updateTime = file.length()

        appDetail.downloadUrl = formatSize(file.length())

        // The pattern gives an abbreviated month, an unpadded day and a four-digit year, in the
        // default locale.
        val sdf = SimpleDateFormat("MMM d yyyy")
        appDetail.size = file.lastModified()
        appDetail.latestVersion = sdf.format(Date(file.lastModified()))
        appDetail.installed = true
        return appDetail
    }

    fun removeItems(pkgName: String?) {
        // Lists are edited on the main thread while holding the list lock, and the results are
        // published on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            listMutex.withLock {
            // Every entry matching the package name is removed from the map and from all three
            // lists, and then the lists are republished.
            successMap?.remove(pkgName)
            allApps?.removeAll { it.pkgName == pkgName }
            systemApps?.removeAll { it.pkgName == pkgName }
            userApps?.removeAll { it.pkgName == pkgName }
            }
            withContext(Dispatchers.Main) {
                allAppsLiveData?.value = allApps
                systemAppsLiveData?.value = systemApps
                userAppsLiveData?.value = userApps
                loading = false
            }
        }
    }

    fun removePkgList(pkgName: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            // ArrayList.remove drops only the first matching name, so a duplicate entry would stay
            // in the list.
            pendingList.remove(pkgName)
            withContext(Dispatchers.Main) {
                pendingLiveData.value = pendingList
            }
        }
    }

    /**
     * onHasPending fires only when errors were collected, and always before onLoadingFinished for
     * the same final batch.
     */
    interface FetchResponseListener {
        fun onLoadingFinished(isFinished: Boolean)
        fun onHasPending(available: Boolean)
    }
}
