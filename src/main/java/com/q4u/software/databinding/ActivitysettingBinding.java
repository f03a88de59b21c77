/*
 * Returns the RelativeLayout held in its public, assignable rootView field as the binding root.
 */
package com.q4u.software.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivitysettingBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
