/*
 * Reads the gravity of a DrawerLayout child and classifies it as the left or right side.
 */
package com.q4u.software.mtools.roundnavigation;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class GravityUtil {

    public static int getDrawerGravity(View drawer) {
        // A view laid out by any other parent is rejected with IllegalArgumentException instead of
        // getting a default gravity.
        if (!(drawer.getLayoutParams() instanceof DrawerLayout.LayoutParams)) {
            throw new IllegalArgumentException("Not child of DrawerLayout");
        }

        return ((DrawerLayout.LayoutParams) drawer.getLayoutParams()).gravity;
    }

    public static boolean isLeftGravity(int gravity) {
        // This is an exact equality test, so a gravity that also carries vertical bits, such as
        // START combined with TOP, counts as neither side.
        return (gravity == Gravity.START || gravity == Gravity.LEFT);
    }

    public static boolean isLeftDrawer(View drawer) {
        return isLeftGravity(getDrawerGravity(drawer));
    }

    public static boolean isRightGravity(int gravity) {
        return (gravity == Gravity.END || gravity == Gravity.RIGHT);
    }

    public static boolean isRightDrawer(View drawer) {
        return isRightGravity(getDrawerGravity(drawer));
    }

}
