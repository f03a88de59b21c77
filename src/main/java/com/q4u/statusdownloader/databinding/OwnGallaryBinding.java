/*
 * Exposes a RelativeLayout root through ViewBinding; getRoot hands back the public, mutable
 * rootView field as last assigned.
 */
package com.q4u.statusdownloader.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OwnGallaryBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
