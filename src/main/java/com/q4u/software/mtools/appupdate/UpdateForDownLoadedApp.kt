/*
 * Scans the installed apps for one of two lists and checks their versions on a server. startScan
 * asks FetchData for the installed apps and waits on its loadingState. onAppsListed then copies
 * the chosen list into one ArrayList held by downloadedApps or systemApps and by getAppList. It
 * saves the list's package names and requests a version for every package through
 * AppPackageManager. Results come back through clearProgress, setVersionNames and
 * applyServerVersion. refreshList filters the list, adds ad rows and shows it. A tap opens
 * DownLoadAppDetails under request code 74. Its result either drops an uninstalled app or fetches
 * one updated app's version again.
 */
package com.q4u.software.mtools.appupdate

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.application.appsrc.utils.hide
import com.application.appsrc.utils.show
import com.galrifen.softwareapi.updateversion.AppDetail
import com.galrifen.softwareapi.updateversion.FetchData
import com.q4u.software.R
import com.q4u.software.databinding.UpdatefordownloadedappBinding
import com.q4u.software.mtools.appupdate.v2.DashboardActivity
import com.q4u.software.versionservice.app.enums.FilterEnum
import com.q4u.software.versionservice.app.enums.FilterSortEnum
import com.q4u.software.versionupdate.AppPackageManager
import engine.app.adshandler.AHandler
import engine.app.server.v2.Slave
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The "Downloaded Apps" (user apps) or "System Apps" (updated system apps) list, picked by the
 * "_data" extra: lists the apps, checks each against the version server, saves the package list
 * for the home cards, sorts through the filter dialog and opens DownLoadAppDetails on a tap.
 */
class UpdateForDownLoadedApp : AppCompatActivity(), OnItemClickListener {
    var binding: UpdatefordownloadedappBinding? = null
    /**
     * Reset to zero at the start of every scan, together with progressCount.
     */
    var checkCount = 0
    var downloadedApps: ArrayList<AppDetail>? = null
    var systemApps: ArrayList<AppDetail>? = null
    var downloadedAppList: List<AppDetail>? = null
    var systemAppList: List<AppDetail>? = null
    /**
     * After a scan this is the same list object as downloadedApps or systemApps, so a removal from
     * either also shows here.
     */
    var getAppList: MutableList<AppDetail>? = null
    var listAdapter: DownloadedAppListViewAdapterNew? = null
    var progressCount = 0
    /**
     * False while the scanning prompt is shown. clearProgress sets it to true.
     */
    var isScanning = false
    private var listType = ""
    private var filterType = FilterEnum.NAME
    private var sortType = FilterSortEnum.ASCENDING
    private var clickedApp: AppDetail? = null
    /**
     * Package-to-version map that is handed to AppListFilterListener when an app comes back
     * updated.
     */
    private val versionMap = HashMap<String, Any>()
    private val workObserver = UpdateWorkObserver()
    /**
     * The comparison ignores case. Any other "_data" value, including the "Downloaded Apps"
     * default, selects the user-app list.
     */
    private val isSystem get() = listType.equals("System Apps", true)

