/*
 * Lays items out in spanCount columns as GridLayoutManager does.
 */
package com.example.module.home;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that does not scroll by itself: it scrolls with the page around it.
 */
public class VerticalScrollGridLayoutManager extends GridLayoutManager {

    public VerticalScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returning false hands vertical drags to the RecyclerView's scrolling parent.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
