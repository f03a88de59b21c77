/*
 * Shows details of one installed package, named by the "PackageName" intent extra, and lets the
 * user uninstall, launch, inspect permissions of or update it. onCreate fills the icon, label,
 * version, install date and APK size straight from PackageManager. It then starts PermissionTask,
 * which fills permissionList off the main thread, and asks AppPackageManager for the latest
 * version when a network is available. Uninstall uses request code 75. Update passes a credit
 * prompt and LoaderPageActivity, then opens the store with request code 76. onActivityResult reads
 * both codes and finishes with an "isUninstalled" result once the package is gone.
 */
package com.q4u.software.mtools.appupdate

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import android.content.pm.PermissionInfo
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.q4u.software.R
import com.q4u.software.databinding.DownloadedappdetailsNewBinding
import com.q4u.software.mtools.appupdate.engine.handleInhouseAction
import com.q4u.software.mtools.appupdate.v2.LoaderPageActivity
import com.q4u.software.receiver.AppBroadcastReceiver
import com.q4u.software.versionupdate.AppPackageManager
import com.q4u.software.versionupdate.listener.AppVersionListener
import com.galrifen.softwareapi.updateversion.FetchData

import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.analytics.trackEvent
import engine.app.creditsystem.CreditSystemAdsEventUtils
import engine.app.fcm.GCMPreferences
import engine.app.openads.AppOpenAdsHandler
import engine.app.serviceprovider.Utils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.math.log10
import kotlin.math.pow

class DownLoadAppDetails : AppCompatActivity() {

    /**
     * Inflated in onCreate; views are reached with safe calls so version callbacks do nothing to
     * the UI if it is absent.
     */
    private var binding: DownloadedappdetailsNewBinding? = null
    /**
     * Written by refreshPermissions on the PermissionTask worker thread.
     */
    private var pkgInfo: PackageInfo? = null
    /**
     * Read from the intent in onCreate; several calls use !!, so a missing "PackageName" extra
     * makes onCreate throw.
     */
    private var packageName: String? = null
    /**
     * Compared case-insensitively with "Downloaded Apps", "System Apps" and "Update Found" to
     * choose analytics event names; any other value sends no event.
     */
    var listType: String? = null

    /**
     * Used only below Android Q, to keep each permission group name once in permissionList.
     */
    private val permissionGroups = HashMap<String, PackageItemInfo?>()
    private var packageReceiver: AppBroadcastReceiver? = null
    /**
     * Cleared and refilled by refreshPermissions on a background thread, then read by the
     * permissions button on the main thread, so its contents depend on whether PermissionTask has
     * finished.
     */
    var permissionList : ArrayList<String> = ArrayList()
    /**
     * Set in onCreate before getPermissions runs; refreshPermissions returns with empty lists
     * while it is null.
     */
    private var pm: PackageManager? = null
    private var gcmPreferences: GCMPreferences? = null
    private var preference: Preference? = null

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity starts; results from LoaderPageActivity go to onUpdateResult.
     */
    private var launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onUpdateResult(result)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = DownloadedappdetailsNewBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Registered first and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerPackageReceiver()
        gcmPreferences = GCMPreferences(this)
        preference = Preference(this)

        // The banner ad goes into the adsbanner container and the page ad into ads_layout.
        val ad_layout = findViewById<LinearLayout>(R.id.adsbanner)
        val adsbanner = AHandler.getInstance().getBannerAdView(this, EngineAnalyticsConstant.getBannerAnalyticsId())
        ad_layout.addView(adsbanner)

        val ad_layout1 = findViewById<LinearLayout>(R.id.ads_layout)
        val adsbanner1 = AHandler.getInstance().getPageAdView(this@DownLoadAppDetails, "SU_AppDetailsPage")
        ad_layout1.addView(adsbanner1)
        // Must be assigned before getPermissions below, because PermissionTask reads pm.
        pm = applicationContext.packageManager
        val intent = intent
        packageName = intent.getStringExtra("PackageName")
        listType = intent.getStringExtra("type")

