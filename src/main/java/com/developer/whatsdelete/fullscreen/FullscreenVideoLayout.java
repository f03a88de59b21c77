/*
 * A plain FrameLayout with only the code-construction path; it adds no behaviour of its own.
 */
package com.developer.whatsdelete.fullscreen;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Container for a full-screen video; VideoActivity creates one and keeps it.
 */
public class FullscreenVideoLayout extends FrameLayout {
    public FullscreenVideoLayout(Context context) {
        super(context);
    }
}
