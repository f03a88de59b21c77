// Stand-in for the Calldorado caller-ID SDK's after-call custom view base (vendor repository only).
package com.calldorado.ui.views.custom;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class CalldoradoCustomView extends FrameLayout {
    protected Context context;
    private final RelativeLayout relativeViewGroup;

    public CalldoradoCustomView(Context context) {
        super(context);
        this.context = context;
        relativeViewGroup = new RelativeLayout(context);
    }

    /** The group the subclass inflates its content into. */
    public ViewGroup getRelativeViewGroup() {
        return relativeViewGroup;
    }

    /** The context of the page hosting this view. */
    public Context getCalldoradoContext() {
        return context;
    }

    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }
}
