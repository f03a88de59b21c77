/*
 * ViewBinding whose root is the ScrollView currently held in its public rootView field.
 */
package com.q4u.software.databinding;

import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

public final class CampaignAllActivityNewBinding implements ViewBinding {
  public ScrollView rootView;

  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
