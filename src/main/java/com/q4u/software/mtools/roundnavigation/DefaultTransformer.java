/*
 * Shifts a drawer sideways by how near the touch point is to the drawer's vertical centre.
 */
package com.q4u.software.mtools.roundnavigation;

import android.view.View;
import android.view.ViewGroup;

class DefaultTransformer implements Transformer {

    public float scale;

    @Override
    public void transformPage(ViewGroup parent, View drawer, float slideOffset, float percent, boolean isLeftDrawer) {
        float y0 = slideOffset - (drawer.getTop() + drawer.getHeight() / 2);
        float offset = Math.abs(y0) / parent.getHeight() * 3;
        // Example: scale 100, touch 150 from the centre and a parent 900 tall give offset 0.5, so
        // a left drawer moves 50 and a right drawer moves -50, before scaling by percent.
        float translateBy = isLeftDrawer ? Math.max(0, scale - offset * scale) : Math.min(0, offset * scale - scale);
        drawer.setTranslationX(translateBy * percent);
    }

}
