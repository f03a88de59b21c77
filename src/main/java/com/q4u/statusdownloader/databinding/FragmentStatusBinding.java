/*
 * Exposes a ConstraintLayout root through ViewBinding; getRoot hands back the public, mutable
 * rootView field exactly as last assigned.
 */
package com.q4u.statusdownloader.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentStatusBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
