/*
 * Holds the root of an inflated splash_tnc view: bind casts the given view to LinearLayout without
 * finding any child, and a root of another type fails with ClassCastException.
 */
package app.pnd.adshandler.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the splash screen's included layout (splash_tnc: the terms checkbox); only its root is used.
 */
public final class SplashTncBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  private SplashTncBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashTncBinding bind(@NonNull View rootView) {
    return new SplashTncBinding((LinearLayout) rootView);
  }
}
