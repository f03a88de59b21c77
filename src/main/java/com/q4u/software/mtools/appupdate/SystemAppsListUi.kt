/*
 * Sets the system-apps screen state: a non-empty list shows the filter and a freshly built list,
 * while a null or empty one shows the no-apps view with a count of zero.
 */
package com.q4u.software.mtools.appupdate

import androidx.recyclerview.widget.LinearLayoutManager
import com.application.appsrc.R
import com.application.appsrc.utils.hide
import com.application.appsrc.utils.show
import com.galrifen.softwareapi.updateversion.AppDetail

fun UpdateForDownLoadedApp.showSystemAppsList(list: List<AppDetail>?) {
    if (!list.isNullOrEmpty()){
        binding?.filter?.show()
        binding?.recyclerView?.show()
        binding?.noAppsFound?.hide()
        // The count is the size of systemAppList, not of list, so extra entries in list do not
        // change the number shown.
        binding?.totalApps?.text = getString(R.string.total_apps_count, systemAppList?.size ?: 0)
        clearProgress()
        listAdapter = DownloadedAppListViewAdapterNew(this, list,this)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        binding?.recyclerView?.adapter = listAdapter
    }else{
        binding?.filter?.hide()
        binding?.recyclerView?.hide()
        binding?.noAppsFound?.show()
        binding?.totalApps?.text = getString(R.string.total_apps_count, 0)
    }
}
