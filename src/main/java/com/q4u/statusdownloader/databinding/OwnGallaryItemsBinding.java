/*
 * Exposes a RelativeLayout root through ViewBinding; getRoot returns the public, mutable rootView
 * field as it was last assigned.
 */
package com.q4u.statusdownloader.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OwnGallaryItemsBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
