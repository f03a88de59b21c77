/*
 * Implements ViewBinding by returning whatever LinearLayout a caller has stored in the public
 * rootView field.
 */
package com.q4u.software.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ExpandablelistviewBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
