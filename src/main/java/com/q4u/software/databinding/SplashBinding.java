/*
 * Binds the splash layout's views to typed final fields, so callers can reach them without
 * repeated id lookups. Both inflate overloads expand R.layout.splash and pass the root to bind.
 * bind finds each required child by id and wraps the two included sub-layouts in their own binding
 * classes. It then builds the instance through the constructor. Because bind throws at the first
 * absent child, a SplashBinding exists only when the layout holds every expected id. getRoot
 * returns the root view, which bind casts to a ConstraintLayout.
 */
package com.q4u.software.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pnd.adshandler.databinding.SplashPoweredByBinding;
import app.pnd.adshandler.databinding.SplashTncBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.q4u.software.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adsbanner;

  @NonNull
  public final LinearLayout adsholder;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Holds a nested binding rather than a view; it wraps the child found under
   * R.id.layout_powered_by, and the included layout's views are reached through its fields.
   */
  @NonNull
  public final SplashPoweredByBinding poweredByLayout;

  @NonNull
  public final RelativeLayout startLayout;

  @NonNull
  public final RelativeLayout startLoaderLayout;

  /**
   * Nested binding that bind builds from the child with id R.id.layout_tnc.
   */
  @NonNull
  public final SplashTncBinding tncLayout;

  /**
   * Filled from the view with id R.id.ll_btn.
   */
  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final ImageView mgMain;

  /**
   * Filled from the view with id R.id.rl_icon_layout.
   */
  @NonNull
  public final ConstraintLayout iconLayout;

  /**
   * Filled from the view with id R.id.title.
   */
  @NonNull
  public final TextView titleTxt;

  /**
   * Stores each reference exactly as given, with no checks; bind is the path that ensures every
   * argument was actually found.
   */
  public SplashBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adsbanner,
      @NonNull LinearLayout adsholder, @NonNull LottieAnimationView animationView,
      @NonNull AppCompatImageView imageView, @NonNull SplashPoweredByBinding poweredByLayout,
      @NonNull RelativeLayout startLayout, @NonNull RelativeLayout startLoaderLayout,
      @NonNull SplashTncBinding tncLayout, @NonNull ConstraintLayout buttonLayout,
      @NonNull ImageView mgMain, @NonNull ConstraintLayout iconLayout,
      @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.adsbanner = adsbanner;
    this.adsholder = adsholder;
    this.animationView = animationView;
    this.imageView = imageView;
    this.poweredByLayout = poweredByLayout;
    this.startLayout = startLayout;
    this.startLoaderLayout = startLoaderLayout;
    this.tncLayout = tncLayout;
    this.buttonLayout = buttonLayout;
    this.mgMain = mgMain;
    this.iconLayout = iconLayout;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, after it was cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a parent; the caller
    // must place it in a hierarchy itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params without adding the
    // view; adding is left to the next step, so this method always returns the layout's own root.
    View root = inflater.inflate(R.layout.splash, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException. The
    // view is attached before bind runs, so a bind failure leaves it already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches rootView's descendants; a
   * result of null ends the search at once.
   */
  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Every break leaves this block with id still holding the failed lookup; the block is left
    // normally only through the return at its end.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: if both
      // adsbanner and title are absent, adsbanner is named.
      id = R.id.adsbanner;
      LinearLayout adsbanner = ViewBindings.findChildViewById(rootView, id);
      if (adsbanner == null) {
        break missingId;
      }

      id = R.id.adsholder;
      LinearLayout adsholder = ViewBindings.findChildViewById(rootView, id);
      if (adsholder == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_powered_by;
      // The included layout is fetched as a plain View and then handed to its own binding class.
      View layout_powered_by = ViewBindings.findChildViewById(rootView, id);
      if (layout_powered_by == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view; any
      // failure inside it comes from that class.
      SplashPoweredByBinding poweredByLayout = SplashPoweredByBinding.bind(layout_powered_by);

      id = R.id.layoutStart;
      RelativeLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.layoutStart_loader;
      RelativeLayout startLoaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLoaderLayout == null) {
        break missingId;
      }

      id = R.id.layout_tnc;
      View layout_tnc = ViewBindings.findChildViewById(rootView, id);
      if (layout_tnc == null) {
        break missingId;
      }
      SplashTncBinding tncLayout = SplashTncBinding.bind(layout_tnc);

      id = R.id.ll_btn;
      ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.mgMain;
      ImageView mgMain = ViewBindings.findChildViewById(rootView, id);
      if (mgMain == null) {
        break missingId;
      }

      id = R.id.rl_icon_layout;
      ConstraintLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups succeed; a root of any other
      // type throws ClassCastException here.
      return new SplashBinding((ConstraintLayout) rootView, adsbanner, adsholder, animationView,
          imageView, poweredByLayout, startLayout, startLoaderLayout, tncLayout, buttonLayout,
          mgMain, iconLayout, titleTxt);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, for example
    // com.q4u.software:id/adsholder when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
