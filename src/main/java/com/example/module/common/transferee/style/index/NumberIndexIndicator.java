/*
 * Page indicator that adds a white TextView to the viewer's FrameLayout and sets its text from the
 * ViewPager's current item and adapter page count. attach must run before onShow, which uses the
 * view with no null check. onHide and onRemove do nothing if no view was attached.
 */
package com.example.module.common.transferee.style.index;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.module.common.transferee.style.IIndexIndicator;

/**
 * The page index as "current/total" at the top of the viewer.
 */
public class NumberIndexIndicator implements IIndexIndicator {

    private TextView numberView;

    @Override
    public void attach(FrameLayout parent) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // Raw pixels, not dp.
        lp.topMargin = 40;
        numberView = new TextView(parent.getContext());
        numberView.setTextColor(Color.WHITE);
        // TextView.setTextSize(float) takes a value in sp.
        numberView.setTextSize(18);
        numberView.setLayoutParams(lp);
        parent.addView(numberView);
    }

    @Override
    public void onShow(final ViewPager viewPager) {
        numberView.setVisibility(View.VISIBLE);
        show(viewPager.getCurrentItem(), viewPager);
        // Updates on every page selection, so the number follows swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                show(position, viewPager);
            }
        });
    }

    private void show(int position, ViewPager viewPager) {
        // Example: position 0 of 5 pages shows 1/5. The count is read on every update, so a change
        // in the adapter shows on the next page change.
        numberView.setText((position + 1) + "/" + viewPager.getAdapter().getCount());
    }

    @Override
    public void onHide() {
        if (numberView != null) {
            numberView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRemove() {
        // Detaches the view from whatever parent holds it. The field still refers to it, and a
        // later attach creates a new view.
        if (numberView != null && numberView.getParent() != null) {
            ((ViewGroup) numberView.getParent()).removeView(numberView);
        }
    }
}
