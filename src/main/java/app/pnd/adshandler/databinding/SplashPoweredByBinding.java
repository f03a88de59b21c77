/*
 * Wraps an already inflated splash_powered_by view: bind only casts the given root to LinearLayout
 * and looks up no children, so a root of any other type throws ClassCastException.
 */
package app.pnd.adshandler.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the splash screen's included layout (splash_powered_by); only its root is used.
 */
public final class SplashPoweredByBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  private SplashPoweredByBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashPoweredByBinding bind(@NonNull View rootView) {
    return new SplashPoweredByBinding((LinearLayout) rootView);
  }
}
