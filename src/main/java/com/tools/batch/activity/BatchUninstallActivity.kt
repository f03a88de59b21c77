/*
 * Lists the user-installed apps and lets the user uninstall one app from a row, or several
 * selected apps one after another. Loading runs on a background coroutine that fills appList and
 * then derives selectedList from it. If the user has not purchased, that derived list has ad
 * placeholder rows mixed in. Both uninstall paths pass through a credit prompt and a confirmation
 * dialog, then launch the system ACTION_DELETE intent. Request code 64 with the position field
 * handles a single app. Request code 75 with deleteIndex drives the batch loop, and
 * onActivityResult advances it. Success is judged by whether the package can still be found, and
 * the list is then rebuilt or trimmed.
 */
package com.tools.batch.activity

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.application.appsrc.notification.NotificationsService
import com.application.appsrc.utils.hide
import com.application.appsrc.utils.show
import com.application.appsrc.utils.uninstallNotificationId
import com.tools.batch.R
import com.tools.batch.adapter.BatchUninstallAdapter
import com.tools.batch.databinding.ActivityBatchUninstallerBinding
import com.tools.batch.listerner.RecyclerViewClickListener
import com.tools.batch.utils.AppDetail
import com.tools.batch.utils.UpdateUtils
import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.analytics.logEvent
import engine.app.creditsystem.CreditSystemAdsEventUtils
import engine.app.fcm.GCMPreferences
import engine.app.server.v2.Slave
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BatchUninstallActivity : BaseActivity(), RecyclerViewClickListener {
    private var binding: ActivityBatchUninstallerBinding? = null
    private var adapter: BatchUninstallAdapter? = null
    /**
     * Installed apps sorted by label; the source for selectedList, and entries are removed from it
     * after a confirmed uninstall.
     */
    private var appList: ArrayList<AppDetail>? = null
    /**
     * The list the adapter shows: either the same instance as appList (purchased) or a separate
     * list with placeholder rows, so its indices need not match appList's.
     */
    private var selectedList: ArrayList<AppDetail>? = null
    private lateinit var preferences: GCMPreferences
    private var progressDialog: ProgressDialog? = null
    /**
     * Index into the adapter's selected apps for the running batch; it is incremented after each
     * result and set back to 0 once it passes the end.
     */
    private var deleteIndex: Int = 0
    /**
     * Set when at least one app in the current batch is confirmed removed; at the end of the batch
     * it decides between a plain refresh and a rebuild with the success prompt.
     */
    private var uninstalled: Boolean = false
    /**
     * selectedList index of the app in a single uninstall; it is stored before the intent launches
     * because onActivityResult for code 64 reads it.
     */
    private var position: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBatchUninstallerBinding.inflate(layoutInflater)
        setContentView(binding?.getRoot())
        setupViews()
    }

    private fun setupViews() {
        preferences = GCMPreferences(this)
        binding?.adsHolder?.addView(
            AHandler.getInstance().getBannerHeader(
                this,
                EngineAnalyticsConstant.BATCH_UNINSTALLER_PAGE
            )
        )

        appList = ArrayList<AppDetail>()
        progressDialog = ProgressDialog.show(this, null, "Please Wait...")

        // selectedList must be assigned before setupAdapter runs, because the adapter takes it
        // with a non-null assertion.
        lifecycleScope.launch(Dispatchers.IO) {
            loadInstalledApps()

            selectedList = loadAdsList()

            withContext(Dispatchers.Main) {
                try {
                    setupAdapter()
                    progressDialog?.dismiss()
                } catch (e: Exception) {
                    Log.d("TAG", "getAppsList: " + e.message)
                }
            }
        }

        binding?.toolbar?.setNavigationOnClickListener { v: View? ->
            onBackPressed()
        }

        // A granted credit prompt opens the dialog with a null index, which means uninstall
        // everything currently selected; a denial or an error does nothing.
        binding?.uninstallButton?.setOnClickListener { v: View? ->
            CreditSystemAdsEventUtils(this).showCreditPrompt(
                "BatchUninstaller",
                "uninstallbutton",
                "", app.pnd.adshandler.R.drawable.ic_inapp_status_downloader,
                object : CreditSystemAdsEventUtils.RewardedContinueCallback {
                    override fun onAccessGranted() {
                        showDeleteDialog(null)
                    }

                    override fun onAccessDenied() {
                    }

                    override fun onAccessError(errorMessage: String?) {
                    }
                })
        }
    }

    // Placeholder row where the adapter shows an ad
    private fun createHeaderDetail(): AppDetail {
        val detail = AppDetail()
        detail.setViewType(1)
        return detail
    }

    /**
     * Must run after selectedList is set; the adapter is built over that exact list instance.
     */
    private fun setupAdapter() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = BatchUninstallAdapter(this, selectedList!!, this)
        binding?.recyclerView?.adapter = adapter
    }

    /**
     * A null index means the batch path over the adapter's selected apps; a non-null index is a
     * row in selectedList for a single uninstall. Only the description text and the delete action
     * depend on it.
     */
    private fun showDeleteDialog(index: Int?) {
        val dialogDelete = Dialog(this, com.application.appsrc.R.style.TransparentDialog)
        dialogDelete.setContentView(R.layout.dialog_delete)
        // WRAP_CONTENT for both width and height.
        dialogDelete.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val delete = dialogDelete.findViewById<TextView>(R.id.delete)
        val cancel = dialogDelete.findViewById<TextView>(R.id.cancel)
        val title = dialogDelete.findViewById<TextView>(R.id.title)
        val description = dialogDelete.findViewById<TextView>(R.id.description)
        val adsbanner = dialogDelete.findViewById<LinearLayout>(R.id.adsbanner)

        Log.d("TAG", "showDialogDelete: >>>>>> " + adapter?.getSelectedApps()?.size)
        adsbanner.addView(
            AHandler.getInstance().getBannerRectangle(
                this,
                "Batch_UninstallPrompt"
            )
        )
        title.setText(getString(com.application.appsrc.R.string.uninstall))
        if (index == null) {
            description.setText(getString(com.application.appsrc.R.string.are_you_want_to_uninstall_these_apps))
        } else {
            description.setText(getString(com.application.appsrc.R.string.are_you_want_to_uninstall_this_app))
        }

        delete.setOnClickListener { v: View? ->
            logEvent(
                this, EngineAnalyticsConstant.BATCH_UNINSTALLER_DELETE
            )
            dialogDelete.dismiss()
            if (index == null) {
                // The batch starts from the current deleteIndex, which is 0 unless an earlier
                // batch was left unfinished.
                uninstallSelectedApps()
            } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    this@BatchUninstallActivity.position = index
                    val packageName = selectedList?.get(index)?.getPkgName()
                    if (packageName != null) {
                        val uninstall = Intent(Intent.ACTION_DELETE)
                        uninstall.setData(Uri.parse("package:$packageName"))
                        withContext(Dispatchers.Main) {
                            // startActivityForResult runs on the main thread here; code 64 sends
                            // the result to the single-app branch.
                            startActivityForResult(uninstall, 64)
                        }
                    }
                }
            }
        }

        cancel.setOnClickListener { v: View? ->
            logEvent(
                this,
                EngineAnalyticsConstant.BATCH_UNINSTALLER_CANCEL
            )
            dialogDelete.dismiss()
        }

        dialogDelete.setCancelable(true)
        dialogDelete.show()
    }

    private fun startUninstallIntent(packageName: String) {
        val uninstall = Intent(Intent.ACTION_DELETE)
        uninstall.setData(Uri.parse("package:$packageName"))
        // Code 75 sends the result to the batch branch, which advances deleteIndex and calls
        // uninstallSelectedApps again.
        startActivityForResult(uninstall, 75)
    }

    /**
     * Performs one step of the batch: either launch the intent for the app at deleteIndex or
     * finish the run. With 3 selected apps, calls with deleteIndex 0, 1 and 2 each launch an
     * intent, and the fourth call (index 3) reaches the finishing branch.
     */
    private fun uninstallSelectedApps() {
        lifecycleScope.launch(Dispatchers.IO) {
            Log.d(
                "TAG",
                "deleteSize: " + adapter?.getSelectedApps()?.size + " and " + deleteIndex + " "
            )
            if (deleteIndex < (adapter?.getSelectedApps()?.size ?: 0)) {
                val detail = adapter?.getSelectedApps()?.get(deleteIndex)
                if (detail != null) {
                    startUninstallIntent(detail.getPkgName())
                }
            } else {
                // All done
                deleteIndex = 0
                // If nothing was removed, the existing list is just shown again. Otherwise
                // selectedList is rebuilt from appList, which already lost the removed entries,
                // and a success prompt is shown.
                adapter?.setSelectionMode(false)
                if (!uninstalled) {
                    withContext(Dispatchers.Main) {
                        binding?.uninstallButton?.hide()
                        adapter?.updateList(selectedList)
                    }
                } else {
                    withContext(Dispatchers.Default) {
                        selectedList = loadAdsList()
                        withContext(Dispatchers.Main) {
                            uninstalled = false
                            binding?.uninstallButton?.hide()
                            val uninstalledString = resources?.getText(com.application.appsrc.R.string.uninstall)
                            showCleanPrompt(
                                this@BatchUninstallActivity,
                                " " + uninstalledString.toString() + " Successfully",
                                ""
                            )
                            Log.d("TAG", "deleteSize: dialog show")
                            adapter?.updateList(selectedList)
                        }
                    }
                }
            }
        }
    }

    /**
     * The position is the adapter position, so it indexes selectedList, placeholder rows included.
     */
    override fun onItemClick(v: View?, position: Int) {
        // on Item Click
        CreditSystemAdsEventUtils(this).showCreditPrompt(
            "BatchUninstaller",
            "uninstallbutton",
            "", app.pnd.adshandler.R.drawable.ic_inapp_status_downloader,
            object : CreditSystemAdsEventUtils.RewardedContinueCallback {
                override fun onAccessGranted() {
                    showDeleteDialog(position)
                }

                override fun onAccessDenied() {
                }

                override fun onAccessError(errorMessage: String?) {
                }
            })
    }

    /**
     * The adapter keeps the selection; this only shows the button with a count or hides it when
     * nothing is selected.
     */
    override fun onItemLongClick(v: View?, position: Int) {
        if ((adapter?.getSelectedApps()?.size ?: 0) > 0) {
            showSelectedCount()
        } else {
            resetUninstallButton()
        }
    }

    /**
     * Success is judged by getPackageInfo throwing NameNotFoundException, not by resultCode, so an
     * app that is still installed is simply logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 64) {
            try {
                val detail = selectedList?.get(position)
                // An empty package name is used when the row is missing; it is not found, so the
                // catch branch runs.
                packageManager.getPackageInfo(detail?.getPkgName() ?: "", PackageManager.GET_ACTIVITIES)
                Log.d("TAG", "activity Result : App is still installed")
            } catch (e: PackageManager.NameNotFoundException) {
                Log.d("TAG", "activity Result : App uninstalled successfully pos $position")
                notifyAdapterList()
            }
        } else if (requestCode == 75) {
            val detail = adapter?.getSelectedApps()?.get(deleteIndex)
            try {
                packageManager.getPackageInfo(detail?.getPkgName() ?: "", PackageManager.GET_ACTIVITIES)
                Log.d("TAG", "activity Result : App is still installed")
            } catch (e: PackageManager.NameNotFoundException) {
                Log.d("TAG", "activity Result : App uninstalled successfully")
                uninstalled = true
                // Only appList is changed here; selectedList is rebuilt from it once the batch
                // finishes.
                detail?.let { appList?.remove(it) }
                if (detail != null) {
                    with(NotificationsService) {
                        this@BatchUninstallActivity.showUninstallNotification(
                        uninstallNotificationId,
                        detail.getAppName().toString(),
                        detail.getPkgName()
                    )
                    }
                }
            } finally {
                // The finally block advances the batch whether the app was removed or kept, so
                // cancelling one system dialog moves on to the next selected app.
                deleteIndex++
                uninstallSelectedApps()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * With a selection active, the first back press restores selectedList in the adapter and hides
     * the button; only a back press with nothing selected leaves the screen.
     */
    override fun onBackPressed() {
        if ((adapter?.getSelectedApps()?.size ?: 0) > 0) {
            adapter?.updateList(selectedList)
            resetUninstallButton()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // finish activity when click back arrow button
        if (item.getItemId() == android.R.id.home) {
            // With a selection, the home arrow restores appList in the adapter instead of
            // finishing; the non-null assertion requires the adapter to exist.
            if (!adapter?.getSelectedApps()!!.isEmpty()) {
                adapter?.updateList(appList)
                resetUninstallButton()
            } else {
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Restores the button label, hides the button, leaves selection mode and redraws every row.
     */
    private fun resetUninstallButton() {
        binding?.uninstallButton?.text = resources?.getText(com.application.appsrc.R.string.uninstall)
        binding?.uninstallButton?.hide()
        adapter?.setSelectionMode(false)
        adapter?.notifyDataSetChanged()
    }

    /**
     * The label is the uninstall string, a space, the selected count and " Apps"; with 3 selected
     * it ends in "3 Apps".
     */
    private fun showSelectedCount() {
        binding?.uninstallButton?.show()
        binding?.uninstallButton?.text = (resources?.getText(com.application.appsrc.R.string.uninstall)
                .toString() + " " + adapter?.getSelectedApps()!!.size + " Apps")
    }

    /**
     * Skips this app's own package and any app with FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP. Each
     * remaining package is read inside its own try, so a failure drops only that package.
     */
    private suspend fun loadInstalledApps() {
        appList?.clear()

        val pm = packageManager
        val packages = pm.getInstalledApplications(0)

        for (info in packages) {
            if (info.packageName == packageName) {
                continue
            }
            if (info.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) {
                continue
            }
            if (info.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                println("LoadApplicationsForRecovery.doInBackground")
                continue
            }

            val detail = AppDetail()
            val appPackage = info.packageName

            try {
                val icon = pm.getApplicationIcon(pm.getApplicationInfo(appPackage, PackageManager.GET_META_DATA))
                detail.setAppIcon(icon)

                // The label is cast to String, so a label of another CharSequence type throws and
                // that app is skipped by the catch.
                val appLabel: String = pm.getApplicationLabel(
                    pm.getApplicationInfo(
                        appPackage,
                        PackageManager.GET_META_DATA
                    )
                ) as String
                detail.setAppName(appLabel)

                val dateFormat = SimpleDateFormat("dd/MM/yyyy")

                val app =
                    pm.getApplicationInfo(appPackage, 0)
                val file =
                    File(app.publicSourceDir)

                // The size is the length of the APK file at publicSourceDir only.
                val SIZE = file.length()
                println("Size of APP $SIZE")
                detail.setAppSize(SIZE)

                val value = UpdateUtils.formatSize(SIZE)

                detail.setFormattedSize(value)
                detail.setPkgName(appPackage)

                val packageInfo = pm.getPackageInfo(appPackage, 0)

                detail.setInstallTime(packageInfo.firstInstallTime)
                detail.setInstallDate(dateFormat.format(Date(detail.getInstallTime())))

                detail.setVersionName(packageInfo.versionName)

                appList?.add(detail)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Labels are compared with String.compareTo, which is case-sensitive, so "Zoo" sorts
        // before "apple".
        appList?.sortWith(Comparator { d1, d2 ->
            val s1 = d1?.getAppName().toString()
            val s2 = d2?.getAppName().toString()
            s1.compareTo(s2)
        })
    }

    /**
     * Purchased users get appList itself with no placeholder rows; everyone else gets the list
     * with placeholders.
     */
    private suspend fun loadAdsList(): ArrayList<AppDetail>? {
        if (Slave.hasPurchased(this)) {
            return appList
        }

        return buildSelectedListWithAds()
    }

    /**
     * Clears and refills the same selectedList instance, adding a placeholder after app index 2
     * and after each multiple of 8 above 8. With 20 apps, placeholders follow indices 2 and 16,
     * giving 22 rows.
     */
    private suspend fun buildSelectedListWithAds(): ArrayList<AppDetail>? {
        if (selectedList == null) {
            selectedList = ArrayList()
        } else {
            selectedList!!.clear()
        }

        withContext(Dispatchers.Default) {
            if (appList != null) {
                for (i in appList!!.indices) {
                    selectedList?.add(appList!![i])
                    if (i == 2) {
                        selectedList?.add(createHeaderDetail())
                    } else if (i % 8 == 0 && i > 8) {
                        selectedList?.add(createHeaderDetail())
                    }
                }
            }
        }

        return selectedList
    }

    /**
     * Called after a confirmed single uninstall, with position pointing at the removed row.
     */
    private fun notifyAdapterList() {
        lifecycleScope.launch(Dispatchers.Default) {
            val detail = selectedList?.get(position)
            // Here selectedList is the same instance as appList, so the second remove finds
            // nothing, and removing one row lets notifyItemRemoved update the view without a
            // rebuild.
            if (Slave.hasPurchased(this@BatchUninstallActivity)) {
                detail?.let { selectedList?.remove(it) }
                detail?.let { appList?.remove(it) }
                withContext(Dispatchers.Main) {
                    if (detail != null) {
                        with(NotificationsService) {
                            this@BatchUninstallActivity.showUninstallNotification(
                            uninstallNotificationId,
                            detail.getAppName().toString(),
                            detail.getPkgName()
                        )
                        }
                    }
                    adapter?.notifyItemRemoved(position)
                }
            } else {
                // The placeholders have to be recomputed because removing an app shifts the
                // positions where they go; position is cleared because it no longer names a valid
                // row.
                detail?.let { appList?.remove(it) }
                selectedList = buildSelectedListWithAds()
                withContext(Dispatchers.Main) {
                    position = -1
                    if (detail != null) {
                        with(NotificationsService) {
                            this@BatchUninstallActivity.showUninstallNotification(
                            uninstallNotificationId,
                            detail.getAppName().toString(),
                            detail.getPkgName()
                        )
                        }
                    }
                    adapter?.updateList(selectedList)
                }
            }
        }
    }
}