        println("DownLoadAppDetails.onCreate$listType")
        println("this is package $packageName")

        // Each helper returns null when the package is not found; the icon is then cleared and the
        // label keeps its layout text.
        binding?.appIcon?.setImageDrawable(getAppIcon(packageName!!))
        getAppLabel(packageName ?: "")?.let {
            binding?.appName?.text = it
        }
        binding?.currentVersion?.text = getVersionName(packageName!!)
        binding?.installDate?.text = getInstallDate(packageName!!)
        // Joins the size string resource, a space and the formatSize result of the base APK
        // length.
        binding?.size?.text = getString(com.application.appsrc.R.string.size) + " " + getApkSize(packageName!!)

        getPermissions(packageName!!)

        loadLatestVersion()

        binding?.toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }

        // Clears the app-open-ad flag, logs the event for listType, saves the package name in
        // Preference, then opens the system uninstall dialog with EXTRA_RETURN_RESULT;
        // onActivityResult handles request code 75.
        binding?.uninstall?.setOnClickListener{
            AppOpenAdsHandler.canShowAppOpenAd = false
            if (listType.equals("Downloaded Apps", true)) {
                println("DownloadedAppListViewAdapter.onClick Download")
                trackEvent(applicationContext, "Downloaded_Apps_App_List_click_Uninstall")
            } else if (listType.equals("System Apps", true)) {
                println("DownloadedAppListViewAdapter.onClick Syatem")
                trackEvent(applicationContext, "System_Apps_App_List_click_Uninstall")
            } else if (listType.equals("Update Found", true)) {
                trackEvent(applicationContext, "All_Pending_UpdateApps_App_List_click_Uninstall")
            }
            preference?.setAppName(packageName)
            val uninstallIntent = Intent(Intent.ACTION_DELETE)
            uninstallIntent.data = Uri.parse("package:$packageName")
            uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true)
            startActivityForResult(uninstallIntent, 75)
        }

        // getLaunchIntentForPackage yields null for packages without a launcher activity; that
        // null is turned into NameNotFoundException and caught, so the tap only prints a stack
        // trace.
        binding?.launchApp?.setOnClickListener{
            AppOpenAdsHandler.canShowAppOpenAd = false
            if (listType.equals("Downloaded Apps", true)) {
                println("DownloadedAppListViewAdapter.onClick Download")
                trackEvent(applicationContext, "Downloaded_Apps_App_List_click_Launch")
            } else if (listType.equals("System Apps", true)) {
                println("DownloadedAppListViewAdapter.onClick Syatem")
                trackEvent(applicationContext, "System_Apps_App_List_click_Launch")
            } else if (listType.equals("Update Found", true)) {
                trackEvent(applicationContext, "All_Pending_UpdateApps_App_List_click_Launch")
            }
            val pm: PackageManager = this.getPackageManager()
            try {
                val launchIntent: Intent =
                    pm.getLaunchIntentForPackage(packageName ?: return@setOnClickListener)
                        ?: throw PackageManager.NameNotFoundException()
                startActivity(launchIntent)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            println("Button ready to lunch")
        }

        // Shows the credit prompt first; only onAccessGranted opens the loader page, a denial does
        // nothing, and an error string is passed to handleInhouseAction.
        binding?.updateLunchButton?.setOnClickListener {

            // Credit System Ads Event
            val creditSystemAdsEventUtils = CreditSystemAdsEventUtils(this)
            creditSystemAdsEventUtils.showCreditPrompt(
                "AppDetailsPage",
                "updatebutton",
                "", R.drawable.ic_inapp_update,
                object :
                    CreditSystemAdsEventUtils.RewardedContinueCallback {
                    override fun onAccessGranted() {
                        openLoaderPage()
                    }

                    override fun onAccessDenied() {

                    }

                    override fun onAccessError(error: String) {
                        handleInhouseAction(this@DownLoadAppDetails, error)
                    }
                })

        }
        binding?.permissions?.setOnClickListener{
            if (listType.equals("Downloaded Apps", true)) {
                println("DownloadedAppListViewAdapter.onClick Download$listType")
                trackEvent(applicationContext, "Downloaded_Apps_App_List_click_View")
            } else if (listType.equals("System Apps", true)) {
                println("DownloadedAppListViewAdapter.onClick Syatem$listType")
                trackEvent(applicationContext, "System_Apps_App_List_click_View")
            } else if (listType.equals("Update Found", true)) {
                println("DownloadedAppListViewAdapter.onClick Syatem$listType")
                trackEvent(applicationContext, "All_Pending_UpdateApps_App_List_click_view")
            }
            // With an empty list, for example while PermissionTask is still running or the package
            // requests nothing, a toast is shown instead.
            if (permissionList.size > 0) {
                val intent = Intent(this, PermissionPromptActivity::class.java)
                intent.putExtra("permissionList", permissionList)
                startActivity(intent)
            } else {
                Toast.makeText(this, "No Permission!!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The toolbar home item closes the activity directly.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Picks the unit by the base-1024 logarithm, truncated. For example, 1,500,000 bytes gives
     * log10 6.18 divided by 3.01, so 2.05 truncates to 2 (MB), and 1,500,000 / 1,048,576 prints
     * "1.4 MB". Sizes of zero or below return "0". String.format uses the default locale, so the
     * decimal separator follows the device.
     */
    @SuppressLint("DefaultLocale")
    private fun formatSize(size: Long): String {
        if (size <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return String.format(
            "%.1f %s",
            size / 1024.0.pow(digitGroups.toDouble()),
            units[digitGroups]
        )
    }

    /**
     * Measures only the file at publicSourceDir; returns null when the package is not installed.
     */
    private fun getApkSize(packageName: String): String? {
        val packageManager: PackageManager = applicationContext.packageManager
        var size: String? = null
        try {
            val appInfo: ApplicationInfo = packageManager.getApplicationInfo(packageName, 0)
            val apkFile = File(appInfo.publicSourceDir)
            val length: Long = apkFile.length()
            size = formatSize(length)
            println("this is package name $size")
        } catch (e: PackageManager.NameNotFoundException) {
            println(e)
        }
        return size
    }

    /**
     * Uses the last-modified time of the base APK at sourceDir as the install date, formatted
     * day/month/year in the default time zone; returns null when the package is not found.
     */
    private fun getInstallDate(packageName: String): String? {
        val packageManager: PackageManager = applicationContext.packageManager
        var time: String? = null
        try {
            val ai: ApplicationInfo = packageManager.getApplicationInfo(packageName, 0)
            val appFile: String = ai.sourceDir
            val installTime: Long = File(appFile).lastModified()
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            val resultdate = Date(installTime)
            time = sdf.format(resultdate)
            println("this is package name $time")
        } catch (e: PackageManager.NameNotFoundException) {
            println(e)
        }
        return time
    }

    /**
     * Looks up ApplicationInfo first and lets PackageManager load its icon; returns null when the
     * package is not found.
     */
    private fun getAppIcon(packageName: String): Drawable? {
        val packageManager: PackageManager = applicationContext.packageManager
        var icon: Drawable? = null
        try {
            icon =
                packageManager.getApplicationIcon(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA))
            println("this is package name $icon")
        } catch (e: PackageManager.NameNotFoundException) {
            println(e)
        }
        return icon
    }

    /**
     * A lookup failure is only printed; PermissionTask is started in every case, and it reads the
     * packageName field rather than this parameter.
     */
    private fun getPermissions(packageName: String) {
        var pinfo: ApplicationInfo? = null
        try {
            pinfo = applicationContext.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        PermissionTask().execute()
    }

    /**
     * Runs refreshPermissions on the AsyncTask worker thread; onPostExecute only calls super, so
     * no view is refreshed when it ends.
     */
    inner class PermissionTask : AsyncTask<Void?, Void?, Void?>() {
        public override fun doInBackground(vararg voids: Void?): Void? {
            packageName?.let { refreshPermissions(it) }
            return null
        }

        override fun onPostExecute(avoid: Void?) {
            super.onPostExecute(avoid)
        }
    }

    /**
     * The label CharSequence is cast to String, and trim removes leading and trailing characters
     * at or below a space, such as spaces, tabs and newlines.
     */
    fun getAppLabel(packageName: String): String? {
        val packageManager: PackageManager = applicationContext.packageManager
        var appLabel: String? = null
        try {
            appLabel = packageManager.getApplicationLabel(
                packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA
                )
            ) as String
            appLabel = appLabel.trim { it <= ' ' }
            println("this is package name $appLabel")
        } catch (e: PackageManager.NameNotFoundException) {
            println(e)
        }
        return appLabel
    }

    /**
     * Returns the installed versionName, which may be null, or null when the package is not found.
     */
    fun getVersionName(packageName: String): String? {
        val packageManager: PackageManager = applicationContext.packageManager
        var versionName: String? = null
        try {
            versionName = this.getPackageManager().getPackageInfo(packageName, 0).versionName
            println("this is package version $versionName")
        } catch (e: PackageManager.NameNotFoundException) {
            println(e)
        }
        return versionName
    }

    /**
     * Returns its first argument whatever b is, so every button text below is just the check or
     * update string.
     */
    private fun pickFirst(a: String, b: String?): String {
        return a

    }

    /**
     * Listens for added, installed, replaced and removed packages; the "package" data scheme is
     * needed because these broadcasts carry package: URIs and would not match a filter without it.
     * From Tiramisu on, the receiver is registered with the RECEIVER_EXPORTED flag.
     */
    protected fun registerPackageReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        intentFilter.addDataScheme("package")
        packageReceiver = AppBroadcastReceiver()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(packageReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            this.registerReceiver(packageReceiver, intentFilter)
        }
    }

    override fun onDestroy() {
        packageReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    /**
     * Both collections are cleared first, so repeated calls do not pile up entries. From Android Q
     * on, each requested permission name is added as is. Below Q, each permission is mapped to its
     * group and the group name is added once. For example, two permissions in one group yield a
     * single entry. A permission the PackageManager does not know is skipped on its own without
     * stopping the loop.
     */
    fun refreshPermissions(packageName: String) {
        println("size of array refresh $packageName")
        permissionGroups.clear()
        permissionList.clear()
        val packageManager = pm
        if (packageManager == null) {
            return
        }
        try {
            pkgInfo = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_PERMISSIONS
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return
        }
        // A package that requests no permissions leaves both collections empty.
        if (pkgInfo != null && pkgInfo!!.requestedPermissions != null) {
            val perms = pkgInfo!!.requestedPermissions
            var permName: String
            var pInfo: PermissionInfo
            var pgroupName: String
            var pGroupInfo: PermissionGroupInfo
            for (pName in perms) {
                try {
                    pInfo = packageManager.getPermissionInfo(
                        pName,
                        PackageManager.GET_META_DATA
                    )
                    permName = pInfo.name
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        permissionList.add(permName)
                    } else {
                        // Permissions without a group are skipped below Q.
                        pgroupName = pInfo.group ?: continue
                        pGroupInfo = packageManager.getPermissionGroupInfo(
                            pgroupName, PackageManager.GET_META_DATA
                        )
                        // Skips groups already seen and groups whose loaded label contains a dot.
                        if (!permissionGroups.containsKey(pgroupName)
                            && !pGroupInfo.loadLabel(packageManager)
                                .toString().contains(".")
                        ) {
                            permissionGroups[pgroupName] = pGroupInfo
                            permissionList.add(pgroupName)
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
            println("size of arrayList refresh ${permissionList.size}")
        }
    }

    /**
     * Both request codes ignore resultCode and decide from whether the package is still installed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        println("here is uninstall  >>11...$requestCode")
        // Code 75 comes from the uninstall dialog; getPackageInfo throwing NameNotFoundException
        // is taken as proof that the package was removed.
        if (requestCode == 75) {

            println("here is uninstall  >>11")

            // Check if the app is uninstalled successfully
            try {
                packageManager.getPackageInfo(packageName ?: "", PackageManager.GET_ACTIVITIES)
                Log.d("TAG", "activity Result : App is still installed");
                // App is still installed
            } catch (e: PackageManager.NameNotFoundException) {
                Log.d("TAG", "activity Result : App uninstalled successfully pkg_name $packageName");

                // Calls FetchData.getInstalledApps before returning "isUninstalled" = true to the
                // caller and closing.
                FetchData.getInstalledApps(this);
                val intent = Intent()
                intent.putExtra("isUninstalled", true)
                setResult(RESULT_OK, intent)
                Toast.makeText(this, "Uninstall finished", Toast.LENGTH_SHORT).show()
                finish()
                // App uninstalled successfully
            }
        }
        // Code 76 comes from the store page. A missing package is treated like an uninstall;
        // otherwise the version is fetched again so the labels reflect any update made there.
        if (requestCode == 76) {
            if (!UpdateUtils.isPackageInstalled(this, packageName)) {
                FetchData.getInstalledApps(this);
                val intent = Intent()
                intent.putExtra("isUninstalled", true)
                setResult(RESULT_OK, intent)
                Toast.makeText(this, "Uninstall finished", Toast.LENGTH_SHORT).show()
                finish()
            } else {

                if (Utils.checkNetworkState(this)) {
                    AppPackageManager.fetchVersion(
                        this,
                        packageName!!,
                        object : AppVersionListener {
                            override fun onUpdateFound(
                                version: String?,
                                reportedPackage: String?,
                                lastSyncTime: Long,
                                requestType: String?,
                                webviewLoading: Boolean
                            ) {
                                // Equal versions or "Varies with device" give the check text; any
                                // other non-empty version gives the update text; an empty or null
                                // version gives the check text.
                                if (version?.isNotEmpty() == true) {

                                    binding?.updatedVersion?.text = version

                                    // Re-reads the installed version, since the store may have
                                    // just replaced it, and shows it as the current version.
                                    val mainAppcurrentVersion = getVersionName(packageName!!)

                                    binding?.currentVersion?.text = mainAppcurrentVersion

                                    if (version == mainAppcurrentVersion) {
                                        binding?.updateLunchButton?.text =
                                            pickFirst(getString(com.application.appsrc.R.string.check), requestType)
                                    } else if (version.contains("Varies with device")) {
                                        binding?.updateLunchButton?.text =
                                            pickFirst(getString(com.application.appsrc.R.string.check), requestType)
                                    } else {
                                        binding?.updateLunchButton?.text =
                                            pickFirst(getString(com.application.appsrc.R.string.update), requestType)
                                    }

                                } else {

                                    binding?.updateLunchButton?.text =
                                        pickFirst(getString(com.application.appsrc.R.string.check), requestType)
                                }

                                // A lastSyncTime of 0 means no timestamp, so the pending-since row
                                // stays as it is; otherwise it is shown with the days from
                                // UpdateUtils.daysBetween.
                                if (lastSyncTime != 0L) {
                                    binding?.viewPendingSince?.visibility = View.VISIBLE
                                    val days =
                                        UpdateUtils.daysBetween(
                                            System.currentTimeMillis(),
                                            lastSyncTime
                                        )

                                    Log.d("TAG", "pendingSinceCount: >> aaba $days")
                                    Log.d(
                                        "TAG",
                                        "pendingSinceCount: >> aaba $lastSyncTime current ${System.currentTimeMillis()}"
                                    )


                                    binding?.pendingSinceCount?.text = "$days Days"
                                }

                                // Sets "isFromUpdate" as the result, but the activity stays open
                                // here; the caller receives it only when this activity later
                                // finishes.
                                val intent = Intent()
                                intent.putExtra("isFromUpdate", true)
                                setResult(RESULT_OK, intent)

                            }

                        })
                } else {
                    // Without a network the version is not refreshed and only a toast is shown.
                    Toast.makeText(
                        this,
                        "Internet Connection Required!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Starts LoaderPageActivity through the launcher so its result reaches onUpdateResult.
     */
    private fun openLoaderPage() {
        val intent = Intent(this@DownLoadAppDetails, LoaderPageActivity::class.java)
        launcher.launch(intent)
    }

    /**
     * Only RESULT_OK from the loader page opens the store; any other result does nothing.
     */
    private fun onUpdateResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            startUpdate()
        }
    }

    /**
     * Tries the market: scheme with request code 76. If no activity handles it, it opens the store
     * web page with plain startActivity, so onActivityResult does not run for that path.
     */
    private fun startUpdate() {
        AppOpenAdsHandler.canShowAppOpenAd = false
        if (listType.equals("Downloaded Apps", true)) {
            println("DownloadedAppListViewAdapter.onClick Download$listType")
            trackEvent(applicationContext, "Downloaded_Apps_App_List_click_Update")
        } else if (listType.equals("System Apps", true)) {
            println("DownloadedAppListViewAdapter.onClick Syatem$listType")
            trackEvent(applicationContext, "System_Apps_App_List_click_Update")
        } else if (listType.equals("Update Found", true)) {
            println("DownloadedAppListViewAdapter.onClick Syatem$listType")
            trackEvent(applicationContext, "All_Pending_UpdateApps_App_List_click_Update")
        }


        val appPackageName = packageName
        try {
            val uri = Uri.parse("market://details?id=$appPackageName")
            startActivityForResult(Intent(Intent.ACTION_VIEW, uri), 76)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    /**
     * Applies the same button-text and pending-days rules as the code 76 branch, but does not
     * update the current version text and sets no result; without a network it only shows a toast.
     */
    private fun loadLatestVersion() {

        if (Utils.checkNetworkState(this)) {
            AppPackageManager.fetchVersion(
                this,
                packageName!!,
                object : AppVersionListener {
                    override fun onUpdateFound(
                        version: String?,
                        reportedPackage: String?,
                        lastSyncTime: Long,
                        requestType: String?,
                        webviewLoading: Boolean
                    ) {
                        if (version?.isNotEmpty() == true) {
                            binding?.updatedVersion?.text = version

                            // A null packageName ends the callback before any button text is set.
                            val mainAppcurrentVersion = getVersionName(packageName ?: return)

                            if (version == mainAppcurrentVersion) {
                                binding?.updateLunchButton?.text =
                                    pickFirst(getString(com.application.appsrc.R.string.check), requestType)
                            } else if (version.contains("Varies with device")) {
                                binding?.updateLunchButton?.text =
                                    pickFirst(getString(com.application.appsrc.R.string.check), requestType)
                            } else {
                                binding?.updateLunchButton?.text =
                                    pickFirst(getString(com.application.appsrc.R.string.update), requestType)
                            }
                        } else {
                            binding?.updateLunchButton?.text =
                                pickFirst(getString(com.application.appsrc.R.string.check), requestType)
                        }

                        if (lastSyncTime != 0L) {
                            binding?.viewPendingSince?.visibility = View.VISIBLE
                            val days =
                                UpdateUtils.daysBetween(System.currentTimeMillis(), lastSyncTime)

                            Log.d("TAG", "pendingSinceCount: >> $days")
                            Log.d(
                                "TAG",
                                "pendingSinceCount: >> $lastSyncTime current ${System.currentTimeMillis()}"
                            )


                            binding?.pendingSinceCount?.text = "$days Days"
                        }


                    }
                })
        } else {
            Toast.makeText(
                this,
                "Internet Connection Required!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }


}
