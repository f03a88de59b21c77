/*
 * Callback that receives the AppDetail of a clicked list item.
 */
package com.q4u.software.mtools.appupdate;

import com.galrifen.softwareapi.updateversion.AppDetail;

public interface OnItemClickListener {
    void onItemClick(AppDetail appDetail);
}
