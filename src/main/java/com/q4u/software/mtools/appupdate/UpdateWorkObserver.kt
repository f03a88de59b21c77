/*
 * Follows the app scan through a Boolean loading LiveData from AppPackageManager and mirrors it on
 * the activity's screen. While loading is true and the activity is not scanning, the prompt shows
 * progress and the icon and label of the last checked package. When loading turns false, the list
 * is sorted by name, version names are applied and the observer unregisters itself. Null values
 * are ignored.
 */
package com.q4u.software.mtools.appupdate

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import com.application.appsrc.R
import com.q4u.software.versionupdate.AppPackageManager

class UpdateWorkObserver: Observer<Boolean?> {
    /**
     * This must be set before the first onChanged call, because reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: UpdateForDownLoadedApp
    override fun onChanged(loading: Boolean?) {
        loading?.let {
            with(activity) {
                Log.d("SoftwareUpdateActivity", "aBoolean $loading")
                if (!loading) {
                    clearProgress()
                    // Scanning finished: sort the apps by name, ignoring case
                    getAppList?.sortWith { first, second ->
                        first.appName.toString()
                            .compareTo(second.appName.toString(), ignoreCase = true)
                    }
                    progressCount = 0
                    setVersionNames(AppPackageManager.versionNames)
                    // After it removes itself here, a later scan needs this observer registered
                    // again.
                    AppPackageManager.loadingLiveData.removeObserver(this@UpdateWorkObserver)
                }else{
                    if(!isScanning) {
                        binding?.rlScanningPrompt?.visibility = View.VISIBLE
                        // For example, 3 packages checked out of 10 shows the checking text
                        // followed by "3/10".
                        binding?.progressSize?.text =
                            (resources.getString(R.string.checking_updates) + AppPackageManager.progressCount + "/" + (getAppList?.size
                                ?: 0))
                        // An uninstalled package makes the lookups throw. If only the info lookup
                        // fails, the new icon is shown beside the previous name.
                        try {
                            val iconPackage = AppPackageManager.lastPackageName
                            val drawable: Drawable? = if (iconPackage != null) {
                                packageManager.getApplicationIcon(iconPackage)
                            } else {
                                null
                            }
                            binding?.appIcon?.setImageDrawable(drawable)
                            val labelPackage = AppPackageManager.lastPackageName
                            var applicationInfo: ApplicationInfo? = null
                            if (labelPackage != null) {
                                applicationInfo = packageManager.getApplicationInfo(
                                    labelPackage, PackageManager.GET_META_DATA
                                )
                            }
                            var label: CharSequence? = null
                            if (applicationInfo != null) {
                                label = packageManager.getApplicationLabel(applicationInfo)
                            }
                            binding?.appName?.text = label
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                val appList = getAppList
                // This check runs in both branches, so progress is cleared once the counter
                // reaches the list size.
                if(appList != null && AppPackageManager.progressCount == appList.size){
                    clearProgress()
                }
            }
        }
    }
}
