/*
 * Declares a final ViewModel subclass that holds no state or behaviour.
 */
package com.q4u.dashboard.ui.wastatus;

import androidx.lifecycle.ViewModel;

public final class HomeViewModel extends ViewModel {

}
