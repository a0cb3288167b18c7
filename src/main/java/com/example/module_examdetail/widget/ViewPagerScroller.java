/*
 * Replaces the duration of every page-change scroll with one fixed value, so swipes and
 * programmatic page changes animate for the same time.
 */
package com.example.module_examdetail.widget;

import android.content.Context;
import android.widget.Scroller;

/**
 * 动态设置ViewPager改变页面的时间
 */
public class ViewPagerScroller extends Scroller {
    private int mScrollDuration = 300;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration passed in is dropped; mScrollDuration, 300 ms, is used by both overloads.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }
}
