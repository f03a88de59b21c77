/*
 * Implements ViewBinding by returning, unchanged, whatever CoordinatorLayout a caller has stored
 * in the public, non-final rootView field.
 */
package com.q4u.software.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class HomeFragmentBinding implements ViewBinding {
  public CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

}
