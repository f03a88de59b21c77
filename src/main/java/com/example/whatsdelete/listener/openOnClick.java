/*
 * Callback that reports the clicked view together with its CategoryDetailItem.
 */
package com.example.whatsdelete.listener;

import android.view.View;

import com.example.whatsdelete.modal.CategoryDetailItem;

public interface openOnClick {
    void onItemClick(View view, CategoryDetailItem imageModel);
}
