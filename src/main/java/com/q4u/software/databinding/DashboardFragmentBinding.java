/*
 * Implements ViewBinding by returning whatever RelativeLayout a caller has stored in the public,
 * non-final rootView field.
 */
package com.q4u.software.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DashboardFragmentBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
