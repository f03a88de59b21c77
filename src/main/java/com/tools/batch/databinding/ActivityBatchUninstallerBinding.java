/*
 * Gives typed access to the batch uninstaller screen: inflate builds the view tree from the layout
 * and hands the root to bind, which finds the ad container, list, toolbar and uninstall button by
 * id and keeps them in final fields. bind checks the four ids in a fixed order and stops at the
 * first one not found, so an error always names exactly one id.
 */
package com.tools.batch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.batch.R;

/** Binds activity_batch_uninstaller; every child must exist, or bind throws. */
public final class ActivityBatchUninstallerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adsHolder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView uninstallButton;

  private ActivityBatchUninstallerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adsHolder, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull TextView uninstallButton) {
    this.rootView = rootView;
    this.adsHolder = adsHolder;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.uninstallButton = uninstallButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchUninstallerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchUninstallerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // the new root, and bind would search the wrong tree. Attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_batch_uninstaller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchUninstallerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id still holds the missing resource
    // and the code below can name it.
    missingId: {
      id = R.id.ads_holder;
      LinearLayout adsHolder = ViewBindings.findChildViewById(rootView, id);
      if (adsHolder == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.uninstall_button;
      TextView uninstallButton = ViewBindings.findChildViewById(rootView, id);
      if (uninstallButton == null) {
        break missingId;
      }

      // The root is cast, so a layout whose top view is not a LinearLayout fails here with
      // ClassCastException, not with the missing-view error.
      return new ActivityBatchUninstallerBinding((LinearLayout) rootView, adsHolder, recyclerView,
          toolbar, uninstallButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
