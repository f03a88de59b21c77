/*
 * A ViewPager whose swiping can be switched off. While pagingEnabled is false, both touch hooks
 * return false without consulting the parent class, so drags are neither intercepted nor handled.
 */
package com.q4u.software.versionservice.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    /**
     * Starts false, so paging stays off until setPagingEnabled(true) is called.
     */
    public boolean pagingEnabled;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);

    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;

    }

    protected CustomViewPager() {
        super(null);
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
