/*
 * ViewBinding exposing a LinearLayout root that lives in a public, non-final field.
 */
package com.q4u.software.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class AdaptorListviewItemBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
