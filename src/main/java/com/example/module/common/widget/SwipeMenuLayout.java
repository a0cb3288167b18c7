/*
 * Lays the children side by side in one row and shows the menu by scrolling the whole layout
 * sideways, so scrollX is the only open/closed state: 0 is closed and menuWidth is fully open.
 * onInterceptTouchEvent decides whether a gesture becomes a horizontal drag or passes to the
 * children. onTouchEvent moves scrollX with the finger and, on release, snaps it open or closed
 * with a 200 ms animation. downX, downY, lastX and dragging carry the gesture between the two
 * handlers, and each ACTION_DOWN resets them.
 */
package com.example.module.common.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row whose first child is the content and whose other children are a menu lying to the right
 * of it. Swiping the content to the left shows the menu; swiping back or tapping the content hides
 * it. In iOS style a tap on the content of an open row only closes the menu.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * When true, a touch that starts on the visible content of an open row is taken by this
     * layout, so the menu closes instead of the touch reaching the content.
     */
    private boolean ios = true;
    private boolean swipeEnable = true;
    /**
     * The sum of the menu children's measured widths, worked out again on each measure; it is also
     * the upper bound for scrollX.
     */
    private int menuWidth;
    /**
     * How far, in pixels, a finger must move before a swipe starts, taken from the system
     * configuration.
     */
    private int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuLayout setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    public SwipeMenuLayout setSwipeEnable(boolean enable) {
        swipeEnable = enable;
        // called on each bind: a recycled row starts closed
        scrollTo(0, 0);
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content always fills the layout's width; its height follows its own layout
            // params and sets the row's height.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
            height = content.getMeasuredHeight();
        }
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Menu children keep their own width but are forced to the content's height, so they
            // fill the row.
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed left to right from 0, so the menu starts just past the right
            // edge and is revealed by scrolling rather than by moving children.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    private void smoothTo(int x) {
        // Animates the scrollX property, which goes through View.setScrollX, from the current
        // position to x.
        ObjectAnimator.ofInt(this, "scrollX", getScrollX(), x).setDuration(200).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // an open row: in iOS style a tap on its content only closes the menu
                return ios && getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A drag starts only once horizontal travel passes the slop and exceeds vertical
                // travel, so vertical scrolling still reaches the parent. With a slop of 16,
                // moving 20 px across and 5 down starts a drag; 20 across and 30 down does not.
                if (swipeEnable && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    // Stops a scrolling parent, such as a list, from taking the rest of this
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                // Reached when the down was not intercepted, as when ios is false: a tap on the
                // visible content of an open row closes the menu, and the tap still goes on to the
                // content.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    smoothTo(0);
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Covers touches this layout handles from the start, such as one no child took or
                // one iOS style took; here only horizontal travel is checked against the slop.
                if (swipeEnable && !dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger left raises scrollX by the same amount, clamped to the
                    // range 0 to menuWidth: with scrollX at 40, lastX at 300 and x at 280, scrollX
                    // becomes 60.
                    scrollTo((int) Math.max(0, Math.min(menuWidth, getScrollX() + lastX - ev.getX())), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the menu snaps open if it was dragged past half its width and closed
                // otherwise: a 200 px menu at scrollX 120 opens and at 80 closes. A plain tap with
                // no drag always closes.
                smoothTo(dragging && getScrollX() > menuWidth / 2 ? menuWidth : 0);
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
