/*
 * Wraps ViewPager touch handling behind two flags that both start true, so the pager behaves
 * normally until one is cleared.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off: setPagerEnabled(false) stops it turning pages by
 * touch, setScrollEnabled(false) stops it taking drags from its pages. With both off the page
 * changes only through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean pagerEnabled = true;
    private boolean scrollEnabled = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerEnabled(boolean enabled) {
        pagerEnabled = enabled;
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With pagerEnabled false the touch is refused outright and, because && short-circuits,
        // super never sees the event, so the pager starts no drag of its own.
        return pagerEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrollEnabled false the pager never intercepts, which leaves every gesture to its
        // child pages.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }
}
