/*
 * A ViewPager that ignores touch paging: it never intercepts touches meant for its pages and never
 * consumes touches itself. Swipes therefore do nothing, and only code moves between pages.
 */
package com.jaltatia.libtpcontrols;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager that does not follow swipes; pages change only through setCurrentItem.
 */
public class TPNoScrollViewPager extends ViewPager {

    public TPNoScrollViewPager(Context context) {
        this(context, null);
    }

    public TPNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every touch to the child pages.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