    /** Waits for FetchData's listing to finish, once per scan. */
    private val listedObserver = object : Observer<Boolean> {
        // The observer removes itself on the first false value, so every call to startScan must
        // register it again.
        override fun onChanged(value: Boolean) {
            if (!value) {
                FetchData.loadingState.removeObserver(this)
                onAppsListed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpdatefordownloadedappBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // With no extra, the screen shows the user-app list.
        listType = intent.getStringExtra("_data") ?: "Downloaded Apps"
        binding?.toolbar?.title = listType
        binding?.toolbar?.setNavigationOnClickListener { finish() }
        binding?.crossIcon?.setOnClickListener { finish() }
        binding?.filter?.setOnClickListener { showFilterDialog() }
        binding?.scanNow?.setOnClickListener { startScan() }
        binding?.adsLayout?.addView(AHandler.getInstance().getNativeAdView(this, "Scanning_Prompt"))
        binding?.adsBannerHeader?.addView(AHandler.getInstance().getBannerHeader(this, ""))
        // The observer needs this activity before onAppsListed registers it on AppPackageManager's
        // LiveData.
        workObserver.activity = this
        startScan()
    }

    private fun startScan() {
        isScanning = false
        checkCount = 0
        progressCount = 0
        binding?.rlScanningPrompt?.show()
        binding?.rlUpdateContainer?.hide()
        // The listing is started before the observer is attached. The observer then sees
        // loadingState's current value as soon as it is added.
        FetchData.getInstalledApps(this)
        FetchData.loadingState.observe(this, listedObserver)
    }

    private fun onAppsListed() {
        val source = if (isSystem) FetchData.systemAppsLiveData else FetchData.userAppsLiveData
        // The LiveData's list is copied, so sorting and removals here never change FetchData's
        // value. A null value gives an empty list.
        val apps = ArrayList(source?.value ?: arrayListOf())
        if (isSystem) {
            systemApps = apps
            systemAppList = apps
            SystemAppsSorter(this).run()
        } else {
            downloadedApps = apps
            downloadedAppList = apps
            DownloadedAppsSorter(this).run()
        }
        getAppList = apps
        val packages = ArrayList(apps.map { it.pkgName })
        // The saved package list is the one the home cards read, and it is written before any
        // version is known.
        if (isSystem) Preference(this).saveSystemList(packages) else Preference(this).saveDownloadList(packages)
        // With no apps, no version lookup is started, so the prompt is cleared and the empty list
        // is shown here.
        if (apps.isEmpty()) {
            clearProgress()
            showList(apps)
            return
        }
        // The batch request is started before the per-package fetchVersion calls below.
        // workObserver is attached to its loading state.
        AppPackageManager.startVersionUpdate(this, packages, Slave.ETC_1, Slave.ETC_2, DashboardActivity.getVersionParam())
        AppPackageManager.loadingLiveData.observe(this, workObserver)
        apps.forEach {
            AppPackageManager.fetchVersion(
                this, it.pkgName,
                if (isSystem) SystemAppVersionListener(this, it) else DownloadedAppVersionListener(this, it)
            )
        }
    }

    /** Hides the scanning prompt and shows the list area. */
    fun clearProgress() {
        // Marks the scan as done and swaps the prompt for the list area.
        isScanning = true
        binding?.rlScanningPrompt?.hide()
        binding?.rlUpdateContainer?.show()
    }

    /** All versions are in: rows without an answer take the one recorded, then the list is shown. */
    fun setVersionNames(map: HashMap<String, String>) {
        // Only rows that are still empty take a value from the map, and only a non-empty one. A
        // row that already holds "2.1" keeps it, even if the map says "2.2".
        getAppList?.forEach { if (it.iconUrl == null && !map[it.pkgName].isNullOrEmpty()) it.iconUrl = map[it.pkgName] }
        refreshList()
    }

    private fun refreshList() {
        // The coroutine runs on the activity's lifecycle scope and stops when the activity is
        // destroyed.
        lifecycleScope.launch {
            if (isSystem) {
                SystemAppsFilter(this@UpdateForDownLoadedApp).run()
                showSystemAppsList(loadSystemAppsWithAds())
            } else {
                DownloadedAppsFilter(this@UpdateForDownLoadedApp).run()
                showDownloadedAppsList(loadDownloadedAppsWithAds())
            }
        }
    }

    private fun showList(list: List<AppDetail>?) {
        // Shows the list without ad rows and without filtering. It is used for the empty scan.
        if (isSystem) showSystemAppsList(list) else showDownloadedAppsList(list)
    }

    /** Sorts by the filter dialog's choice: name, APK size (bytes) or install time. */
    suspend fun filterApps(list: ArrayList<AppDetail>?) {
        withContext(Dispatchers.Default) {
            // The comparator is picked from filterType. sortType decides whether it is reversed.
            val comparator: Comparator<AppDetail> = when (filterType) {
                FilterEnum.NAME -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.appName.toString() }
                FilterEnum.SIZE -> compareBy { it.updateTime }
                FilterEnum.DATE -> compareBy { it.size }
            }
            // The list is sorted in place, so every holder of the same list object sees the new
            // order. A null list is skipped.
            list?.sortWith(if (sortType == FilterSortEnum.ASCENDING) comparator else comparator.reversed())
        }
    }

    /** An ad row (selected = true) after the second app and after every 8th, unless purchased. */
    suspend fun getListWithAds(list: List<AppDetail>?): List<AppDetail>? {
        // Buyers and null lists get the input back unchanged, with no copy.
        if (list == null || Slave.hasPurchased(this)) return list
        return withContext(Dispatchers.Default) {
            val withAds = ArrayList<AppDetail>()
            list.forEachIndexed { index, detail ->
                withAds.add(detail)
                // Ad rows follow indexes 1, 8, 16 and so on. For example, 10 apps give ads after
                // the 2nd and the 9th app, 12 rows in all.
                if (index == 1 || (index > 1 && index % 8 == 0)) withAds.add(AppDetail().apply { isSelected = true })
            }
            withAds
        }
    }

    fun applyServerVersion(version: String, detail: AppDetail, map: HashMap<String, Any>) {
        // The server version is stored in the row's iconUrl field and in the map. The adapter then
        // redraws every row.
        detail.iconUrl = version
        map[detail.pkgName] = version
        listAdapter?.notifyDataSetChanged()
    }

    private fun showFilterDialog() {
        val dialog = Dialog(this, com.application.appsrc.R.style.TransparentDialog)
        dialog.setContentView(R.layout.dialog_filter)
        dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val radioGroup = dialog.findViewById<RadioGroup>(R.id.radioGroup)
        val checked = when (filterType) {
            FilterEnum.NAME -> R.id.name
            FilterEnum.SIZE -> R.id.size
            FilterEnum.DATE -> R.id.date
        }
        // The current choice is checked before the listener is attached, so this does not fire a
        // refresh.
        dialog.findViewById<RadioButton>(checked).isChecked = true
        radioGroup.setOnCheckedChangeListener { _, id ->
            filterType = when (id) {
                R.id.size -> FilterEnum.SIZE
                R.id.date -> FilterEnum.DATE
                else -> FilterEnum.NAME
            }
            dialog.dismiss()
            refreshList()
        }
        dialog.findViewById<TextView>(R.id.ascending).setOnClickListener { sortBy(dialog, FilterSortEnum.ASCENDING) }
        dialog.findViewById<TextView>(R.id.descending).setOnClickListener { sortBy(dialog, FilterSortEnum.DESCENDING) }
        dialog.show()
    }

    /**
     * Only the direction changes. The field choice stays as it was.
     */
    private fun sortBy(dialog: Dialog, direction: FilterSortEnum) {
        dialog.dismiss()
        sortType = direction
        refreshList()
    }

    override fun onItemClick(appDetail: AppDetail) {
        // The result intent does not name the app, so the tapped row is kept here to match it in
        // onActivityResult.
        clickedApp = appDetail
        val intent = Intent(this, DownLoadAppDetails::class.java)
        intent.putExtra("PackageName", appDetail.pkgName)
        intent.putExtra("type", listType)
        // 74 is the request code that onActivityResult checks.
        startActivityForResult(intent, 74)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, other request codes and results with no data are ignored.
        if (requestCode != 74 || resultCode != RESULT_OK || data == null) return
        val app = clickedApp ?: return
        if (data.hasExtra("isUninstalled")) {
            // Only one of the two lists is set after a scan, so the app is removed from whichever
            // exists. Because that list is also getAppList, the package list saved next no longer
            // includes the app.
            listOfNotNull(downloadedApps, systemApps).forEach { it.remove(app) }
            val packages = ArrayList(getAppList.orEmpty().map { it.pkgName })
            if (isSystem) Preference(this).saveSystemList(packages) else Preference(this).saveDownloadList(packages)
            refreshList()
        } else if (data.hasExtra("isFromUpdate")) {
            // Only the returned app's version is fetched again, not the whole list.
            AppPackageManager.fetchVersion(this, app.pkgName, AppListFilterListener(app, this, versionMap))
        }
    }

    override fun onDestroy() {
        // The observer holds this activity, so it is taken off AppPackageManager's LiveData before
        // the activity goes away.
        AppPackageManager.loadingLiveData.removeObserver(workObserver)
        super.onDestroy()
    }
}
