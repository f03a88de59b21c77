/*
 * Exposes a RelativeLayout kept in a public, reassignable field as the ViewBinding root.
 */
package com.q4u.software.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityAllSoftwareupdateBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
