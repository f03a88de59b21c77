/*
 * Recycler adapter that shows a list of AppDetail entries with ad rows mixed in. populateList
 * copies the given list and inserts placeholder entries marked by isSelected = true, which
 * getItemViewType maps to view type 1. onCreateViewHolder builds an AdsViewHolder for type 1 and a
 * CustomViewHolder otherwise, and onBindViewHolder casts the holder back by the same type.
 * CustomViewHolder.bind fills a row from the entry and the installed version read from
 * PackageManager, styles the update button from the entry's iconUrl, and forwards taps to
 * itemClickListener.
 */
package com.q4u.software.mtools.appupdate

import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.application.appsrc.utils.hide
import com.application.appsrc.utils.show
import com.q4u.software.R
import com.galrifen.softwareapi.updateversion.AppDetail
import com.tools.batch.adapter.viewholders.AdsViewHolder
import com.tools.batch.adapter.viewholders.RecyclerViewHolder
import engine.app.analytics.EngineAnalyticsConstant

class DownloadedAppListViewAdapterNew(
    context: Activity,
    list: List<AppDetail>?,
    private val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerViewHolder>() {

    /**
     * Being a val set from the non-null constructor argument, this is never null, which the !!
     * uses below depend on.
     */
    private val activity: Activity? = context

    /**
     * Stays null when the constructor gets a null list, so getItemCount reports 0 until
     * populateList replaces it; copying keeps later inserts out of the caller's list.
     */
    private var appList: ArrayList<AppDetail?>? = list?.let { ArrayList<AppDetail?>(it) }

    override fun getItemViewType(position: Int): Int {
        // Type 1 is chosen for any entry whose isSelected is true, not only the placeholders from
        // createDemoAppDetail; null entries fall to type 0.
        return if (appList?.get(position)?.isSelected == true) {
            1 // AD View Type
        } else 0 // Content View Type
    }

    override fun getItemCount(): Int {
        return appList?.size ?: 0
    }

    fun populateList(appList: MutableList<AppDetail>) {
        this.appList = ArrayList<AppDetail?>(appList)

        // indices of the list before any demo item is inserted
        val indices = this.appList?.indices ?: return
        for (index in indices) {
            // Each insertion at index shifts later items right by one, so subsequent indices test
            // positions in the grown list, and the positions added at the end by these shifts are
            // never tested.
            if (UpdateUtils.isOneOrMultipleOfEight(index)) {
                this.appList?.add(index, createDemoAppDetail())
            }
        }
        // A full refresh is needed because both the list reference and its positions have changed.
        notifyDataSetChanged()
    }

    // Method to create a demo AppDetail
    private fun createDemoAppDetail(): AppDetail {
        // Only isSelected matters for display: it routes the entry to an ad row, so the "demo"
        // strings and icon are never bound into a content row.
        return AppDetail().apply {
            appName = "demo"
            isSelected = true
            latestVersion = "demo"
            downloadUrl = "demo"
            pkgName = "demo"
            activity?.let { icon = it.resources.getDrawable(R.drawable.app_icon100) }
            size = 1
            currentVersion = "demo"
        }
    }

    private fun getInstalledVersionName(appPackageName: String): String? {
        var installedAppVersionCode: String? = null
        // Returns null when the package is not installed, since NameNotFoundException is caught
        // and the variable keeps its initial null.
        try {
            val packageInfo = activity!!.packageManager.getPackageInfo(appPackageName, 0)
            installedAppVersionCode = packageInfo.versionName
            println("this is package version $installedAppVersionCode")
        } catch (e: PackageManager.NameNotFoundException) {
            println(e)
        }
        return installedAppVersionCode
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        // The casts below hold only because onCreateViewHolder picks the holder class by the same
        // type value that getItemViewType returns here.
        if (getItemViewType(position) == 1) {
            (holder as AdsViewHolder).loadAd(EngineAnalyticsConstant.getAdPlacementName())
        } else {
            val customViewHolder = holder as CustomViewHolder
            appList?.get(position)?.let { customViewHolder.bind(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        return when (viewType) {
            1 -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(com.tools.batch.R.layout.item_ad, parent, false)
                AdsViewHolder(view, activity)
            }

            else -> {
                val inflater = LayoutInflater.from(activity)
                val view = inflater.inflate(R.layout.updatedownloadedapplistview, parent, false)
                CustomViewHolder(view)
            }
        }
    }

    inner class CustomViewHolder(itemView: View) : RecyclerViewHolder(itemView) {
        private val iconView: ImageView = itemView.findViewById(R.id.iconList)
        private val appNameView: TextView = itemView.findViewById(R.id.listViewAppDisplay)
        private val apkSizeView: TextView = itemView.findViewById(R.id.listViewApkSize)
        private val installDateView: TextView = itemView.findViewById(R.id.listViewInstallationDate)
        private val updateButton: TextView = itemView.findViewById(R.id.listViewClickUpdate)
        private val clickLayout: ConstraintLayout = itemView.findViewById(R.id.holeLayoutClick)
        private val animationView: LottieAnimationView =
            itemView.findViewById(R.id.animationView)

        fun bind(appDetail: AppDetail) {
            iconView.setImageDrawable(appDetail.getIcon())
            appNameView.text = appDetail.appName
            apkSizeView.text =
                activity!!.getString(com.application.appsrc.R.string.size) + appDetail.downloadUrl
            val pkgName: String = appDetail.pkgName
            // The installed version name fills this view, or null when the package is not found on
            // the device.
            installDateView.text = getInstalledVersionName(pkgName)

            // iconUrl serves here as the available version: null means it is not known yet, so the
            // animation shows and the button hides.
            if (appDetail.iconUrl != null) {
                Log.d("TAG", "availableVersion: >> " + appDetail.iconUrl + " ")

                animationView.hide()
                updateButton.show()

                // A match with currentVersion gives the green Check style; for example iconUrl
                // "2.1" with currentVersion "2.1" shows Check, while "2.2" shows Update.
                if (appDetail.iconUrl == appDetail.currentVersion) {
                    updateButton.setTextColor(ColorStateList.valueOf(Color.parseColor("#09871C")))
                    updateButton.background =
                        AppCompatResources.getDrawable(activity!!, R.drawable.bg_btn_check)
                    updateButton.text = activity!!.getString(com.application.appsrc.R.string.check)
                } else {
                    // A version text containing "Varies with device" is treated like a match and
                    // gets the Check style instead of Update.
                    if (!appDetail.iconUrl.contains("Varies with device")) {
                        updateButton.setTextColor(
                            (activity!!.getColor(android.R.color.white))
                        )
                        updateButton.background =
                            AppCompatResources.getDrawable(activity!!, R.drawable.bg_btn_updates)
                        updateButton.text = activity!!.getString(com.application.appsrc.R.string.update)
                    } else {
                        updateButton.setTextColor(ColorStateList.valueOf(Color.parseColor("#09871C")))
                        updateButton.background =
                            AppCompatResources.getDrawable(activity!!, R.drawable.bg_btn_check)
                        updateButton.text = activity!!.getString(com.application.appsrc.R.string.check)
                    }
                }
            } else {
                Log.d("TAG", "availableVersion: >> null ")

                animationView.show()
                updateButton.hide()
                // The hidden button is still restyled to Check so a recycled row does not keep the
                // Update colors of a previous entry.
                updateButton.setTextColor(ColorStateList.valueOf(Color.parseColor("#09871C")))
                updateButton.background =
                    AppCompatResources.getDrawable(activity!!, R.drawable.bg_btn_check)
                updateButton.text = activity!!.getString(com.application.appsrc.R.string.check)
            }

            // Listeners are set again on each bind so a recycled row reports the entry it
            // currently shows; the button and the whole row trigger the same callback.
            updateButton.setOnClickListener {
                itemClickListener.onItemClick(appDetail)
            }

            clickLayout.setOnClickListener {
                itemClickListener.onItemClick(appDetail)
            }
        }
    }
}
