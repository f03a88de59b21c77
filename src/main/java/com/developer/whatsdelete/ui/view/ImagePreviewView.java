/*
 * Marker view contract for the image preview screen, adding nothing to BaseView.
 */
package com.developer.whatsdelete.ui.view;

import com.developer.whatsdelete.base.BaseView;

public interface ImagePreviewView extends BaseView {
}
