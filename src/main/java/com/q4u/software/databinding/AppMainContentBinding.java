/*
 * ViewBinding whose getRoot returns the CoordinatorLayout currently stored in its public rootView
 * field.
 */
package com.q4u.software.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class AppMainContentBinding implements ViewBinding {
  public CoordinatorLayout rootView;

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
