/*
 * Implements ViewBinding with a RelativeLayout root; getRoot returns the public rootView field,
 * which this class never assigns.
 */
package com.q4u.software.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TentaiveupdateBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
