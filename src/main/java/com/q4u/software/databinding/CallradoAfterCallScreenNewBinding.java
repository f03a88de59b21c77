/*
 * Exposes a LinearLayout, held in a public field callers may reassign, as the binding root.
 */
package com.q4u.software.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class CallradoAfterCallScreenNewBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
