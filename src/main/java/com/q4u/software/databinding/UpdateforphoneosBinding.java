/*
 * Implements ViewBinding with a LinearLayout root; getRoot returns the public rootView field,
 * which this class never assigns.
 */
package com.q4u.software.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UpdateforphoneosBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
