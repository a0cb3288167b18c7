/*
 * Holds one row view and gives subclasses a typed lookup of its child views, plus a setData hook
 * that the adapter calls on every bind. The base setData does nothing, so a subclass must override
 * it to fill the row.
 */
package com.example.module.common.easyrecycleview.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of one row of a RecyclerArrayAdapter; the adapter hands it its item through setData.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Inflates the row layout into parent without attaching it, so $ works right away. */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V $(@IdRes int id) {
        return (V) itemView.findViewById(id);
    }

    public void setData(M data) {
    }

    /** The index of this row's item in the adapter's data (the adapter has no header rows). */
    protected int getDataPosition() {
        // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or a layout
        // is still pending.
        return getAdapterPosition();
    }
}
