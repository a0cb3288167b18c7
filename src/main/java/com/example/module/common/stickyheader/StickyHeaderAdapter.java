/*
 * Adapter-side hooks: getHeaderId groups rows, and the decoration keeps one holder per id and
 * binds it with a row's position before drawing.
 */
package com.example.module.common.stickyheader;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * What StickyHeaderDecoration reads: rows with the same header id share one header.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T holder, int position);
}
