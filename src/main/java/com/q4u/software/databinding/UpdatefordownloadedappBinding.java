/*
 * Maps the views of the updatefordownloadedapp layout, a RelativeLayout root holding a toolbar, an
 * ad area, app details, a list and a scan prompt, onto typed final fields. Both inflate overloads
 * expand R.layout.updatefordownloadedapp and pass the root to bind. bind resolves all sixteen
 * children by id in a fixed order and, only when every one is found, passes them to the
 * constructor. A missing child stops construction with an exception naming that id, so no instance
 * ever holds a partial set of views. getRoot returns the root as a RelativeLayout.
 */
package com.q4u.software.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.q4u.software.R;

public final class UpdatefordownloadedappBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adsBannerHeader;

  @NonNull
  public final LinearLayout adsLayout;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appSize;

  /**
   * Filled from the view with id R.id.cross_icon.
   */
  @NonNull
  public final ImageView crossIcon;

  @NonNull
  public final LinearLayout filter;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout noAppsFound;

  @NonNull
  public final TextView progressSize;

  /**
   * Holds the list view itself; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlScanningPrompt;

  @NonNull
  public final ConstraintLayout rlUpdateContainer;

  /**
   * Filled from the view with id R.id.scan_now.
   */
  @NonNull
  public final TextView scanNow;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalApps;

  /**
   * Assigns all seventeen references without validation; only bind guarantees that each one refers
   * to a view found in the layout.
   */
  public UpdatefordownloadedappBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adsBannerHeader, @NonNull LinearLayout adsLayout,
      @NonNull ImageView appIcon, @NonNull TextView appName, @NonNull TextView appSize,
      @NonNull ImageView crossIcon, @NonNull LinearLayout filter, @NonNull ImageView icon,
      @NonNull LinearLayout noAppsFound, @NonNull TextView progressSize,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlScanningPrompt,
      @NonNull ConstraintLayout rlUpdateContainer, @NonNull TextView scanNow,
      @NonNull MaterialToolbar toolbar, @NonNull TextView totalApps) {
    this.rootView = rootView;
    this.adsBannerHeader = adsBannerHeader;
    this.adsLayout = adsLayout;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appSize = appSize;
    this.crossIcon = crossIcon;
    this.filter = filter;
    this.icon = icon;
    this.noAppsFound = noAppsFound;
    this.progressSize = progressSize;
    this.recyclerView = recyclerView;
    this.rlScanningPrompt = rlScanningPrompt;
    this.rlUpdateContainer = rlUpdateContainer;
    this.scanNow = scanNow;
    this.toolbar = toolbar;
    this.totalApps = totalApps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view passed to bind, already cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static UpdatefordownloadedappBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout params from the XML are
    // not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdatefordownloadedappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is always the layout's root; parent is used
    // only to build layout params.
    View root = inflater.inflate(R.layout.updatefordownloadedapp, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException. The view is added
    // before bind, so it stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves children through ViewBindings.findChildViewById, which looks below rootView rather
   * than at rootView itself, and stops at the first null result.
   */
  @NonNull
  public static UpdatefordownloadedappBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Leaving this block by break means a lookup failed, and id names that view; success leaves
    // only through the return at the end.
    missingId: {
      // The lookup order sets which view is reported: if adsBannerHeader and totalApps are both
      // missing, adsBannerHeader is the one named.
      id = R.id.adsBannerHeader;
      LinearLayout adsBannerHeader = ViewBindings.findChildViewById(rootView, id);
      if (adsBannerHeader == null) {
        break missingId;
      }

      id = R.id.adsLayout;
      LinearLayout adsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsLayout == null) {
        break missingId;
      }

      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.appSize;
      TextView appSize = ViewBindings.findChildViewById(rootView, id);
      if (appSize == null) {
        break missingId;
      }

      id = R.id.cross_icon;
      ImageView crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.filter;
      LinearLayout filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.noAppsFound;
      LinearLayout noAppsFound = ViewBindings.findChildViewById(rootView, id);
      if (noAppsFound == null) {
        break missingId;
      }

      id = R.id.progressSize;
      TextView progressSize = ViewBindings.findChildViewById(rootView, id);
      if (progressSize == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlScanningPrompt;
      RelativeLayout rlScanningPrompt = ViewBindings.findChildViewById(rootView, id);
      if (rlScanningPrompt == null) {
        break missingId;
      }

      id = R.id.rlUpdateContainer;
      ConstraintLayout rlUpdateContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateContainer == null) {
        break missingId;
      }

      id = R.id.scan_now;
      TextView scanNow = ViewBindings.findChildViewById(rootView, id);
      if (scanNow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalApps;
      TextView totalApps = ViewBindings.findChildViewById(rootView, id);
      if (totalApps == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all sixteen lookups pass; a root of any
      // other type raises ClassCastException here.
      return new UpdatefordownloadedappBinding((RelativeLayout) rootView, adsBannerHeader,
          adsLayout, appIcon, appName, appSize, crossIcon, filter, icon, noAppsFound, progressSize,
          recyclerView, rlScanningPrompt, rlUpdateContainer, scanNow, toolbar, totalApps);
    }
    // The numeric id is turned into a readable resource name such as com.q4u.software:id/toolbar,
    // which is appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
