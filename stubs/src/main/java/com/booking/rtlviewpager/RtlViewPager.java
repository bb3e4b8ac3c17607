/*
 * Stand-in for com.booking:rtlviewpager (RtlViewPager, a ViewPager that pages right to left under an
 * RTL layout direction), which no registry serves. The app only places it in layouts and calls the
 * ViewPager members it inherits; this stand-in pages as a plain ViewPager in either direction.
 */
package com.booking.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
