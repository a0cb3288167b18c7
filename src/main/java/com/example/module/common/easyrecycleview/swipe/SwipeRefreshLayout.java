/*
 * Subclasses the support-library pull-to-refresh layout, adding only its two constructors and no
 * behaviour of its own.
 */
package com.example.module.common.easyrecycleview.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh container of EasyRecyclerView; it is the support library's one, so it takes
 * the v4 OnRefreshListener.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
