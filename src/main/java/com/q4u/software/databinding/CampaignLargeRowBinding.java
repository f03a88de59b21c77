/*
 * ViewBinding returning the CardView held in its public rootView field as the root.
 */
package com.q4u.software.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CampaignLargeRowBinding implements ViewBinding {
  public CardView rootView;

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
