/*
 * Hosts StatusFragment in a frame container under a toolbar with a banner ad, a downloads button
 * and a filter button. The activity records the chosen filter in filterType, and a popup of three
 * options changes it and forwards new values to StatusFragment.applyFilter. Page changes in the
 * fragment come back through updateSaveIcon, which shows the filter button only on page 0, the one
 * page applyFilter acts on. On each resume, the downloads icon switches according to
 * GCMPreferences.hasNewStatus, and opening downloads depends on the outcome of a credit prompt.
 */
package com.q4u.statusdownloader.wastatus.activity

import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.pnd.adshandler.R
import com.application.appsrc.utils.hide
import com.application.appsrc.utils.show
import com.q4u.statusdownloader.FilterWAEnum
import com.q4u.statusdownloader.databinding.ActivityStatusDownloaderBinding
import com.q4u.statusdownloader.databinding.PopupFilterListBinding
import com.q4u.statusdownloader.download.activity.MyDownloadActivity
import com.q4u.statusdownloader.wastatus.StatusFragment
import engine.app.adshandler.AHandler
import engine.app.creditsystem.CreditSystemAdsEventUtils
import engine.app.fcm.GCMPreferences

class StatusActivity : AppCompatActivity() {

    private var statusFragment: StatusFragment? = null
    private var binding: ActivityStatusDownloaderBinding? = null
    private var gcmPreferences: GCMPreferences? = null
    /**
     * Starts as ALL through the init block. It changes only when the user picks a different
     * option, and the popup reads it to pre-check the current choice.
     */
    private var filterType: FilterWAEnum

    init {
        filterType = FilterWAEnum.ALL
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStatusDownloaderBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        gcmPreferences = GCMPreferences(this)
        binding?.adsBannerStatus?.addView(AHandler.getInstance().getBannerView( this,"StatusDownloader"))
        // The lambda routes each selected page position from the fragment to updateSaveIcon.
        statusFragment = StatusFragment.create {
            updateSaveIcon(it)
        }
        binding?.toolbar?.setNavigationOnClickListener(::onBackClick)
        binding?.ivDownload?.setOnClickListener(::onDownloadsClick)
        binding?.filter?.setOnClickListener(::onFilterClick)
        statusFragment?.let {
            // The replace uses the class name as the tag. Because commit is asynchronous, the
            // fragment's pager is not ready right after this, and filter calls made too early are
            // ignored.
            addFragment(com.q4u.statusdownloader.R.id.frame_container, it, StatusFragment::class.java.name)
        }
    }

    override fun onResume() {
        super.onResume()

        // Rechecked on every resume so the icon reflects a flag that changed while another screen
        // was in front.
        if (gcmPreferences != null && gcmPreferences!!.hasNewStatus) {
            binding?.ivDownload?.setImageResource(com.q4u.statusdownloader.R.drawable.ic_bottom_save_gallery_found)
        }else{
            binding?.ivDownload?.setImageResource(com.q4u.statusdownloader.R.drawable.ic_bottom_save_gallery)
        }

    }


    private fun addFragment(containerViewId: Int, fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().replace(containerViewId, fragment, tag).commit()
    }

    fun updateSaveIcon(position: Int) {
        // Example: swiping to page 1 hides the button, and returning to page 0 shows it again.
        if (position == 0) {
            binding?.filter?.show()
        } else {
            binding?.filter?.hide()
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    fun onDownloadsClick(view: View) {
        // The downloads screen opens only from onAccessGranted. A denial or an error leaves the
        // user here with no message.
        CreditSystemAdsEventUtils(this)
            .showCreditPrompt("Status","mydownloads", "", R.drawable.ic_inapp_status_downloader, object : CreditSystemAdsEventUtils.RewardedContinueCallback {
                override fun onAccessGranted() {
                    startActivity(Intent(this@StatusActivity, MyDownloadActivity::class.java))
                }

                override fun onAccessDenied() {
                }

                override fun onAccessError(message: String) {
                }
            })
    }

    fun onFilterClick(view: View) {
        showFilterPopup()
    }

    private fun showFilterPopup() {
        val loc_int = IntArray(2)
        // This fills the array with the filter button's top-left corner in screen pixels.
        binding?.filter?.getLocationOnScreen(loc_int)
        val p = Point()
        p.x = loc_int[0]
        p.y = loc_int[1]


        val bindingPopup = PopupFilterListBinding.inflate(layoutInflater)

        //Instantiate the popup window
        val window = PopupWindow(this)

        window.setContentView(bindingPopup.root)

        //Setting the size and location of the popup window on screen

        window.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.isFocusable = true

        // A background drawable, together with isFocusable, lets a tap outside the popup or the
        // back key dismiss it.
        window.setBackgroundDrawable(ColorDrawable())

        // With NO_GRAVITY, the offsets are absolute screen pixels. A button at (900, 100) puts the
        // popup's corner at (1100, 160), and the gap does not scale with screen density.
        window.showAtLocation(bindingPopup.root, Gravity.NO_GRAVITY, p.x + 200, p.y + 60)
        // The backdrop shown here is hidden again in onFilterPopupDismiss.
        binding?.backGroundPopup?.show()
        // The when covers all three enum values, so exactly one option starts checked.
        when (filterType) {
            FilterWAEnum.ALL -> {
                bindingPopup.all.isChecked = true
            }

            FilterWAEnum.IMAGES -> bindingPopup.images.isChecked = true
            FilterWAEnum.VIDEOS -> bindingPopup.videos.isChecked = true
        }
        bindingPopup.all.setOnClickListener { onAllFilterClick(window, it); }
        bindingPopup.images.setOnClickListener { onImagesFilterClick(window, it); }
        bindingPopup.videos.setOnClickListener { onVideosFilterClick(window, it); }
        // This listener runs on every close, whether from an option, an outside tap or the back
        // key.
        window.setOnDismissListener {  onFilterPopupDismiss() }
    }

    /**
     * Picking the filter already in force only closes the popup. Any other choice updates
     * filterType first and then forwards it to the fragment.
     */
    fun onAllFilterClick(window: PopupWindow, view: View) {
        window.dismiss()
        if (filterType == FilterWAEnum.ALL) {
            window.dismiss()
        } else {
            window.dismiss()
            filterType = FilterWAEnum.ALL
            statusFragment?.applyFilter(FilterWAEnum.ALL)
        }
    }

    /**
     * Same flow as onAllFilterClick for IMAGES.
     */
    fun onImagesFilterClick(window: PopupWindow, view: View) {
        window.dismiss()
        if (filterType == FilterWAEnum.IMAGES) {
            window.dismiss()
        } else {
            window.dismiss()
            filterType = FilterWAEnum.IMAGES
            statusFragment?.applyFilter(FilterWAEnum.IMAGES)
        }
    }

    /**
     * Same flow as onAllFilterClick for VIDEOS.
     */
    fun onVideosFilterClick(window: PopupWindow, view: View) {
        window.dismiss()
        if (filterType == FilterWAEnum.VIDEOS) {
            window.dismiss()
        } else {
            window.dismiss()
            filterType = FilterWAEnum.VIDEOS
            statusFragment?.applyFilter(FilterWAEnum.VIDEOS)
        }
    }

    /**
     * This undoes the backdrop that showFilterPopup revealed, however the popup was closed.
     */
    fun onFilterPopupDismiss() {
        if (window != null) {
            binding?.backGroundPopup?.hide()
         }
    }

}
