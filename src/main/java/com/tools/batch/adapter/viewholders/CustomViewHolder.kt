package com.tools.batch.adapter.viewholders

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.application.appsrc.utils.hide
import com.application.appsrc.utils.show
import com.tools.batch.R
import com.tools.batch.adapter.BatchUninstallAdapter
import com.tools.batch.listerner.RecyclerViewClickListener
import com.tools.batch.utils.AppDetail

/**
 * Binds one app row; selection state lives in the adapter so it survives view recycling.
 */
class CustomViewHolder(
    itemView: View,
    private val activity: Activity,
    private val adapter: BatchUninstallAdapter,
    private val clickListener: RecyclerViewClickListener
) : RecyclerViewHolder(itemView) {

    private val itemLayout: LinearLayout = itemView.findViewById(R.id.ll)
    private val appIcon: ImageView = itemView.findViewById(R.id.ivApp)
    private val appName: TextView = itemView.findViewById(R.id.tvAppName)
    private val appDetailsText: TextView = itemView.findViewById(R.id.appDetails)
    private val uninstallButton: TextView = itemView.findViewById(R.id.uninstallApp)
    private val checkBox: CheckBox = itemView.findViewById(R.id.cb)

    fun bind(appDetail: AppDetail) {
        // Set data to views based on appDetail

        appIcon.setImageDrawable(appDetail.icon)
        appName.text = appDetail.appName
        val detailsText = activity.getString(com.application.appsrc.R.string.size) +
                " ${appDetail.formattedSize} | ${appDetail.installDate}"
        appDetailsText.text = detailsText

        // Set CheckBox state and listeners
        checkBox.isChecked = adapter.checkedStates?.get(position) == true

        // Manage UI visibility based on selection mode
        if (adapter.selectionMode) {
          // Selection mode shows the checkbox in place of the uninstall button.
          uninstallButton.hide()
            checkBox.show()
        } else {
           uninstallButton.show()
            checkBox.hide()
        }

        checkBox.setOnClickListener {
            // The click has already toggled the box, so isChecked is the new state; position is
            // read at click time.
            adapter.checkedStates!![position] = checkBox.isChecked

            // Manage the actual list of selected items for other logic
            if (checkBox.isChecked) {
                // selectedItems is a list, and add does not check for duplicates.
                adapter.selectedItems.add(appDetail)
            } else {
                adapter.selectedItems.remove(appDetail)
            }
            // Notify the listener
            clickListener.onItemChecked(it, position)
        }
        // Uninstall Button
        uninstallButton.setOnClickListener {
            clickListener.onItemClick(it, position)
        }

        // Item Click Listener (Toggles Selection in Selection Mode)
        itemLayout.setOnClickListener {
            if (adapter.selectionMode) {
                // In selection mode, clicking the layout should behave like clicking the checkbox
                checkBox.performClick() // This will trigger the checkBox.setOnClickListener logic
            } else {
                clickListener.onItemClick(it, position)
            }
        }

        // Item Long Click Listener (Starts Selection Mode)
        itemLayout.setOnLongClickListener {
            // A long press only starts selection mode; once active it returns false, so the normal
            // click still follows.
            if (!adapter.selectionMode) {
                // Set adapter into selection mode
                adapter.selectionMode = true
                // Automatically check the current item
                checkBox.performClick()
                // performClick above already called onItemChecked, so the listener hears about
                // this item twice.
                clickListener.onItemChecked(it, position)
                // Notify the entire dataset to re-bind and show checkboxes/hide uninstall button
                adapter.notifyDataSetChanged()
                return@setOnLongClickListener true
            }
            return@setOnLongClickListener false
        }
    }
}
