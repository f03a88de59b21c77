/*
 * Binds the views of the activity_my_download layout to typed final fields so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind finds each required child by ID and passes them all to the constructor, and it can
 * also be used on a tree inflated elsewhere. Since every field is final and set once, an instance
 * keeps pointing at the same views for its whole life.
 */
package com.q4u.statusdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.q4u.statusdownloader.R;

public final class ActivityMyDownloadBinding implements ViewBinding {
  /**
   * Top-level view of the layout and the value getRoot returns; bind fills it with the same view
   * it searched, only cast.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adsBannerDownload;

  @NonNull
  public final LinearLayout backGroundPopup;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final FrameLayout frameContainerDownload;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityMyDownloadBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout adsBannerDownload, @NonNull LinearLayout backGroundPopup,
      @NonNull ImageView filter, @NonNull FrameLayout frameContainerDownload,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.adsBannerDownload = adsBannerDownload;
    this.backGroundPopup = backGroundPopup;
    this.filter = filter;
    this.frameContainerDownload = frameContainerDownload;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with false lets the inflater build layout params from it
    // without attaching. When attachToParent is true, parent must be non-null because addView is
    // then called on it directly.
    View root = inflater.inflate(R.layout.activity_my_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDownloadBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // break leaves this labeled block at the first null lookup, so id still holds the failed ID
    // when control reaches the lines after the block.
    missingId: {
      id = R.id.adsBannerDownload;
      LinearLayout adsBannerDownload = ViewBindings.findChildViewById(rootView, id);
      if (adsBannerDownload == null) {
        break missingId;
      }

      id = R.id.backGroundPopup;
      LinearLayout backGroundPopup = ViewBindings.findChildViewById(rootView, id);
      if (backGroundPopup == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.frame_container_download;
      FrameLayout frameContainerDownload = ViewBindings.findChildViewById(rootView, id);
      if (frameContainerDownload == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast expects the root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here, after every child was already found.
      return new ActivityMyDownloadBinding((CoordinatorLayout) rootView, adsBannerDownload,
          backGroundPopup, filter, frameContainerDownload, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The constructor is never reached when a view is missing, so no half-filled binding can
    // exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
