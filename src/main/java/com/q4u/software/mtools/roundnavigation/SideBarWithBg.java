/*
 * Wraps a sidebar in a layout that draws its curved background behind it and forwards slide and
 * close calls to it.
 */
package com.q4u.software.mtools.roundnavigation;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The wrapper of {@link SideBar}, it draws the background of the SideBar behind it.
 */
class SideBarWithBg extends RelativeLayout {

    public SideBar sideBar;
    public SideBarBgView bgView;

    public SideBarWithBg(Context context) {
        super(context);
    }

    public static SideBarWithBg create(SideBar sideBar) {
        SideBarWithBg sidebarWithBg = new SideBarWithBg(sideBar.getContext());
        sidebarWithBg.attachSideBar(sideBar);
        return sidebarWithBg;
    }

    public final void attachSideBar(SideBar view) {


        // Taking the sidebar's DrawerLayout params lets the wrapper fill its slot; the cast below
        // throws ClassCastException if the params are of any other kind.
        this.setLayoutParams(view.getLayoutParams());

        int dl_Gravity = ((DrawerLayout.LayoutParams) this.getLayoutParams()).gravity;

        this.sideBar = view;
        bgView = new SideBarBgView(this.getContext());
        bgView.setGravity(dl_Gravity);
        this.addView(bgView, 0, new LayoutParams(-1, -1));
        // The background is handed over before the sidebar is made transparent, so only the curved
        // shape shows it.
        bgView.setBarBackground(view.getBackground());

        view.setBackgroundColor(Color.TRANSPARENT);
        view.setParentLayoutGravity(dl_Gravity);
        // Width and height -1 mean match parent, and adding the sidebar after the background view
        // at index 0 keeps it on top.
        this.addView(view, -1, -1);

    }

    public void close() {
        sideBar.close();
    }

    public void onSlide(float y, float percent) {
        // The shape is reshaped before the slide is forwarded, so both follow the same y and
        // percent.
        bgView.updatePath(y, percent);

        sideBar.onSlide(y, percent);
    }
}
