/*
 * Lays out children left to right, wrapping to a new line when the next one would pass the inner
 * width, and can cap the visible lines at MAX_LINES. Both onMeasure and onLayout call lines to
 * assign each child a line, then use state to decide how many lines show. Children on hidden lines
 * get zero-size bounds. setAdapter inflates one child per list item, toggle switches between
 * collapsed and expanded, and an optional target view is shown only when the content has more than
 * MAX_LINES lines.
 */
package com.example.module_article.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 流式布局：children wrap into lines. Collapsed it shows at most MAX_LINES lines and the target
 * view ("更多") only while lines are hidden; expanded it shows them all.
 */
public class FlowLayout extends ViewGroup {

    private static final int MAX_LINES = 2;

    /** true: expanded. */
    private boolean state;
    /** 1: the views of a line are centred on the line's middle; else they sit at its top. */
    private int alignByCenter;
    private View targetView;
    private final int spacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gap between neighbouring children and between lines, 8dp converted to pixels: at density
        // 2.0 it is 16px.
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public interface ItemView<T> {
        void getCover(T item, ViewHolder holder, View inflate, int position);
    }

    public static class ViewHolder {
        private final View view;

        public ViewHolder(View view) {
            this.view = view;
        }

        public void setText(int viewId, String text) {
            ((TextView) view.findViewById(viewId)).setText(text);
        }
    }

    /**
     * Discards the current children before inflating, so each call replaces the content, and list
     * must not be null. Inflating against this layout without attaching lets the item root's
     * layout size be read, and the callback fills the view before addView.
     */
    public <T> void setAdapter(List<T> list, int layoutRes, ItemView<T> itemView) {
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View inflate = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
            itemView.getCover(list.get(i), new ViewHolder(inflate), inflate, i);
            addView(inflate);
        }
    }

    /**
     * Only flips the mode and relayouts; the mode is not reset when setAdapter replaces the
     * children.
     */
    public void toggle() {
        state = !state;
        requestLayout();
    }

    public boolean isState() {
        return state;
    }

    public void setAlignByCenter(int alignByCenter) {
        this.alignByCenter = alignByCenter;
        requestLayout();
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
        requestLayout();
    }

    /** The line of each child (-1 when it is hidden) for the given width; returns the number of lines. */
    private int lines(int width, int[] lineOf) {
        int line = 0;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int w = getChildAt(i).getMeasuredWidth();
            if (x > 0 && x + w > width) {
                line++;
                x = 0;
            }
            lineOf[i] = line;
            x += w + spacing;
        }
        // With no children there are no lines, rather than one empty line.
        return getChildCount() == 0 ? 0 : line + 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Children may be no wider than the inner width and may take any height.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int[] lineOf = new int[getChildCount()];
        int count = lines(width, lineOf);
        int shown = state ? count : Math.min(count, MAX_LINES);
        // At least one slot, so the array is valid even with no children.
        int[] heights = new int[Math.max(count, 1)];
        for (int i = 0; i < getChildCount(); i++) {
            heights[lineOf[i]] = Math.max(heights[lineOf[i]], getChildAt(i).getMeasuredHeight());
        }
        int height = getPaddingTop() + getPaddingBottom();
        // Only shown lines count, with one spacing between neighbours: three lines of 30px with
        // spacing 8, collapsed, give 30 + 8 + 30 = 68 plus padding.
        for (int l = 0; l < shown; l++) {
            height += heights[l] + (l > 0 ? spacing : 0);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // Depends only on the line count, not on state, so the target view stays visible after
        // expanding as well.
        final int visibility = count > MAX_LINES ? VISIBLE : GONE;
        // The change is posted to run after this pass instead of altering another view while
        // measuring. It is posted only when the visibility actually differs, so repeated measures
        // do not queue it again.
        if (targetView != null && targetView.getVisibility() != visibility) {
            post(new Runnable() {
                @Override
                public void run() {
                    targetView.setVisibility(visibility);
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lines are recomputed from the final width the parent gives.
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int[] lineOf = new int[getChildCount()];
        int count = lines(width, lineOf);
        int shown = state ? count : Math.min(count, MAX_LINES);
        int top = getPaddingTop();
        int x = getPaddingLeft();
        int line = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (lineOf[i] >= shown) {
                // Children past the shown lines get empty bounds and so draw nothing, yet stay
                // attached.
                child.layout(0, 0, 0, 0);
                continue;
            }
            if (lineOf[i] != line) {
                // Lines are numbered in child order, so on reaching the next line the top moves
                // down by the finished line's height plus spacing.
                top += lineHeight + spacing;
                x = getPaddingLeft();
                line = lineOf[i];
                lineHeight = 0;
            }
            if (lineHeight == 0) {
                // Scans forward once, at the first child of the line, to find its tallest child.
                // This works because the children of one line are always contiguous.
                for (int j = i; j < getChildCount() && lineOf[j] == line; j++) {
                    lineHeight = Math.max(lineHeight, getChildAt(j).getMeasuredHeight());
                }
            }
            // Centring example: in a 40px line a 20px child sits at top + 10.
            int y = alignByCenter == 1 ? top + (lineHeight - child.getMeasuredHeight()) / 2 : top;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
        }
    }
}
