/*
 * Marker view contract for the chat screen, adding nothing to BaseView.
 */
package com.developer.whatsdelete.ui.view;

import com.developer.whatsdelete.base.BaseView;

public interface ChatActivityView extends BaseView {
}
