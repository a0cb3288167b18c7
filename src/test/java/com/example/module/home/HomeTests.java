/*
 * Shared helpers that host the home fragment in an activity and tap its entrance grid, for tests
 * that start from the home tab.
 */
package com.example.module.home;

import android.view.View;
import android.view.ViewGroup;

import static com.example.app.TestHelper.host;
import static com.example.app.TestHelper.waitFor;

/** The home tab, from which the home and article screens are opened. */
public class HomeTests {

    /** The home tab in a plain activity, as the main screen hosts it; returns its view. */
    public static View home() {
        HomeFragment fragment = HomeFragment.newInstance();
        host(fragment);
        // getView is non-null here only because host has taken the fragment through view creation.
        return fragment.getView();
    }

    /** Taps an entrance of the home tab's grid (0 排行 ... 4 导学). */
    public static void tapEntrance(View home, int position) throws Exception {
        final ViewGroup grid = home.findViewById(R.id.homeNSGv);
        // Waiting until the grid has more children than position keeps getChildAt from returning
        // null on a grid not yet filled.
        waitFor(() -> grid.getChildCount() > position);
        grid.getChildAt(position).performClick();
    }
}
