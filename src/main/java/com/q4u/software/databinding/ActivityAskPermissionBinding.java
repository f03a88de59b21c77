/*
 * Returns as its ViewBinding root whatever ConstraintLayout was last stored in the public rootView
 * field.
 */
package com.q4u.software.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityAskPermissionBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
