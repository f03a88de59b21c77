/*
 * Implements ViewBinding over a CardView root; getRoot hands back the public rootView field, whose
 * value is set from outside.
 */
package com.q4u.software.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class UninstallerItemBinding implements ViewBinding {
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
