/*
 * Lays rows out vertically as LinearLayoutManager does but reports that it cannot scroll
 * vertically, so the RecyclerView hands vertical drags to its scrolling parent.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list that does not scroll by itself: it lays out all its rows and scrolls with the
 * page around it.
 */
public class VerticalScrollLinearLayoutManager extends LinearLayoutManager {

    public VerticalScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
