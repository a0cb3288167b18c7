/*
 * Flattens sections into one RecyclerView list. Subclasses report the section count, the items per
 * section and whether each section has a footer. This class maps every flat position back to a
 * section and index, then calls the matching header, item or footer hook to create and bind.
 * Nothing is cached, so each lookup walks the sections from the start and always uses the
 * subclass's current counts.
 */
package com.example.module.common.sectionRecycleview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Lays sections out as one list: for each section its header, its items, then its footer if it
 * has one.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only these three view types exist. Each create hook receives the matching constant as its
     * viewType.
     */
    private static final int TYPE_SECTION_HEADER = -1;
    private static final int TYPE_SECTION_FOOTER = -2;
    private static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    /** {section, index}: index -1 is the header, index == item count is the footer. */
    private int[] locate(int position) {
        // Subtracts each section's block until the position falls inside one, so the cost grows
        // with the section index. Example: section 0 has 2 items and a footer, section 1 has 1
        // item. Position 5 becomes 4, then 2, then 1 in section 0, then 0 in section 1, which
        // gives {1, 0}.
        for (int section = 0; section < getSectionCount(); section++) {
            if (position == 0) {
                return new int[]{section, -1};
            }
            position--;
            int count = getItemCountForSection(section);
            if (position < count) {
                return new int[]{section, position};
            }
            position -= count;
            if (hasFooterInSection(section)) {
                if (position == 0) {
                    return new int[]{section, count};
                }
                position--;
            }
        }
        // Reached for any position at or beyond getItemCount(). The message shows what is left
        // after subtracting every section, not the original position.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int total = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // One header, the items and an optional footer per section. This must match how locate
            // walks the sections, or positions near the end will throw.
            total += 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        if (place[1] < 0) {
            return TYPE_SECTION_HEADER;
        }
        // The footer's index equals the item count, one past the last item, so it never clashes
        // with an item index.
        return place[1] == getItemCountForSection(place[0]) ? TYPE_SECTION_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * Each cast assumes the holder came from the create hook for its view type. A holder of
     * another class throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        if (place[1] < 0) {
            onBindSectionHeaderViewHolder((H) holder, place[0]);
        } else if (place[1] == getItemCountForSection(place[0])) {
            onBindSectionFooterViewHolder((F) holder, place[0]);
        } else {
            onBindItemViewHolder((VH) holder, place[0], place[1]);
        }
    }
}
