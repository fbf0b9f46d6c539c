/*
 * Turns off paging by finger: the pager neither takes nor handles touches, while code can still
 * change pages.
 */
package com.alleria.yiliaochaoren.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager without swiping; pages change only through setCurrentItem.
 */
public class NotScrollViewpager extends ViewPager {

    public NotScrollViewpager(Context context) {
        super(context);
    }

    public NotScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves touches that reach the pager unhandled, so dragging never moves
        // pages.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets the child views of each page get their own touches and swipes.
        return false;
    }
}
