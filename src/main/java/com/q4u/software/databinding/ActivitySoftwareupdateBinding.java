/*
 * Gives typed, final references to the views of the activity_softwareupdate layout, whose root is
 * a RelativeLayout. inflate builds the tree from that resource, attaches it by hand when asked,
 * and passes the root to bind. bind resolves sixteen children by id in a fixed order, including a
 * RecyclerView and a Material Components MaterialToolbar. It throws on the first one that is
 * absent, so a binding it returns has no null field.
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

public final class ActivitySoftwareupdateBinding implements ViewBinding {
  /**
   * This is the object getRoot returns, set once by the constructor.
   */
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

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlScanningPrompt;

  @NonNull
  public final ConstraintLayout rlUpdateContainer;

  @NonNull
  public final TextView scanNow;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalApps;

  /**
   * Takes the root followed by the sixteen children in the same order bind resolves them, and no
   * argument is checked here.
   */
  public ActivitySoftwareupdateBinding(@NonNull RelativeLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static ActivitySoftwareupdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoftwareupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching, while parent still shapes the root's
    // layout params; attaching, if wanted, happens once below.
    View root = inflater.inflate(R.layout.activity_softwareupdate, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoftwareupdateBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Breaking out leaves id set to the view that was not found; only a full pass reaches the
    // return and builds the binding.
    missingId: {
      id = R.id.adsBannerHeader;
      // Null means no view under the root carries this id, and a view of a different class throws
      // ClassCastException at this assignment.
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

      // The field crossIcon reads the id cross_icon, which is the name any error message shows.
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
      // The list view must be an androidx RecyclerView, and the cast accepts subclasses as well.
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
      // This one must be a ConstraintLayout, while rlScanningPrompt above must be a
      // RelativeLayout.
      ConstraintLayout rlUpdateContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateContainer == null) {
        break missingId;
      }

      // scanNow reads the id scan_now.
      id = R.id.scan_now;
      TextView scanNow = ViewBindings.findChildViewById(rootView, id);
      if (scanNow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Must be a MaterialToolbar, not the plain androidx Toolbar used in AppBarMainBinding.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalApps;
      TextView totalApps = ViewBindings.findChildViewById(rootView, id);
      if (totalApps == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a RelativeLayout,
      // matching getRoot's return type.
      return new ActivitySoftwareupdateBinding((RelativeLayout) rootView, adsBannerHeader,
          adsLayout, appIcon, appName, appSize, crossIcon, filter, icon, noAppsFound, progressSize,
          recyclerView, rlScanningPrompt, rlUpdateContainer, scanNow, toolbar, totalApps);
    }
    // getResourceName returns the package:type/entry form, so a missing toolbar yields a message
    // ending in id/toolbar; later views go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
