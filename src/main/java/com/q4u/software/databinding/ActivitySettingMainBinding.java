/*
 * ViewBinding returning, as a RelativeLayout, whatever its public rootView field currently
 * references.
 */
package com.q4u.software.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivitySettingMainBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
