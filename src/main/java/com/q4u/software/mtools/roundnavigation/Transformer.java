/*
 * Contract for moving a drawer horizontally from the touch position, the open fraction and the
 * drawer's side.
 */
package com.q4u.software.mtools.roundnavigation;

import android.view.View;
import android.view.ViewGroup;

public interface Transformer {
    void transformPage(ViewGroup parent, View drawer, float slideOffset, float percent, boolean isLeftDrawer);
}
