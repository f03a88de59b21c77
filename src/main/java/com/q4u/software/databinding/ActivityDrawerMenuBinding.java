/*
 * Gives typed, final references to the views of the activity_drawer_menu layout. Both inflate
 * overloads build the tree from that resource and pass its root to bind. bind looks up each
 * required child by id in a fixed order and then calls the constructor. If any lookup finds
 * nothing, bind throws before an instance exists, so a binding obtained through inflate or bind
 * holds a non-null reference in every field. getRoot hands back the same root view, typed as
 * ConstraintLayout.
 */
package com.q4u.software.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q4u.software.R;

public final class ActivityDrawerMenuBinding implements ViewBinding {
  /**
   * The inflated layout's root, which bind casts to ConstraintLayout and getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aboutUs;

  @NonNull
  public final LinearLayout adsbanner;

  @NonNull
  public final ImageView appName;

  @NonNull
  public final LinearLayout appSettings;

  @NonNull
  public final ConstraintLayout changeLanguage;

  @NonNull
  public final LinearLayout consentButton;

  @NonNull
  public final TextView currentLang;

  @NonNull
  public final LinearLayout feedback;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgRepeat;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView crossIcon;

  @NonNull
  public final ConstraintLayout moreApps;

  @NonNull
  public final LinearLayout privacyPolicy;

  @NonNull
  public final LinearLayout rateUs;

  @NonNull
  public final LinearLayout shareApp;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final ConstraintLayout upgradePro;

  /**
   * Stores each argument as given, without checks; only bind verifies that none is null.
   */
  public ActivityDrawerMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aboutUs, @NonNull LinearLayout adsbanner,
      @NonNull ImageView appName, @NonNull LinearLayout appSettings,
      @NonNull ConstraintLayout changeLanguage, @NonNull LinearLayout consentButton,
      @NonNull TextView currentLang, @NonNull LinearLayout feedback, @NonNull ImageView img,
      @NonNull ImageView imgRepeat, @NonNull ImageView img2, @NonNull ImageView crossIcon,
      @NonNull ConstraintLayout moreApps, @NonNull LinearLayout privacyPolicy,
      @NonNull LinearLayout rateUs, @NonNull LinearLayout shareApp, @NonNull TextView title,
      @NonNull TextView tv1, @NonNull ConstraintLayout upgradePro) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.adsbanner = adsbanner;
    this.appName = appName;
    this.appSettings = appSettings;
    this.changeLanguage = changeLanguage;
    this.consentButton = consentButton;
    this.currentLang = currentLang;
    this.feedback = feedback;
    this.img = img;
    this.imgRepeat = imgRepeat;
    this.img2 = img2;
    this.crossIcon = crossIcon;
    this.moreApps = moreApps;
    this.privacyPolicy = privacyPolicy;
    this.rateUs = rateUs;
    this.shareApp = shareApp;
    this.title = title;
    this.tv1 = tv1;
    this.upgradePro = upgradePro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params suited to it; false keeps the inflater
    // from attaching, since that happens just below.
    View root = inflater.inflate(R.layout.activity_drawer_menu, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawerMenuBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Any break leaves the block with id holding the view that was not found and skips the
    // constructor call; falling through to the return means all nineteen lookups succeeded.
    missingId: {
      id = R.id.aboutUs;
      // findChildViewById returns null when no view under the root has this id, and a view of
      // another class fails the implicit cast to LinearLayout with ClassCastException.
      LinearLayout aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.adsbanner;
      LinearLayout adsbanner = ViewBindings.findChildViewById(rootView, id);
      if (adsbanner == null) {
        break missingId;
      }

      id = R.id.appName;
      ImageView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.appSettings;
      LinearLayout appSettings = ViewBindings.findChildViewById(rootView, id);
      if (appSettings == null) {
        break missingId;
      }

      // Types differ per view: this one must be a ConstraintLayout rather than a LinearLayout.
      id = R.id.changeLanguage;
      ConstraintLayout changeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguage == null) {
        break missingId;
      }

      // The field consentButton comes from the id consent_button, so an error message would show
      // consent_button.
      id = R.id.consent_button;
      LinearLayout consentButton = ViewBindings.findChildViewById(rootView, id);
      if (consentButton == null) {
        break missingId;
      }

      id = R.id.currentLang;
      TextView currentLang = ViewBindings.findChildViewById(rootView, id);
      if (currentLang == null) {
        break missingId;
      }

      id = R.id.feedback;
      LinearLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView imgRepeat = ViewBindings.findChildViewById(rootView, id);
      if (imgRepeat == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      // crossIcon is filled from the id iv_cross.
      id = R.id.iv_cross;
      ImageView crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.moreApps;
      ConstraintLayout moreApps = ViewBindings.findChildViewById(rootView, id);
      if (moreApps == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      LinearLayout privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.rateUs;
      LinearLayout rateUs = ViewBindings.findChildViewById(rootView, id);
      if (rateUs == null) {
        break missingId;
      }

      id = R.id.shareApp;
      LinearLayout shareApp = ViewBindings.findChildViewById(rootView, id);
      if (shareApp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.upgradePro;
      ConstraintLayout upgradePro = ViewBindings.findChildViewById(rootView, id);
      if (upgradePro == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityDrawerMenuBinding((ConstraintLayout) rootView, aboutUs, adsbanner,
          appName, appSettings, changeLanguage, consentButton, currentLang, feedback, img, imgRepeat,
          img2, crossIcon, moreApps, privacyPolicy, rateUs, shareApp, title, tv1, upgradePro);
    }
    // getResourceName gives the package:type/entry form, so a missing feedback view yields a
    // message ending in id/feedback.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is reported, since later ids are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
