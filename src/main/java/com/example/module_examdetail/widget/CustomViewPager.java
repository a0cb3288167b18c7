/*
 * Adds nothing to ViewPager beyond its two constructors; the one taking an AttributeSet is the one
 * layout inflation calls.
 */
package com.example.module_examdetail.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 查看答案用的可滑动 ViewPager。
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
