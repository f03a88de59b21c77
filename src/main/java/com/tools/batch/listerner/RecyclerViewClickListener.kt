/*
 * Adapters call these with a row's view and its adapter position; implementers must handle both
 * click and long click.
 */
package com.tools.batch.listerner

import android.view.View

/** Row events of the batch uninstaller list. */
interface RecyclerViewClickListener {
    fun onItemClick(v: View?, position: Int)

    fun onItemLongClick(v: View?, position: Int)

    /** A row's checkbox changed; by default handled like a long click (the selection changed). */
    fun onItemChecked(v: View, position: Int) {
        onItemLongClick(v, position)
    }
}
