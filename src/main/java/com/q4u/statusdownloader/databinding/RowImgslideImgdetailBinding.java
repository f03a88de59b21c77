/*
 * Exposes a LinearLayout root through ViewBinding; getRoot returns the public, mutable rootView
 * field exactly as last assigned.
 */
package com.q4u.statusdownloader.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RowImgslideImgdetailBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
