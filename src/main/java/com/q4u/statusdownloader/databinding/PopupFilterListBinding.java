/*
 * Binds the popup_filter_list layout's three radio buttons and their RadioGroup to typed fields
 * under a ConstraintLayout root. inflate creates the tree from the layout, and bind fetches the
 * four children in order. It builds the instance only when all four exist and otherwise throws for
 * the first missing ID.
 */
package com.q4u.statusdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q4u.statusdownloader.R;

public final class PopupFilterListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioButton all;

  @NonNull
  public final RadioButton images;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton videos;

  public PopupFilterListBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton all,
      @NonNull RadioButton images, @NonNull RadioGroup radioGroup, @NonNull RadioButton videos) {
    this.rootView = rootView;
    this.all = all;
    this.images = images;
    this.radioGroup = radioGroup;
    this.videos = videos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it after the
    // inflate.
    View root = inflater.inflate(R.layout.popup_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFilterListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups search whole child subtrees, so the buttons are found whether or not they sit
      // inside the RadioGroup. all is checked first, so it is the one named when every child is
      // missing.
      id = R.id.all;
      RadioButton all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.images;
      RadioButton images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.videos;
      RadioButton videos = ViewBindings.findChildViewById(rootView, id);
      if (videos == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new PopupFilterListBinding((ConstraintLayout) rootView, all, images, radioGroup,
          videos);
    }
    // Turns the failed numeric id into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
