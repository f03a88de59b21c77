/*
 * ViewBinding whose root is a LinearLayout held in a public field callers can reassign.
 */
package com.q4u.software.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityMainV2Binding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
