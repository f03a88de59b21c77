/*
 * Gives typed references to the views of an app bar layout whose root is a RelativeLayout. It
 * offers only bind, so the caller supplies a view tree that is already inflated. bind resolves
 * seven children by id and reuses the root itself for rootLayout, throwing on the first child it
 * cannot find.
 */
package com.q4u.software.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q4u.software.R;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CardView promotionalCard;

  @NonNull
  public final CardView finalPromotionalCard;

  @NonNull
  public final TextView finalTextView;

  /**
   * Refers to the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout rlCrossPromotional;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView title;

  public AppBarMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull CardView promotionalCard, @NonNull CardView finalPromotionalCard,
      @NonNull TextView finalTextView, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout rlCrossPromotional, @NonNull Toolbar toolbar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.promotionalCard = promotionalCard;
    this.finalPromotionalCard = finalPromotionalCard;
    this.finalTextView = finalTextView;
    this.rootLayout = rootLayout;
    this.rlCrossPromotional = rlCrossPromotional;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // promotionalCard reads the id cvCroddPromotional, and finalPromotionalCard below reads
      // cvCroddPromotionalfinal.
      id = R.id.cvCroddPromotional;
      CardView promotionalCard = ViewBindings.findChildViewById(rootView, id);
      if (promotionalCard == null) {
        break missingId;
      }

      id = R.id.cvCroddPromotionalfinal;
      CardView finalPromotionalCard = ViewBindings.findChildViewById(rootView, id);
      if (finalPromotionalCard == null) {
        break missingId;
      }

      id = R.id.finalTextView;
      TextView finalTextView = ViewBindings.findChildViewById(rootView, id);
      if (finalTextView == null) {
        break missingId;
      }

      // Needs no lookup because it is the root itself. The cast comes after four successful
      // lookups, so a root of another class fails here with ClassCastException only once those
      // views exist.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.rlCrossPromotional;
      RelativeLayout rlCrossPromotional = ViewBindings.findChildViewById(rootView, id);
      if (rlCrossPromotional == null) {
        break missingId;
      }

      // toolbar reads the id tb_toolbar_main and must be an androidx.appcompat Toolbar.
      id = R.id.tb_toolbar_main;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with rootLayout given first as the
      // root and again in the sixth position.
      return new AppBarMainBinding(rootLayout, contentFrame, promotionalCard,
          finalPromotionalCard, finalTextView, rootLayout, rlCrossPromotional, toolbar, title);
    }
    // A missing view is named in package:type/entry form, and views after it in lookup order are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
