/*
 * Callbacks that decide, per drawer and event code, whether to intercept or handle, plus a cancel
 * notice.
 */
package com.q4u.software.mtools.roundnavigation;

import android.view.View;

public interface FantasyListener {

    boolean shouldIntercept(View drawer, int event);

    boolean shouldHandle(View drawer, int event);

    void onCancel();

}
