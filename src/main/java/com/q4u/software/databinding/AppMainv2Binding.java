/*
 * Holds a RelativeLayout root in a public field and returns it from getRoot.
 */
package com.q4u.software.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class AppMainv2Binding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
