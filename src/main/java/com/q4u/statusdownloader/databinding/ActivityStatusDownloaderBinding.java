/*
 * Holds typed references to the children of the activity_status_downloader layout, gathered once
 * so callers avoid findViewById. The inflate overloads create the tree from that layout and
 * delegate to bind. bind looks up six required children in a fixed order, then either builds the
 * instance through the constructor or throws for the first one that is absent. All fields are
 * final, so rebinding means calling inflate or bind again for a new instance.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.q4u.statusdownloader.R;

public final class ActivityStatusDownloaderBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adsBannerStatus;

  @NonNull
  public final LinearLayout backGroundPopup;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameter order must match the argument order in bind's constructor call. Both sides are
   * positional, and several parameters share a type, such as the two LinearLayouts, which the
   * compiler cannot tell apart.
   */
  public ActivityStatusDownloaderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout adsBannerStatus, @NonNull LinearLayout backGroundPopup,
      @NonNull ImageView filter, @NonNull FrameLayout frameContainer,
      @NonNull AppCompatImageView ivDownload, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.adsBannerStatus = adsBannerStatus;
    this.backGroundPopup = backGroundPopup;
    this.filter = filter;
    this.frameContainer = frameContainer;
    this.ivDownload = ivDownload;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatusDownloaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatusDownloaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the view exists before any attaching. A true attachToParent
    // needs a non-null parent, as addView is then called on it directly.
    View root = inflater.inflate(R.layout.activity_status_downloader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatusDownloaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookups run in field order; if both filter and toolbar were absent, only filter would be
    // named, since the block exits at its check first.
    missingId: {
      id = R.id.adsBannerStatus;
      LinearLayout adsBannerStatus = ViewBindings.findChildViewById(rootView, id);
      if (adsBannerStatus == null) {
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

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.iv_download;
      // The generic lookup casts without a check, so if iv_download were another view class in the
      // layout, this assignment would throw ClassCastException instead of the missing-view error.
      AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; any other root type fails here even though all
      // six children were found.
      return new ActivityStatusDownloaderBinding((CoordinatorLayout) rootView, adsBannerStatus,
          backGroundPopup, filter, frameContainer, ivDownload, toolbar);
    }
    // getResourceName turns the numeric id back into a package:id/name string, such as one ending
    // in id/iv_download when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
