/*
 * Reaches into the TabLayout's first child, the row of tab views. For each tab it clears the
 * padding and puts in equal-weight layout params whose side margins are converted from dips to
 * pixels.
 */
package com.example.module.common.widget;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Narrows the indicator of a TabLayout by giving each tab left and right margins.
 */
public class TabLayoutMethod {

    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        float density = tabs.getResources().getDisplayMetrics().density;
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // The cast drops the fraction: 10 dip at density 2.75 is 27.5, which becomes 27
            // pixels.
            params.leftMargin = (int) (leftDip * density);
            params.rightMargin = (int) (rightDip * density);
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
