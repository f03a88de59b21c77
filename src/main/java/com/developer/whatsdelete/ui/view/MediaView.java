/*
 * View contract receiving each media file list the media presenter scans.
 */
package com.developer.whatsdelete.ui.view;

import com.developer.whatsdelete.base.BaseView;

import java.util.List;

public interface MediaView extends BaseView {

    void showMedia(List mediaList);
}
