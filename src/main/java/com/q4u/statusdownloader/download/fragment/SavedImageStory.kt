/*
 * Shows saved gallery media as a grid split into date sections, filtered to images, videos or all.
 * loadGallery shows a progress dialog and rebuilds the section map on the IO dispatcher. Back on
 * the main thread, it binds a new GalleryAdapter and switches the empty-state view. A reload
 * happens on view creation, and on setFilter once a view exists. It also happens when a
 * "Saved-media-delete" broadcast arrives at the receiver registered in onCreateView and
 * unregistered in onDestroyView. Finally, it happens on resume when a stored refresh flag is "1".
 */
package com.q4u.statusdownloader.download.fragment

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.developer.whatsdelete.utils.AppMediaPreferences
import com.developer.whatsdelete.utils.Constants
import com.q4u.statusdownloader.FilterWAEnum
import com.q4u.statusdownloader.R
import com.q4u.statusdownloader.download.adapter.GalleryAdapter
import com.q4u.statusdownloader.download.helper.EffectManager
import com.q4u.statusdownloader.download.models.MediaData
import com.q4u.statusdownloader.preference.MediaPreferences
import com.q4u.statusdownloader.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SavedImageStory : Fragment() {
    var recyclerView: RecyclerView? = null
    private var mediaPreferences: MediaPreferences? = null
    var noDataView: NestedScrollView? = null
    private var adapter: GalleryAdapter? = null
    /**
     * Stays false and is passed to the adapter's shouldShowFooters on each load.
     */
    private var sectionHeaders = false
    private var appMediaPreferences: AppMediaPreferences? = null
    /**
     * Stays true and is passed to shouldShowHeadersForEmptySections on each load.
     */
    private var showHeaders = true
    /**
     * Read by buildGalleryMap on the IO thread whenever the map is built, so the value set before
     * a load decides what that load contains.
     */
    private var filter = FilterWAEnum.ALL

    /**
     * Any matching broadcast rebuilds the whole gallery.
     */
    private val deleteReceiver = (object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            loadGallery()
        }
    })


    fun loadGallery() {
        // Each call creates its own dialog and adapter, so overlapping calls each show and dismiss
        // their own dialog.
        val dialog = ProgressDialog.show(activity, null, "Please Wait...")
        lifecycleScope.launch(Dispatchers.IO) {
            val galleryData = this@SavedImageStory.galleryData
            withContext(Dispatchers.Main) {
                dialog.dismiss()
                // galleryData (a computed getter that rescans the folder) was read once, on IO. If
                // the fragment has no activity by now, the rest of this block is skipped, and the
                // dialog is already dismissed.
                adapter = GalleryAdapter(galleryData, activity ?: return@withContext, Constants.GALLERY_TYPE)
                val layoutManager = GridLayoutManager(
                    activity ?: return@withContext, resources.getInteger(R.integer.dashboard_list_span)
                )
                recyclerView?.layoutManager = layoutManager
                adapter?.setLayoutManager(layoutManager)
                adapter?.shouldShowFooters(sectionHeaders)
                adapter?.shouldShowHeadersForEmptySections(showHeaders)
                recyclerView?.adapter = adapter
                // An empty map, from no files or from none passing the filter, shows the no-data
                // view.
                if (galleryData.size == 0) {
                    noDataView?.visibility = View.VISIBLE
                } else {
                    noDataView?.visibility = View.GONE
                }

                println("here is the final size my gallery adap image " + galleryData.size)
            }
        }
    }

    /** Shows only images or only videos (".mp4") from now on, or all again. */
    fun setFilter(filterType: FilterWAEnum) {
        filter = filterType
        if (view != null) loadGallery()
    }

    // Groups consecutive items with the same date into numbered sections.
    private fun buildGalleryMap(): HashMap<Int, MutableList<MediaData>> {
        // The folder is scanned on every build. The count saved next is taken before filtering, so
        // it includes every item whatever the current filter is.
        val allItems = EffectManager.getAllGalleryImages(activity,AppUtils.galleryFolder)
        mediaPreferences?.setGalleryCount(allItems.size)
        // Only MediaData entries whose names pass the current filter's accepts go on to grouping.
        val galleryList = allItems.filterIsInstance<MediaData>().filter { filter.accepts(it.getName()) }
        val mapValue = HashMap<Int, MutableList<MediaData>>()
        // prvDate starts as the first item's date, so the first item opens section 0. Example:
        // dates today, today, yesterday give {0: [a, b], 1: [c]}.
        var prvDate = galleryList.firstOrNull()?.getDate() ?: System.currentTimeMillis().toString()
        var filedata: MutableList<MediaData> = mutableListOf()
        var posY = 0
        // Receives only items added to an already open section, not items that open a later
        // section. It feeds only the log line.
        val ownGalleryList: MutableList<MediaData> = mutableListOf()

        for (j in galleryList.indices) {


            // Compares against the date of the section's first item, because prvDate changes only
            // when a new section starts.
            if (AppUtils.isSameDate(prvDate, galleryList[j].getDate())) {
                filedata.add(galleryList[j])
                ownGalleryList.add(galleryList[j])
            } else {
                // Each section is stored under posY before the counter advances, so the keys run
                // 0, 1, 2 with no gaps.
                mapValue[posY] = filedata
                posY++
                val filedata1: MutableList<MediaData> = mutableListOf()
                filedata1.add(galleryList[j])
                filedata = filedata1
                prvDate = galleryList[j].getDate()
            }
            // The last section is never closed by a date change, so it is stored here. With a
            // single item, j is 0 and the result is {0: [a]}.
            if (j == galleryList.size - 1) {
                mapValue[posY] = filedata
            }
        }
        println("here is the final size owngallery " + ownGalleryList.size)
        println("here is the final size holderasdf " + mapValue.size)
        return mapValue
    }

    private val galleryData: HashMap<Int, MutableList<MediaData>>
        get() = buildGalleryMap()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.own_gallary, container, false)
        // This local IntentFilter hides the FilterWAEnum field named filter inside onCreateView.
        val filter = IntentFilter("Saved-media-delete")
        // The three-argument call with RECEIVER_EXPORTED is used only from API 33 (Tiramisu).
        // Earlier versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(
                deleteReceiver, filter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            activity?.registerReceiver(deleteReceiver, filter)
        }

        // Both preference objects are created here, so the count update in buildGalleryMap and the
        // refresh check in onResume do nothing until a view has been created.
        mediaPreferences = MediaPreferences(activity)
        appMediaPreferences = AppMediaPreferences(activity)


        recyclerView = view.findViewById(R.id.recycler_View)
        noDataView = view.findViewById<View>(R.id.rl_no_data_found) as NestedScrollView

        // This first load reads filter as set so far, so a setFilter call made before the view
        // existed takes effect here.
        loadGallery()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // unregisterReceiver throws when the receiver is not registered, and the catch keeps
            // that exception from escaping onDestroyView.
            activity?.unregisterReceiver(deleteReceiver)
        } catch (_: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        if (appMediaPreferences != null) {
            // The flag is reset to "0" before loading, so each stored "1" triggers exactly one
            // reload.
            if (appMediaPreferences!!.getRefreshFlag() == "1") {
                appMediaPreferences!!.setRefreshFlag("0")
                loadGallery()
            }
        }
    }


}
