/*
 * Hosts the downloads screen. onCreate inflates the layout, clears the new-status flag in
 * GCMPreferences, adds a banner, and places a MyDownloadsFragment in the container. It passes that
 * fragment a callback that shows the toolbar filter button on page 0 and hides it on other pages.
 * Tapping the button opens a popup of three choices near it, with a background view shown while
 * the popup is open. The activity keeps the current filter itself: a choice that differs from it
 * is stored and pushed to the fragment through applyFilter, and every choice closes the popup.
 */
package com.q4u.statusdownloader.download.activity

import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.application.appsrc.utils.hide
import com.application.appsrc.utils.show
import com.q4u.statusdownloader.FilterWAEnum
import com.q4u.statusdownloader.R
import com.q4u.statusdownloader.databinding.ActivityMyDownloadBinding
import com.q4u.statusdownloader.databinding.PopupFilterListBinding
import com.q4u.statusdownloader.download.fragment.MyDownloadsFragment
import engine.app.adshandler.AHandler
import engine.app.fcm.GCMPreferences

class MyDownloadActivity : AppCompatActivity() {
    /**
     * Set in onCreate; the companion helper and the popup handlers reach it through the activity
     * reference they are given.
     */
    private var binding: ActivityMyDownloadBinding? = null
    var gcmPreferences: GCMPreferences? = null
    /**
     * Mirrors the filter last sent to the fragment. It decides which popup option starts checked
     * and lets a repeated choice skip applyFilter.
     */
    private var filter: FilterWAEnum = FilterWAEnum.ALL
    private var fragment: MyDownloadsFragment? = null

    /**
     * The helper is static, so it reaches the binding through the activity passed in rather than
     * through this.
     */
    companion object {
        // The filter button is only shown on the first page.
        private fun updateIconVisibility(
            activity: MyDownloadActivity,
            selectedTabPosition: Int
        ) {
            if (selectedTabPosition == 0) {
                activity.binding?.filter?.show()
            } else {
                activity.binding?.filter?.hide()
            }
        }
    }

    /**
     * The replace removes whatever fragment sits in the container and registers the new one under
     * the tag. Commit schedules the transaction rather than running it at once.
     */
    private fun replaceFragment(containerViewId: Int, fragment: Fragment, tag: String?) {
        supportFragmentManager.beginTransaction()
            .replace(containerViewId, fragment, tag)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyDownloadBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        gcmPreferences = GCMPreferences(this)
        gcmPreferences!!.setHasNewStatus(false)
        // The fragment stores this callback and runs it with the new position on each page change,
        // so the filter button follows the selected tab.
        fragment = MyDownloadsFragment.newInstance { selectedTabPosition: Int ->
            updateIconVisibility(
                this@MyDownloadActivity, selectedTabPosition
            )
        }
        binding?.toolbar?.setNavigationOnClickListener { onBackClicked(it) }
        binding?.adsBannerDownload?.addView(AHandler.getInstance().getBannerView(this, "Status_MyDownloads" ))
        binding?.filter?.setOnClickListener { onFilterButtonClick(it) }
        // newInstance returns a nullable value, so the fragment is placed only when one came back.
        fragment?.let {
            replaceFragment(R.id.frame_container_download, it, MyDownloadsFragment::class.java.name)
        }
    }

    private fun onBackClicked(it: View) {
        finish()
    }

    private fun onFilterButtonClick(view: View) {
        showFilterPopup()
    }

    private fun showFilterPopup() {
        // getLocationOnScreen fills [x, y] with the filter button's top-left corner in screen
        // pixels, the same coordinates showAtLocation uses below.
        val location = IntArray(2)
        binding?.filter?.getLocationOnScreen(location)
        val point = Point()
        point.x = location[0]
        point.y = location[1]

        val popup = PopupFilterListBinding.inflate(layoutInflater)
        val mWindow = PopupWindow(this)
        mWindow.contentView = popup.root

        val relativeParam = ViewGroup.LayoutParams.WRAP_CONTENT
        mWindow.width = relativeParam
        mWindow.height = relativeParam
        mWindow.isFocusable = true
        // ColorDrawable() has color 0, which gives the window a fully transparent background.
        mWindow.setBackgroundDrawable(ColorDrawable())
        // These are fixed pixel offsets from the button. For example, a button at (800, 100) puts
        // the popup's top-left corner at (1000, 160).
        val x = point.x + 200
        val y = point.y + 60
        mWindow.showAtLocation(popup.root, Gravity.NO_GRAVITY, x, y)
        // This view stays visible until the dismiss listener below hides it.
        binding?.backGroundPopup?.show()

        // Only the option that matches the stored filter starts checked.
        when (filter) {
            FilterWAEnum.ALL -> popup.all.isChecked = true
            FilterWAEnum.IMAGES -> popup.images.isChecked = true
            FilterWAEnum.VIDEOS -> popup.videos.isChecked = true
        }

        popup.all.setOnClickListener {
            selectAllFilter(mWindow, this, it)
        }
        popup.images.setOnClickListener {
            selectImagesFilter(mWindow, this, it)
        }
        popup.videos.setOnClickListener {
            selectVideosFilter(mWindow, this, it)
        }

        // Runs whenever the popup is dismissed, whether by a choice below or otherwise, so the
        // background view is hidden in either case.
        mWindow.setOnDismissListener {
            onPopupDismissed(this)
        }
    }

    private fun onPopupDismissed(activity: MyDownloadActivity) {
        // Touches the views only while the activity still has a window.
        if (activity.window != null) {
            activity.binding?.backGroundPopup?.hide()
        }
    }

    /**
     * The popup closes whichever branch runs. The filter and fragment change only when ALL differs
     * from the stored value: IMAGES to ALL reloads the pages, ALL to ALL does not.
     */
    private fun selectAllFilter(popupWindow: PopupWindow, activity: MyDownloadActivity, view: View) {
        popupWindow.dismiss()
        if (activity.filter == FilterWAEnum.ALL) {
            popupWindow.dismiss()
        } else {
            popupWindow.dismiss()
            activity.filter = FilterWAEnum.ALL
            activity.fragment?.applyFilter(FilterWAEnum.ALL)
        }
    }

    /**
     * Same flow as selectAllFilter, for IMAGES.
     */
    private fun selectImagesFilter(popupWindow: PopupWindow, activity: MyDownloadActivity, view: View) {
        popupWindow.dismiss()
        if (activity.filter == FilterWAEnum.IMAGES) {
            popupWindow.dismiss()
        } else {
            popupWindow.dismiss()
            activity.filter = FilterWAEnum.IMAGES
            activity.fragment?.applyFilter(FilterWAEnum.IMAGES)
        }
    }

    /**
     * Same flow as selectAllFilter, for VIDEOS.
     */
    private fun selectVideosFilter(popupWindow: PopupWindow, activity: MyDownloadActivity, view: View) {
        popupWindow.dismiss()
        if (activity.filter == FilterWAEnum.VIDEOS) {
            popupWindow.dismiss()
        } else {
            popupWindow.dismiss()
            activity.filter = FilterWAEnum.VIDEOS
            activity.fragment?.applyFilter(FilterWAEnum.VIDEOS)
        }
    }
}
