/*
 * Binds the downloadedappdetails_new layout to typed, final view references, so callers can reach
 * each child without their own findViewById calls. Either inflate overload inflates the layout and
 * passes the root to bind. bind looks up twenty-seven required children by id and feeds them to
 * the constructor, and the finished object cannot be changed. A missing child stops binding at the
 * first absent id and raises NullPointerException naming that id, so a layout edit that drops or
 * renames one of these ids fails at bind time rather than later.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.q4u.software.R;

public final class DownloadedappdetailsNewBinding implements ViewBinding {
  /**
   * The inflated root itself, cast to RelativeLayout in bind; it is not looked up by id.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adlayout;

  @NonNull
  public final LinearLayout adsBanner;

  @NonNull
  public final LinearLayout adsLayout;

  @NonNull
  public final ConstraintLayout appDetails;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final TextView currentVersionTxt;

  @NonNull
  public final TextView installDate;

  @NonNull
  public final LinearLayout launchApp;

  @NonNull
  public final LinearLayout permissions;

  @NonNull
  public final TextView pendingSinceCount;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView size;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvPendingSince;

  @NonNull
  public final LinearLayout uninstall;

  @NonNull
  public final TextView updateLunchButton;

  @NonNull
  public final TextView updatedVersion;

  @NonNull
  public final TextView updatedVersionTxt;

  /**
   * view1 and view2 are bound as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final ConstraintLayout viewAppName;

  @NonNull
  public final LinearLayout viewCurrentVersion;

  @NonNull
  public final LinearLayout viewInstallDetails;

  @NonNull
  public final LinearLayout viewPendingSince;

  @NonNull
  public final LinearLayout viewUpdateVersion;

  /**
   * Parameter order differs from field order in three places: adsLayout before adsBanner,
   * currentVersionTxt before currentVersion, and pendingSinceCount before permissions. Several
   * neighbours share a type, so swapped arguments still compile but bind the wrong view; keep the
   * call in bind in step with this list.
   */
  public DownloadedappdetailsNewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adlayout, @NonNull LinearLayout adsLayout,
      @NonNull LinearLayout adsBanner, @NonNull ConstraintLayout appDetails,
      @NonNull ImageView appIcon, @NonNull TextView appName, @NonNull TextView currentVersionTxt,
      @NonNull TextView currentVersion, @NonNull TextView installDate,
      @NonNull LinearLayout launchApp, @NonNull TextView pendingSinceCount,
      @NonNull LinearLayout permissions, @NonNull NestedScrollView scrollView,
      @NonNull TextView size, @NonNull MaterialToolbar toolbar, @NonNull TextView tvPendingSince,
      @NonNull LinearLayout uninstall, @NonNull TextView updateLunchButton,
      @NonNull TextView updatedVersion, @NonNull TextView updatedVersionTxt, @NonNull View view1,
      @NonNull View view2, @NonNull ConstraintLayout viewAppName,
      @NonNull LinearLayout viewCurrentVersion, @NonNull LinearLayout viewInstallDetails,
      @NonNull LinearLayout viewPendingSince, @NonNull LinearLayout viewUpdateVersion) {
    // Each parameter is stored under the field of the same name, whatever its position in the
    // list.
    this.rootView = rootView;
    this.adlayout = adlayout;
    this.adsBanner = adsBanner;
    this.adsLayout = adsLayout;
    this.appDetails = appDetails;
    this.appIcon = appIcon;
    this.appName = appName;
    this.currentVersion = currentVersion;
    this.currentVersionTxt = currentVersionTxt;
    this.installDate = installDate;
    this.launchApp = launchApp;
    this.permissions = permissions;
    this.pendingSinceCount = pendingSinceCount;
    this.scrollView = scrollView;
    this.size = size;
    this.toolbar = toolbar;
    this.tvPendingSince = tvPendingSince;
    this.uninstall = uninstall;
    this.updateLunchButton = updateLunchButton;
    this.updatedVersion = updatedVersion;
    this.updatedVersionTxt = updatedVersionTxt;
    this.view1 = view1;
    this.view2 = view2;
    this.viewAppName = viewAppName;
    this.viewCurrentVersion = viewCurrentVersion;
    this.viewInstallDetails = viewInstallDetails;
    this.viewPendingSince = viewPendingSince;
    this.viewUpdateVersion = viewUpdateVersion;
  }

  /**
   * Returns the concrete RelativeLayout type, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes get no parent to
   * resolve against.
   */
  @NonNull
  public static DownloadedappdetailsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, addView is called on null and throws NullPointerException.
   */
  @NonNull
  public static DownloadedappdetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params.
    // Attachment happens below, so this always returns the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.downloadedappdetails_new, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind throws, the view stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root produced by any means. The lookups search only the descendants of rootView, and
   * the root must be a RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static DownloadedappdetailsNewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each lookup either falls through to the next or breaks out of this block; the return at its
    // end is reached only when all twenty-seven views were found.
    missingId: {
      // Lookup order decides which id is reported when several are missing: only the first absent
      // one in this sequence is named.
      id = R.id.adlayout;
      RelativeLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      // Some resource ids differ from the local names, such as ads_layout, adsbanner and
      // currentversion; the local name is what reaches the field.
      id = R.id.ads_layout;
      LinearLayout adsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsLayout == null) {
        break missingId;
      }

      id = R.id.adsbanner;
      LinearLayout adsBanner = ViewBindings.findChildViewById(rootView, id);
      if (adsBanner == null) {
        break missingId;
      }

      id = R.id.appDetails;
      ConstraintLayout appDetails = ViewBindings.findChildViewById(rootView, id);
      if (appDetails == null) {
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

      id = R.id.currentVersionTxt;
      TextView currentVersionTxt = ViewBindings.findChildViewById(rootView, id);
      if (currentVersionTxt == null) {
        break missingId;
      }

      id = R.id.currentversion;
      TextView currentVersion = ViewBindings.findChildViewById(rootView, id);
      if (currentVersion == null) {
        break missingId;
      }

      id = R.id.installDate;
      TextView installDate = ViewBindings.findChildViewById(rootView, id);
      if (installDate == null) {
        break missingId;
      }

      id = R.id.launchApp;
      LinearLayout launchApp = ViewBindings.findChildViewById(rootView, id);
      if (launchApp == null) {
        break missingId;
      }

      id = R.id.pendingSinceCount;
      TextView pendingSinceCount = ViewBindings.findChildViewById(rootView, id);
      if (pendingSinceCount == null) {
        break missingId;
      }

      id = R.id.permissions;
      LinearLayout permissions = ViewBindings.findChildViewById(rootView, id);
      if (permissions == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPendingSince;
      TextView tvPendingSince = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingSince == null) {
        break missingId;
      }

      id = R.id.uninstall;
      LinearLayout uninstall = ViewBindings.findChildViewById(rootView, id);
      if (uninstall == null) {
        break missingId;
      }

      id = R.id.updateLunchButton;
      TextView updateLunchButton = ViewBindings.findChildViewById(rootView, id);
      if (updateLunchButton == null) {
        break missingId;
      }

      id = R.id.updatedVersion;
      TextView updatedVersion = ViewBindings.findChildViewById(rootView, id);
      if (updatedVersion == null) {
        break missingId;
      }

      id = R.id.updatedVersionTxt;
      TextView updatedVersionTxt = ViewBindings.findChildViewById(rootView, id);
      if (updatedVersionTxt == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.viewAppName;
      ConstraintLayout viewAppName = ViewBindings.findChildViewById(rootView, id);
      if (viewAppName == null) {
        break missingId;
      }

      id = R.id.viewCurrentVersion;
      LinearLayout viewCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (viewCurrentVersion == null) {
        break missingId;
      }

      id = R.id.viewInstallDetails;
      LinearLayout viewInstallDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewInstallDetails == null) {
        break missingId;
      }

      id = R.id.viewPendingSince;
      LinearLayout viewPendingSince = ViewBindings.findChildViewById(rootView, id);
      if (viewPendingSince == null) {
        break missingId;
      }

      id = R.id.viewUpdateVersion;
      LinearLayout viewUpdateVersion = ViewBindings.findChildViewById(rootView, id);
      if (viewUpdateVersion == null) {
        break missingId;
      }

      // Arguments follow constructor parameter order, not field order. The cast throws
      // ClassCastException if the root is not a RelativeLayout, even after every child lookup has
      // succeeded.
      return new DownloadedappdetailsNewBinding((RelativeLayout) rootView, adlayout, adsLayout,
          adsBanner, appDetails, appIcon, appName, currentVersionTxt, currentVersion, installDate,
          launchApp, pendingSinceCount, permissions, scrollView, size, toolbar, tvPendingSince,
          uninstall, updateLunchButton, updatedVersion, updatedVersionTxt, view1, view2,
          viewAppName, viewCurrentVersion, viewInstallDetails, viewPendingSince, viewUpdateVersion);
    }
    // Turns the failed id into its full resource name in package:type/entry form; for example, if
    // no descendant has R.id.size, the message ends with a name ending in :id/size.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to handle it, and a missing
    // view ends the calling method unless it is caught.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
