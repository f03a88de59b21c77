/*
 * Callback that reports a Data item, its position and its new selection state.
 */
package com.example.whatsdelete.listener;

import com.example.whatsdelete.modal.Data;

public interface setClick {
    void onSelectionChanged(Data data, int position, boolean isSelected);
}
