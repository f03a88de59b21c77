/*
 * Shows the installed apps as a list with a version status for each, either rebuilt from package
 * names saved by an earlier scan or produced by a fresh scan. A fresh scan asks FetchData for the
 * installed apps, copies the published list into appList, sorts it, interleaves placeholder
 * entries into listWithAds, then checks one package at a time through
 * AppPackageManager.fetchVersion, each answer starting the next request. When the chain runs out
 * it saves the two lists of package names it built and the sync time to Preference, then calls
 * finishScanUi, which swaps the scanning prompt for the list. appList is the shared master list:
 * sorting, version callbacks and the displayed listWithAds all work on its entries, and a filter
 * change re-sorts it and rebuilds the adapter. Tapping a row goes through a credit prompt to a
 * details screen, and an uninstall reported back from there starts the scan again.
 */
package com.q4u.software.versionservice.app

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.application.appsrc.utils.hide
import com.application.appsrc.utils.show
import com.q4u.software.R
import com.q4u.software.databinding.ActivitySoftwareupdateBinding
import com.q4u.software.mtools.appupdate.DownLoadAppDetails
import com.q4u.software.mtools.appupdate.DownloadedAppListViewAdapterNew
import com.q4u.software.mtools.appupdate.OnItemClickListener
import com.q4u.software.mtools.appupdate.Preference
import com.q4u.software.mtools.appupdate.engine.handleInhouseAction
import com.q4u.software.mtools.appupdate.v2.DashboardActivity
import com.q4u.software.versionservice.app.enums.FilterEnum
import com.q4u.software.versionservice.app.enums.FilterSortEnum
import com.q4u.software.versionupdate.AppPackageManager
import com.q4u.software.versionupdate.listener.AppVersionListener
import com.q4u.software.versionupdate.service.GetVersionService
import com.galrifen.softwareapi.updateversion.AppDetail
import com.galrifen.softwareapi.updateversion.FetchData
import engine.app.adshandler.AHandler
import engine.app.creditsystem.CreditSystemAdsEventUtils
import engine.app.server.v2.Slave
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts the scan and the list and receives row taps through OnItemClickListener; startScan resets
 * its per-scan state, so a scan can be rerun from the scan button or after an uninstall.
 */
class SoftwareUpdateActivity : AppCompatActivity(), OnItemClickListener {
    var binding: ActivitySoftwareupdateBinding? = null
    /**
     * Stores the update list, the varies list and the last sync time between scans; startScan
     * reads the two lists back to decide whether a fresh check is needed.
     */
    internal var preference: Preference? = null
    /**
     * Package names whose server answer matched the installed version or was "Varies with device";
     * filled by handleVersionResult and saved with saveVariesList.
     */
    private var variesAppsList: ArrayList<String?>? = null
    /**
     * Package names whose server answer differed from the installed version; saved with
     * saveUpdateList and read back through getUpdateList.
     */
    private var fixedAppsList: ArrayList<String?>? = null
    /**
     * Created anew by each setupAdapter call and null until the first one, so notifyDataSetChanged
     * calls made before that do nothing.
     */
    internal var adapter: DownloadedAppListViewAdapterNew? = null
    /**
     * Master list of entries without placeholders; its size is the total shown in the header, and
     * version callbacks find their entry in it by indexOf.
     */
    internal var appList: MutableList<AppDetail>? = null
    /**
     * What the adapter shows: appList itself for purchasers, otherwise a new list holding
     * appList's same entries with placeholders between them.
     */
    private var listWithAds: MutableList<AppDetail>? = null
    internal var listIndex = 0
    /**
     * Current sort key and direction, read by sortAppList and used by showFilterDialog to
     * preselect its controls; a new screen starts with name, ascending.
     */
    private var filterType = FilterEnum.NAME
    private var sortType = FilterSortEnum.ASCENDING
    /**
     * The "_data" extra from the launching intent, or empty; onItemClick uses it to pick the
     * credit placement prefix and passes it on as "type".
     */
    private var listType = ""
    /**
     * Set by finishScanUi so the list is built only once per scan, and cleared again by startScan.
     */
    private var isScanningDone = false
    /**
     * Index of the next checkList entry to check, which is also the count of answers handled so
     * far; the chain ends when it reaches checkList.size.
     */
    private var processedCountVarying = 0
    // The chain walks this copy, taken when it starts, so a sort meanwhile cannot reorder it.
    private var checkList: List<AppDetail?> = emptyList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySoftwareupdateBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        listType = intent.getStringExtra("_data") ?: ""
        preference = Preference(this)
        variesAppsList = ArrayList<String?>()
        fixedAppsList = ArrayList<String?>()

