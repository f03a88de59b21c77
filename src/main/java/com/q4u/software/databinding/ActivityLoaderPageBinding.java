/*
 * ViewBinding whose getRoot returns the ConstraintLayout currently held in its public, non-final
 * rootView field.
 */
package com.q4u.software.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityLoaderPageBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
