/*
 * Loads a new app list into SoftwareUpdateActivity, sorts it by name, then drives the scan screen
 * from AppPackageManager.loadingLiveData. The list is replaced and sorted on the calling
 * dispatcher, and the observer is registered on the main thread with the activity as lifecycle
 * owner. While loading is true and the scan is not complete, the observer shows the progress count
 * and the last scanned package's icon and label. The first false value clears the result lists,
 * resets processedCount, starts requestNextCheck on Dispatchers.Default, then unregisters the
 * observer. Whenever progressCount equals the list size, loadListWithAdsAsync runs in the
 * background and updateScanUi follows on the main thread.
 */
package com.q4u.software.versionservice.app

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.application.appsrc.R
import com.q4u.software.versionupdate.AppPackageManager
import com.galrifen.softwareapi.updateversion.AppDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun SoftwareUpdateActivity.fetchAppListCoroutine(newList: ArrayList<AppDetail>) {
    // Clearing before adding makes this call replace the list rather than append to it; if appList
    // is null, both calls and the sort are skipped.
    appList?.clear()
    appList?.addAll(newList)
    Log.d("TAG", "fetchAppList: currentThread >> ${Thread.currentThread().name}")
    // Sort by app name, ignoring case
    appList?.sortWith { first, second ->
        first.appName.toString().compareTo(second.appName.toString(), true)
    }
    // LiveData.observe must be called on the main thread, so registration switches to
    // Dispatchers.Main.
    withContext(Dispatchers.Main) {
        Log.d("TAG", "installedAppChecked: >>> ${appList?.size}")
        AppPackageManager.loadingLiveData.observe(
            this@fetchAppListCoroutine,
            object : Observer<Boolean> {
                override fun onChanged(isLoading: Boolean?) {
                    isLoading?.let { isLoadingLiveData ->

                        val listSize = appList?.size
                        val isCross = isScanComplete
                        Log.d(
                            "TAG",
                            "isLoadingLiveData: >> $isLoadingLiveData and listSize > $listSize and isCross > $isCross"
                        )

                        if (!isLoadingLiveData) {

                            lifecycleScope.launch(Dispatchers.Default) {
                                fixedAppsList?.clear()
                                variesAppsList?.clear()
                                processedCount = 0
                                val job = async {
                                    requestNextCheck()
                                }
                                job.await()
                            }

                            // Removing the observer here means the reset and requestNextCheck
                            // start only once per registration, even if loading turns false again
                            // later.
                            AppPackageManager.loadingLiveData.removeObserver(this)
                        } else {
                            if (isCross.not()) {
                                binding?.rlScanningPrompt?.visibility = View.VISIBLE
                                binding?.progressSize?.text =
                                    "" + resources.getString(R.string.checking_updates) + " ${AppPackageManager.progressCount}"
                                // Package lookups can fail for the given name; the error is only
                                // printed, and the icon and name views keep their previous values.
                                try {
                                    var icon: Drawable? = packageManager.getApplicationIcon(
                                        (AppPackageManager.lastPackageName ?: "")
                                    )
                                    icon?.let {
                                        binding?.appIcon?.setImageDrawable(icon)
                                    }
                                    val appName = packageManager.getApplicationLabel(
                                        packageManager.getApplicationInfo(
                                            (AppPackageManager.lastPackageName ?: ""),
                                            PackageManager.GET_META_DATA
                                        )
                                    )
                                    binding?.appName?.text = appName
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        // This check runs on every emitted value in both branches, and a null list
                        // counts as size 0. With 5 apps, the completion path runs when a value
                        // arrives while progressCount is 5, and an empty list matches a count of
                        // 0.
                        if (AppPackageManager.progressCount == (appList?.size ?: 0)) {
                            Log.d("TAG", "Completed Scan: >> 22222 ")
                            lifecycleScope.launch(Dispatchers.Default) {
                                val job = async { loadListWithAdsAsync() }
                                job.await()
                                withContext(Dispatchers.Main) {
                                    updateScanUi()
                                }
                            }
                        }
                    }
                }
            })
    }
}
