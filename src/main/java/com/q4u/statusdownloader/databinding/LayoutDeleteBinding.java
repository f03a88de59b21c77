/*
 * Exposes a LinearLayout root through ViewBinding; getRoot returns the public rootView field as it
 * was last assigned.
 */
package com.q4u.statusdownloader.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutDeleteBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
