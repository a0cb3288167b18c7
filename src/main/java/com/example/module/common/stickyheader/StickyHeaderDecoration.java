/*
 * Reserves space above the first row of each group and paints a header there. A row starts a group
 * when its header id differs from the row before. Header views are cached per id, and every time
 * one is used it is bound again and measured to the list width. Headers are drawn onto the canvas
 * by translation and never added as children. The first visible row always gets a header held at
 * the top, which moves up only as far as the next group's header requires.
 */
package com.example.module.common.stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first row of each group and keeps the current group's header pinned
 * at the top; the next group's header pushes it up.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    /** One header per header id: rows with the same id show the same header. */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    private boolean hasHeader(int position) {
        // Compares only neighbouring rows, so groups must be contiguous. An id that comes back
        // later starts a new visible group.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headers.put(id, holder);
        }
        View header = holder.itemView;
        // Bound on every call with the row's position, so the one holder cached for an id shows
        // data for the last position requested.
        adapter.onBindHeaderViewHolder(holder, position);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // UNSPECIFIED lets the header take its natural height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasHeader(position)) {
            // Pushes the first row of a group down by the header height, leaving room to draw the
            // header above it.
            outRect.top = getHeader(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The first visible child always gets a header, even in the middle of a group. Other
            // children get one only when they start a group.
            if (position == RecyclerView.NO_POSITION || (i > 0 && !hasHeader(position))) {
                continue;
            }
            View header = getHeader(parent, position);
            // Drawn in the gap that getItemOffsets left above the row.
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                // Held at the top once the row's header would scroll off.
                top = Math.max(0, top);
                // the next group's header pushes the pinned one up
                for (int j = 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION
                            && adapter.getHeaderId(nextPosition) != adapter.getHeaderId(position)) {
                        int nextTop = next.getTop() - getHeader(parent, nextPosition).getHeight();
                        // Example: a 40 px header and a next header top of 25 give top = min(0, 25
                        // - 40) = -15, so the pinned header slides out as the next one arrives.
                        top = Math.min(top, nextTop - header.getHeight());
                        break;
                    }
                }
            }
            // save and restore stop the translation from affecting later drawing.
            canvas.save();
            canvas.translate(0, top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
