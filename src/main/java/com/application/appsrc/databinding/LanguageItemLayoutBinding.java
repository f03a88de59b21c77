/*
 * Creates or wraps a language_item_layout cell and exposes its four required children. inflate
 * builds the view unattached, adds it to the parent only when asked, and passes it to bind, which
 * can also wrap a view inflated elsewhere. bind looks the children up in a fixed order and throws
 * NullPointerException naming the first missing id.
 */
package com.application.appsrc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.application.appsrc.R;

/** Binds language_item_layout: one cell of the language grid. */
public final class LanguageItemLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  /**
   * Declared as plain View, so the icon may be any view class in the layout.
   */
  @NonNull
  public final View languageIcon;

  @NonNull
  public final TextView languageName;

  @NonNull
  public final RadioButton radioButton;

  private LanguageItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout itemContainer, @NonNull View languageIcon,
      @NonNull TextView languageName, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.languageIcon = languageIcon;
    this.languageName = languageName;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always returns the layout's own root rather than the
    // parent, which bind then casts to FrameLayout.
    View root = inflater.inflate(R.layout.language_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after the early exit from the labeled block, it names
    // the view that was not found; e.g. a cell lacking county_name fails after llContainer and
    // is_lang_icon were found.
    int id;
    missingId: {
      id = R.id.llContainer;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.is_lang_icon;
      View languageIcon = ViewBindings.findChildViewById(rootView, id);
      if (languageIcon == null) {
        break missingId;
      }

      id = R.id.county_name;
      TextView languageName = ViewBindings.findChildViewById(rootView, id);
      if (languageName == null) {
        break missingId;
      }

      id = R.id.is_language_selected;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      return new LanguageItemLayoutBinding((FrameLayout) rootView, itemContainer, languageIcon,
          languageName, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
