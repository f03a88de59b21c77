/*
 * Returns the RelativeLayout kept in its public rootView field as the ViewBinding root.
 */
package com.q4u.software.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class BatchUninstallerBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