        binding?.adsLayout?.addView(
            AHandler.getInstance().getNativeAdView(this, "Scanning_Prompt")
        )

        binding?.adsBannerHeader?.addView(
            AHandler.getInstance().getBannerHeader(
                this,
                ""
            )
        )

        // Leaves the screen at once; finishActivityNow first fills in the list from whatever has
        // been gathered.
        binding?.crossIcon?.setOnClickListener {
            finishActivityNow()

        }
        // startScan reads preference and the two name lists, so they are created above before it
        // runs.
        startScan()
        setupListeners()
    }

    /**
     * Resets the per-scan state, then takes one of two paths: when GetVersionService is running
     * and both saved name lists are non-empty, it rebuilds the list from those names without a
     * fresh check; otherwise it starts one with startVersionCheck.
     */
    private fun startScan() {
        isScanningDone=false
        binding?.rlScanningPrompt?.show()
        listIndex = 0
        // Entries from a previous scan are dropped here; the adapter from that scan keeps showing
        // its old list until setupAdapter builds a new one.
        appList = ArrayList<AppDetail>()
        fixedAppsList?.clear()
        variesAppsList?.clear()
        AppPackageManager.progressCount = 0
        if (AppPackageManager.isServiceRunning(this, GetVersionService::class.java)) {
            val variesCount = preference?.getVariesList()?.size?:0
            if (variesCount > 0) {
                val updateCount = preference?.getUpdateList()?.size?:0
                if (updateCount > 0) {
                    Log.d(
                        "TAG", "sksks: >>> fetching previosu apps and totalCount " + AppPackageManager.progressCount
                    )
                    // Cached path, run on the IO dispatcher: varies names are loaded before update
                    // names, and the whole list is then sorted by name ignoring case, whatever
                    // filterType and sortType hold, before the placeholder list is built.
                    lifecycleScope.launch(Dispatchers.IO) {
                        appList?.clear()
                        /**
                         * Launching coroutine1
                         */
                        val job1 = async {
                            preference?.getVariesList()?.let { loadPreviousInstalls(it) }
                            preference?.getUpdateList()?.let { loadPreviousUpdates(it) }
                        }
                        job1.await()
                        /**
                         * sorting list
                         */
                        appList?.sortWith(Comparator { o1: AppDetail, o2: AppDetail ->
                            o1.getAppName()
                                .toString()
                                .compareTo(o2.getAppName().toString(), true)
                        })
                        /**
                         * Launching coroutine2
                         */
                        val job2 = async { loadListWithAds() }
                        job2.await()
                        // finishScanUi touches views, so it is switched to the main thread.
                        withContext(Dispatchers.Main) {
                            finishScanUi()
                        }
                    }
                    // Returning here keeps the fresh check from starting as well.
                    return
                }
            }
        }
        Log.d("TAG", "sksks: >>> service not running")

        // Reached when the service is not running or either saved list is empty or null.
        startVersionCheck()
    }




    /**
     * scanNow restarts the whole scan through startScan, which clears the name lists and the done
     * flag.
     */
    private fun setupListeners() {
        binding?.toolbar?.setNavigationOnClickListener { onBackPressed() }
        binding?.filter?.setOnClickListener { showFilterDialog() }
        binding?.scanNow?.setOnClickListener {
            startScan()
        }
    }

    /**
     * Returns false when there is no active network; only onItemClick calls it, as a gate before
     * the credit prompt.
     */
    private fun isNetworkConnected(): Boolean {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        return netInfo != null && netInfo.isConnected
    }

    /**
     * Shows the sort dialog, with one radio group for the key and two texts for the direction.
     * Each choice closes the dialog, and only a choice that differs from the current one calls
     * applyFilter.
     */
    private fun showFilterDialog() {
        val dialog = Dialog(this, com.application.appsrc.R.style.TransparentDialog)
        dialog.setContentView(R.layout.dialog_filter)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val radioGroup = dialog.findViewById<RadioGroup>(R.id.radioGroup)
        val nameBtn = dialog.findViewById<RadioButton>(R.id.name)
        val sizeBtn = dialog.findViewById<RadioButton>(R.id.size)
        val dateBtn = dialog.findViewById<RadioButton>(R.id.date)

        val descTxt = dialog.findViewById<TextView>(R.id.descending)
        val ascTxt = dialog.findViewById<TextView>(R.id.ascending)

        // The current key is checked before the listener is set below, so this preselection does
        // not trigger applyFilter.
        when (filterType) {
            FilterEnum.NAME -> nameBtn.isChecked =true
            FilterEnum.SIZE -> sizeBtn.isChecked =true
            FilterEnum.DATE -> dateBtn.isChecked =true
        }

        // Only the current direction is drawn in the highlight color, both its text and its
        // drawable tint.
        when (sortType) {
            FilterSortEnum.DESCENDING -> {
                descTxt.setTextColor(Color.parseColor("#09871C"))
                TextViewCompat.setCompoundDrawableTintList(
                    descTxt,
                    ColorStateList.valueOf(Color.parseColor("#09871C"))
                )
            }
            FilterSortEnum.ASCENDING -> {
                ascTxt.setTextColor(Color.parseColor("#09871C"))
                TextViewCompat.setCompoundDrawableTintList(
                    ascTxt,
                    ColorStateList.valueOf(Color.parseColor("#09871C"))
                )
            }
        }

        // The key comes from the checked button's position within the group, so the buttons must
        // stay in NAME, SIZE, DATE order in the layout; any other position falls back to NAME.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val rb = radioGroup.findViewById<View>(checkedId)
            val idx = radioGroup.indexOfChild(rb)
            val selected = when (idx) {
                0 -> FilterEnum.NAME
                1 -> FilterEnum.SIZE
                2 -> FilterEnum.DATE
                else -> FilterEnum.NAME
            }
            if (selected != filterType) {
                filterType = selected
                applyFilter()
            }
            dialog.dismiss()
        }

        // The dialog closes first; tapping the direction already in use changes nothing, otherwise
        // the list is re-sorted and this text is recolored.
        descTxt.setOnClickListener {
            dialog.dismiss()
            if (sortType == FilterSortEnum.DESCENDING) return@setOnClickListener
            sortType = FilterSortEnum.DESCENDING
            applyFilter()
            descTxt.setTextColor(Color.parseColor("#09871C"))
            // compoundDrawables[0] is the left drawable; the ?. call skips tinting when there is
            // none.
            descTxt.compoundDrawables[0]?.setTint(Color.parseColor("#09871C"))
        }

        // Mirror of the descending handler, for the ascending text.
        ascTxt.setOnClickListener {
            dialog.dismiss()
            if (sortType == FilterSortEnum.ASCENDING) return@setOnClickListener
            sortType = FilterSortEnum.ASCENDING
            applyFilter()
            ascTxt.setTextColor(Color.parseColor("#09871C"))
            ascTxt.compoundDrawables[0]?.setTint(Color.parseColor("#09871C"))
        }

        dialog.setCancelable(true)
        dialog.show()
    }
    /**
     * Hooks the pending-package list: each new list FetchData publishes there is passed to
     * AppPackageManager.startVersionUpdate with the Slave values and
     * DashboardActivity.getVersionParam(). Removing this activity's earlier observers first keeps
     * repeated scans from registering the handler twice.
     */
    private fun observeVersionData() {
        val list = FetchData.pendingLiveData
        list.removeObservers(this)
        // A list published before this scan asked for one (an earlier listing, still being
        // rebuilt) is skipped; the scan waits for its own.
        var skipPublished = list.value != null
        list.observe(this) { packages ->
            if (skipPublished) { skipPublished = false; return@observe }
            Log.d(
                "SoftwareUpdateActivity",
                "startGetVersionService A15 : "
            )
            AppPackageManager.startVersionUpdate(
                this,
                packages as ArrayList<String>,
                Slave.ETC_1,
                Slave.ETC_2,
                DashboardActivity.getVersionParam()
            )
        }
    }
    /**
     * Starts the fresh path: asks FetchData for the installed apps, then waits on allAppsLiveData
     * for the AppDetail list. The LiveData is created and stored on FetchData when still null, so
     * there is always something to observe; like observeVersionData, it drops this activity's old
     * observers and skips a value already present when observing starts.
     */
    private fun startVersionCheck() {
        FetchData.getInstalledApps(this)
        observeVersionData()

        var versionLiveData = FetchData.allAppsLiveData
        if (versionLiveData == null) {
            versionLiveData = MutableLiveData()
        }

        FetchData.allAppsLiveData = versionLiveData

        FetchData.allAppsLiveData?.removeObservers(this)
        var skipPublished = FetchData.allAppsLiveData?.value != null
        FetchData.allAppsLiveData?.observe(this) { list ->
            if (skipPublished) { skipPublished = false; return@observe }
            Log.d("TAG", "onStart: current list >> " + list.size)
            // An empty list is ignored, so the scanning prompt stays until a non-empty list
            // arrives or the user leaves.
            if (list.size > 0) {
                lifecycleScope.launch(Dispatchers.IO) {
                    fetchAppList(list)
                }
            }
        }
    }

    /**
     * Replaces appList with the published entries, sorts them by the current key, builds
     * listWithAds, resets the counter and snapshots checkList, then starts the one-at-a-time chain
     * on the main thread.
     */
    private suspend fun fetchAppList(list: ArrayList<AppDetail>) {
        appList?.clear()
        appList?.addAll(list)
        sortAppList()
        loadListWithAds()
        processedCountVarying = 0
        checkList = ArrayList(appList ?: emptyList())
        withContext(Dispatchers.Main) {
            checkNextApp()
        }
    }

    /**
     * Keys come from the fields filled in loadPreviousInstalls: SIZE reads updateTime, which
     * holds the APK size in bytes, and DATE reads size, which holds firstInstallTime. A null
     * entry or field becomes the string "null" through toString.
     */
    internal suspend fun sortAppList() {
        // Sorts appList in place; nothing happens when it is null or holds fewer than two entries.
        val current = appList ?: return
        when (sortType) {
            // Descending: v2's key is compared with v1's, reversing natural order. NAME keys
            // compare case-sensitively, unlike the name sort in startScan, so "alpha" counts as
            // greater than "Beta".
            FilterSortEnum.DESCENDING -> if (current.size > 1) {
                current.sortWith(Comparator { v1: AppDetail?, v2: AppDetail? ->
                    val key2 = when (filterType) {
                        FilterEnum.NAME -> v2?.appName.toString()
                        FilterEnum.SIZE -> v2?.updateTime
                        FilterEnum.DATE -> v2?.size.toString()
                    }
                    val key1 = when (filterType) {
                        FilterEnum.NAME -> v1?.appName.toString()
                        FilterEnum.SIZE -> v1?.updateTime
                        FilterEnum.DATE -> v1?.size.toString()
                    }
                    compareValues(key2, key1)
                })
            }

            // Ascending: despite the names, key2 holds v1's key and key1 holds v2's, so
            // compareValues(key2, key1) gives natural order. DATE keys are compared as strings of
            // digits.
            FilterSortEnum.ASCENDING -> if (current.size > 1) {
                current.sortWith(Comparator { v1: AppDetail?, v2: AppDetail? ->
                    val key2 = when (filterType) {
                        FilterEnum.NAME -> v1?.appName.toString()
                        FilterEnum.SIZE -> v1?.updateTime
                        FilterEnum.DATE -> v1?.size.toString()
                    }
                    val key1 = when (filterType) {
                        FilterEnum.NAME -> v2?.appName.toString()
                        FilterEnum.SIZE -> v2?.updateTime
                        FilterEnum.DATE -> v2?.size.toString()
                    }
                    compareValues(key2, key1)
                })
            }
        }
    }

    /**
     * Calls finishScanUi before finish so that, if the scan is still running, the list is built
     * from what has been collected; after a completed scan the guard in finishScanUi makes that
     * call do nothing.
     */
    private fun finishActivityNow() {
        Log.d("TAG", "Completed Scan: >> 5555 ")
        finishScanUi()
        finish()
    }

    /**
     * Builds the displayed list. For purchasers listWithAds becomes appList itself, so later sorts
     * act on the shown list too. Otherwise a placeholder follows index 1 and then every eighth
     * index from 8: with 10 apps it gives items 0 and 1, placeholder, items 2 to 8, placeholder,
     * item 9, so 12 entries.
     */
    internal suspend fun loadListWithAds(): MutableList<AppDetail>? {
        if (Slave.hasPurchased(this)) {
            listWithAds = appList
            return listWithAds
        }
        // Filled off the main thread and published only when complete, so setupAdapter never
        // reads a list that is being cleared or refilled.
        val filled = ArrayList<AppDetail>()
        withContext(Dispatchers.Default) {
            // If appList is null the block ends at once and listWithAds becomes empty, so
            // setupAdapter shows the no-apps state.
            val srcList = appList ?: return@withContext
            val size = srcList.size
            val dummySpacing = 8
            var nextAdThreshold = dummySpacing
            for (idx in 0..<size) {
                // The entries are the same objects as in appList, so version fields written
                // through appList later show in this list too.
                filled.add(srcList.get(idx))
                if (idx == 1) {
                    filled.add(createPlaceholderDetail())
                } else if (idx == nextAdThreshold) {
                    filled.add(createPlaceholderDetail())
                    nextAdThreshold += dummySpacing
                }
            }
        }
        listWithAds = filled
        return listWithAds
    }

    /**
     * A blank AppDetail whose only set field is the selected flag; no app data is attached to it.
     */
    private fun createPlaceholderDetail(): AppDetail {
        val placeholder = AppDetail()
        placeholder.setSelected(true)
        return placeholder
    }


    /**
     * Rebuilds an entry from each saved package name using PackageManager. Field roles differ from
     * their names: updateTime holds the APK size in bytes, downloadUrl the formatted size, size
     * the first install time in ms, latestVersion that time as dd/MM/yyyy, currentVersion the
     * installed versionName. Each entry is appended to appList, then a server version is requested
     * for it without waiting. Any exception, such as NameNotFoundException for a package no longer
     * installed, skips only that name.
     */
    internal suspend fun loadPreviousInstalls(names: ArrayList<String>) {
        for (i in 0..<names.size) {
            val app = AppDetail()
            try {
                val pm = packageManager
                app.setIcon(
                    pm.getApplicationIcon(
                        pm.getApplicationInfo(
                            names.get(i),
                            PackageManager.GET_META_DATA
                        )
                    )
                )
                // The label is cast to String; a label of another CharSequence type throws, and
                // the catch drops the entry.
                app.setAppName(
                    pm.getApplicationLabel(
                        pm.getApplicationInfo(
                            names.get(i),
                            PackageManager.GET_META_DATA
                        )
                    ) as String
                )
                System.out.println("data is App Name " + app.getAppName())
                val sdf = SimpleDateFormat("dd/MM/yyyy")
                val appInfo = pm.getApplicationInfo(names.get(i), 0)
                // File.length() of the base APK at publicSourceDir, which is 0 when the file
                // cannot be read.
                val apkFile = File(appInfo.publicSourceDir)
                val apkSize = apkFile.length()
                println("Size of APP " + apkSize)
                app.setUpdateTime(apkSize)
                app.setDownloadUrl(FetchData.formatSize(apkSize))
                app.setPkgName(names.get(i))
                System.out.println("package name is here " + names.get(i))
                val pkgInfo = pm.getPackageInfo(names.get(i), 0)
                app.setSize(pkgInfo.firstInstallTime)
                app.setLatestVersion(sdf.format(Date(app.getSize())))
                val version = pkgInfo.versionName
                System.out.println("this is version name " + version)
                app.setCurrentVersion(version)
                app.setInstalled(true)
                Log.d("TAG", "checkVersion: >> " + app.getAppName() + " ")
                // The entry is added before its version request is sent, so the callback can find
                // it with indexOf.
                appList?.add(app)
                val pkgName = app.getPkgName() ?: return
                AppPackageManager
                    .fetchVersion(this, pkgName, object : AppVersionListener {
                        override fun onUpdateFound(
                            version: String?,
                            packageName: String?,
                            lastSyncTime: Long,
                            requestType: String?,
                            webviewLoading: Boolean
                        ) {
                            // The entry is found again by indexOf, so the write lands wherever it
                            // sits after sorting. The version goes into iconUrl, requestType into
                            // title and webviewLoading into checked.
                            version?.let { it ->
                                val idx = appList?.indexOf(app) ?: return
                                if (idx != -1) {
                                    Log.d(
                                        "TAG",
                                        "checkVersion: >> setVersion for " + app.getAppName() + " and setFor " + appList?.get(
                                            idx
                                        )?.getAppName() + " ver " + it
                                    )
                                    appList?.get(idx)?.setIconUrl(it)
                                    appList?.get(idx)?.setTitle(requestType)
                                    appList?.get(idx)?.setChecked(webviewLoading)
                                }
                            }
                        }
                    })
                // Refreshes the adapter after each entry; the adapter is null until setupAdapter
                // has run once, and after that it still shows the listWithAds of its earlier
                // build.
                withContext(Dispatchers.Main) {
                    previousInstallStep(this@SoftwareUpdateActivity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun previousInstallStep(context: Context?) {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Same steps and field layout as loadPreviousInstalls, for the names saved by saveUpdateList;
     * its version callback writes iconUrl, title and checked on the entry found by indexOf.
     */
    internal suspend fun loadPreviousUpdates(names: ArrayList<String>) {
        for (i in 0..<names.size) {
            val app = AppDetail()
            try {
                val pm: PackageManager = packageManager
                app.setIcon(
                    pm.getApplicationIcon(
                        pm.getApplicationInfo(
                            names.get(i),
                            PackageManager.GET_META_DATA
                        )
                    )
                )
                app.setAppName(
                    pm.getApplicationLabel(
                        pm.getApplicationInfo(
                            names.get(i),
                            PackageManager.GET_META_DATA
                        )
                    ) as String
                )
                val sdf = SimpleDateFormat("dd/MM/yyyy")
                val appInfo = pm.getApplicationInfo(names.get(i), 0)
                val apkFile = File(appInfo.publicSourceDir)
                val apkSize = apkFile.length()
                println("Size of APP " + apkSize)
                app.setUpdateTime(apkSize)
                app.setDownloadUrl(FetchData.formatSize(apkSize))
                app.setPkgName(names.get(i))
                val pkgInfo = pm.getPackageInfo(names.get(i), 0)
                app.setSize(pkgInfo.firstInstallTime)
                app.setLatestVersion(sdf.format(Date(app.getSize())))
                val version = pkgInfo.versionName
                app.setCurrentVersion(version)
                app.setInstalled(true)
                Log.d("TAG", "checkVersion: >> " + app.getAppName())
                appList?.add(app)
                val pkgName = app.getPkgName() ?: return
                AppPackageManager
                    .fetchVersion(this, pkgName, object : AppVersionListener {
                        override fun onUpdateFound(
                            version: String?,
                            packageName: String?,
                            lastSyncTime: Long,
                            requestType: String?,
                            webviewLoading: Boolean
                        ) {
                            version?.let { it ->
                                val idx = appList?.indexOf(app) ?: return
                                if (idx != -1) {
                                    appList?.get(idx)?.setIconUrl(it)
                                    appList?.get(idx)?.setTitle(requestType)
                                    appList?.get(idx)?.setChecked(webviewLoading)
                                }
                            }
                        }
                    })
                withContext(Dispatchers.Main) {
                    previousUpdateStep(this@SoftwareUpdateActivity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun previousUpdateStep(context: SoftwareUpdateActivity?) {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Runs its body only once per scan, when the done flag is clear and the scanning prompt is
     * still shown; the chain end, the cached path and finishActivityNow all call it. The total
     * shown is appList's size, so placeholders are not counted.
     */
    internal fun finishScanUi() {
        if(!isScanningDone && binding?.rlScanningPrompt?.isVisible==true) {
            binding?.totalApps?.text = getString(com.application.appsrc.R.string.total_apps_count,appList?.size?:0)
            // setupAdapter runs before the prompt is hidden; with an empty listWithAds it shows
            // the no-apps state instead.
            setupAdapter()
            isScanningDone=true
            binding?.rlScanningPrompt?.visibility = View.GONE
            binding?.rlUpdateContainer?.visibility = View.VISIBLE
            adapter?.notifyDataSetChanged()
        }
    }
    /**
     * Re-sorts appList by the new key and direction, rebuilds listWithAds and then a new adapter
     * on the main thread; it does nothing while appList is empty, such as during a fresh scan that
     * has not yet received its list.
     */
    private fun applyFilter() {
        if (appList == null || appList!!.isEmpty()) return
        lifecycleScope.launch(Dispatchers.Default) {
            val step1 = async { sortAppList() }
            step1.await()
            val step2 = async { loadListWithAds() }
            step2.await()
            withContext(Dispatchers.Main) {
                setupAdapter()
            }
        }
    }

    /**
     * Builds a new adapter each time rather than updating the old one, passing this activity as
     * the row click listener.
     */
    internal fun setupAdapter() {
        listWithAds?.forEach {
            Log.d(
                "SoftwareUpdateActivity",
                "setupAdapter A15 : "+it.getIconUrl()
            )
        }
        Log.d("TAG", "setupAdapter: >>> listWithAds size > " + listWithAds?.size)
        if (listWithAds?.isNotEmpty() == true) {
            binding?.filter?.show()
            binding?.recyclerView?.show()
            binding?.noAppsFound?.hide()
            adapter = DownloadedAppListViewAdapterNew(this, listWithAds, this)
            binding?.recyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding?.recyclerView?.adapter = adapter
            // A second refresh 1500 ms later redraws rows whose fields were changed by version
            // callbacks that arrived after the adapter was built.
            Handler(Looper.getMainLooper()).postDelayed({
                adapter?.notifyDataSetChanged()
            }, 1500)
        } else {
            // With nothing to show, the filter button and list are hidden and the header count is
            // set to 0.
            binding?.filter?.hide()
            binding?.recyclerView?.hide()
            binding?.noAppsFound?.show()
            binding?.totalApps?.text = getString(com.application.appsrc.R.string.total_apps_count,0)
        }
    }
    /**
     * Turns one answer into a status kept in changelog. Strings are compared exactly: with
     * installed version "1.2.0", an answer "1.3.0" or "1.2" gives UpdateAvailable and a name in
     * fixedAppsList; "1.2.0" or "Varies with device" gives UpdateCheck and a name in
     * variesAppsList; null gives UpdateError and no list entry. It then advances the counter and
     * asks for the next app.
     */
    private fun handleVersionResult(versionResult: String?,appItem: AppDetail) {
        Log.d(
            "SoftwareUpdateActivity",
            "listFilterVariesApps: "+appItem.getCurrentVersion()+" name "+appItem.getAppName()+" server value "+ versionResult
        )
        if (versionResult != null) {
            if (versionResult != appItem.getCurrentVersion() && versionResult != "Varies with device") {
                appItem.setChangelog("UpdateAvailable")
                fixedAppsList?.add(appItem.getPkgName())
            } else {
                appItem.setChangelog("UpdateCheck")
                variesAppsList?.add(appItem.getPkgName())
            }
        } else {
            appItem.setChangelog("UpdateError")
        }
        processedCountVarying++
        checkNextApp()
    }

    /**
     * One link of the version chain: it requests the version for the checkList entry at
     * processedCountVarying, and the callback calls handleVersionResult and so this method again.
     * Requests therefore go strictly one at a time, in the order checkList had when the scan
     * started.
     */
    private fun checkNextApp() {
        if (processedCountVarying < checkList.size) {
            Log.d(
                "SoftwareUpdateActivity",
                "listFilterVariesApps: 00"+ processedCountVarying
            )

            val appItem: AppDetail = checkList.get(processedCountVarying) ?: return
            val pkgName = appItem.getPkgName() ?: return
            AppPackageManager
                .fetchVersion(this, pkgName, object : AppVersionListener {

                    override fun onUpdateFound(
                        version: String?,
                        packageName: String?,
                        lastSyncTime: Long,
                        requestType: String?,
                        webviewLoading: Boolean
                    ) {
                        // A version is recorded on the entry while the app is still in appList
                        // (otherwise the chain stops); a null version is an error answer, which
                        // the chain records too before it moves on.
                        version?.let { it ->
                            val idx = appList?.indexOf(appItem) ?: return
                            if (idx == -1) return
                            Log.d(
                                "TAG",
                                "checkVersion: >> setVersion for " + appItem.getAppName() + " and setFor " + appList?.get(
                                    idx
                                )?.getAppName() + " ver " + it
                            )
                            appList?.get(idx)?.iconUrl = it
                            appList?.get(idx)?.title = requestType
                            appList?.get(idx)?.checked = webviewLoading
                        }
                        handleVersionResult(version,appItem)
                    }
                })
        } else  {
            Log.d(
                "SoftwareUpdateActivity",
                "listFilterVariesApps: Done fixList "+fixedAppsList?.size +" and varList "+ variesAppsList?.size
            )
            // All answers handled: the sync time and both name lists are saved, which lets a later
            // startScan take the cached path while the service is running, and then the list is
            // shown.
            preference?.setLastSyncingTime(Calendar.getInstance().getTimeInMillis())
            preference?.saveUpdateList(fixedAppsList)
            preference?.saveVariesList(variesAppsList)
            Log.d("TAG", "Completed Scan: >> 3333 ")
            finishScanUi()
        }

    }

    /**
     * Needs a connection before anything else. The prefix "applistclick" is used only for the
     * three listed listType values, matched ignoring case; any other value passes an empty prefix.
     */
    override fun onItemClick(appDetail: AppDetail) {
        if (!isNetworkConnected()) {
            Toast.makeText(this, com.application.appsrc.R.string.internetConnetion, Toast.LENGTH_SHORT).show()
            return
        }

        val placementPrefix = when {
            listType.equals("Downloaded Apps", true) ||
                    listType.equals("System Apps", true) ||
                    listType.equals("Update Found", true) -> "applistclick"
            else -> ""
        }

        val creditUtil = CreditSystemAdsEventUtils(this)
        // The details screen opens only through onAccessGranted; a denial does nothing, and an
        // error goes to handleInhouseAction with an empty string in place of a null context.
        creditUtil.showCreditPrompt(
            "Pending",
            placementPrefix,
            "",
            app.pnd.adshandler.R.drawable.ic_inapp_status_downloader,
            object : CreditSystemAdsEventUtils.RewardedContinueCallback {
                override fun onAccessGranted() {
                    val intent = Intent(this@SoftwareUpdateActivity, DownLoadAppDetails::class.java)
                    intent.putExtra("PackageName", appDetail.getPkgName())
                    intent.putExtra("type", listType)
                    println("package name is here " + appDetail.getPkgName())
                    // Request code 74 is the one onActivityResult checks for.
                    startActivityForResult(intent, 74)
                }

                override fun onAccessDenied() {}

                override fun onAccessError(errorContext: String?) {
                    handleInhouseAction(this@SoftwareUpdateActivity, errorContext ?: "")
                }
            })
    }

    /**
     * Only a successful result for request 74 that carries the isUninstalled extra restarts the
     * scan; only the extra's presence is checked, not its value. On the cached path the removed
     * package then fails its PackageManager lookup and is skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 74) {
            Log.d("TAG", "onActivityResult: REQUEST_CODE_TWO")
            if (resultCode == RESULT_OK) {
                Log.d("TAG", "onActivityResult: REQUEST_CODE_TWO okkk hasExtra > "+data?.hasExtra("isUninstalled"))
                if (data != null && data.hasExtra("isUninstalled")) {
                    Log.d("TAG", "onActivityResult: onUnInstallSuccess  > "+listType)
                    startScan()
                }
            }
        }
    }
}
