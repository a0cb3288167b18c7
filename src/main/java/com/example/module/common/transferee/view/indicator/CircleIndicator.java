/*
 * A row of 8 dp dots, one per adapter page. setViewPager rebuilds the dots from the adapter count
 * and listens for page changes to recolour them. The pager must already have its adapter, and a
 * change in page count shows only after setViewPager runs again.
 */
package com.example.module.common.transferee.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One dot per page of the pager; the current page's dot is white, the others grey.
 */
public class CircleIndicator extends LinearLayout {

    public CircleIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        // Drops the dots from an earlier call, so the count never adds up across calls.
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            // Half-dot margins on both sides leave one dot width between neighbours, e.g. 8 dp
            // dots 8 dp apart.
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            addView(dot, lp);
        }
        // Colours the dots for the page already current, since onPageSelected fires only on later
        // changes.
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets its own new drawable, so the dots share no drawable state.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            getChildAt(i).setBackgroundDrawable(dot);
        }
    }
}
