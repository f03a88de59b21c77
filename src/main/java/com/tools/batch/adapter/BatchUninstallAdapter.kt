/*
 * RecyclerView adapter that mixes app rows and ad rows in a batch uninstall list and supports a
 * selection mode. Each AppDetail's viewType picks the row: 1 gives an ad holder, and anything else
 * gives an app-row holder. The app-row holder receives this adapter, so it can read selectionMode
 * and edit checkedStates and selectedItems.
 */
package com.tools.batch.adapter

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tools.batch.R
import com.tools.batch.adapter.viewholders.AdsViewHolder
import com.tools.batch.adapter.viewholders.CustomViewHolder
import com.tools.batch.adapter.viewholders.RecyclerViewHolder
import com.tools.batch.listerner.RecyclerViewClickListener
import com.tools.batch.utils.AppDetail

class BatchUninstallAdapter(
    private val activity: Activity,
    private var dataList: ArrayList<AppDetail>,
    private val clickListener: RecyclerViewClickListener
) : RecyclerView.Adapter<RecyclerViewHolder>() {

    val selectedItems = ArrayList<AppDetail>()
    @JvmField
    var selectionMode = false

    fun getSelectedApps() = selectedItems

    fun setSelectionMode(mode: Boolean) {
        selectionMode = mode
    }

    /**
     * One flag per position, sized to dataList; updateList reallocates it so the indexes stay in
     * step with the new list.
     */
    var checkedStates: BooleanArray? = BooleanArray(dataList.size)

    init {
        Log.d("BatchUninstallAdapter", "Hello A15 : ${dataList.size}")
    }

    override fun getItemCount() = dataList.size

    override fun getItemViewType(position: Int): Int {
        return dataList[position].viewType
    }

    fun getItem(position: Int): AppDetail {
        return dataList[position]
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        // Types other than 0 and 1 get an app-row holder in onCreateViewHolder but are left
        // unbound here.
        when (getItemViewType(position)) {
            0 -> {
                (holder as CustomViewHolder).bind(getItem(position))
            }

            1 -> {
                (holder as AdsViewHolder).loadAd("BATCH_UNINSTALL")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ad, parent, false)
            AdsViewHolder(view,activity)
        } else {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_batch_uninstaller, parent, false)
        CustomViewHolder(view,activity, this, clickListener)
            }
    }

    /**
     * A null list is ignored. Otherwise the items are copied, all checks and selections are
     * cleared and every row is rebound, while selectionMode itself is kept.
     */
    fun updateList(newItems: List<AppDetail>?) {
        if (newItems != null) {
            // Copy the incoming data into a new list
            dataList = ArrayList(newItems)
            // Reset selection states
            checkedStates = null // Break reference to old array
            checkedStates = BooleanArray(dataList.size)
            selectedItems.clear()
            // Notify the adapter that the underlying data has changed
        notifyDataSetChanged() // This should force rebinding of all visible views
        }
    }
}
