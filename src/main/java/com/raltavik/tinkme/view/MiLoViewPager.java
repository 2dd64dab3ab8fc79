/*
 * Adds no behavior to ViewPager; the two constructors pass straight through, so it can be built in
 * code or inflated from layout XML.
 */
package com.raltavik.tinkme.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the main tabs, which the tab buttons switch.
 */
public class MiLoViewPager extends ViewPager {
    public MiLoViewPager(Context context) {
        super(context);
    }

    public MiLoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
