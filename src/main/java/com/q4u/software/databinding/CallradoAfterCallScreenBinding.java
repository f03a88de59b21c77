/*
 * ViewBinding that exposes the LinearLayout stored in its public, reassignable rootView field as
 * root.
 */
package com.q4u.software.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class CallradoAfterCallScreenBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
