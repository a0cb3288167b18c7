/*
 * A custom view that draws a vertical column of strings, with the middle row in a darker paint and
 * framed by two lines. The shown row is initPosition plus totalScrollY converted to rows. Drags
 * add to totalScrollY directly, while a fling hands off to an InertiaTimerTask run every 10 ms on
 * a daemon Timer. The main-thread handler redraws on message 1000 and settles on 2000. Settling
 * folds the pixel offset into whole rows, so totalScrollY returns to 0.
 */
package com.example.module.common.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 滚轮: items are drawn in a column, the middle row is the selected one. totalScrollY is the
 * offset from initPosition in pixels; a fling runs InertiaTimerTask until it slows down.
 */
public class WheelView extends View {

    /**
     * Rows that fit in the measured height. onDraw paints one extra row above and below them,
     * seven in all, so partial rows scroll in smoothly.
     */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * java.util.Timer tasks run on the timer's own thread, so redraw and settle requests come
     * through this main-looper handler. Any other what value is ignored.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                invalidate();
            } else if (msg.what == 2000) {
                settle();
            }
        }
    };

    /**
     * Pixels scrolled since initPosition was last set. A positive value brings later items into
     * the middle.
     */
    int totalScrollY;
    /** Read by InertiaTimerTask; no wheel here loops, so a fling bounces back at the ends. */
    boolean isLoop;
    /**
     * Row height, 2.2 times the text size. Every pixel-to-row conversion divides by it.
     */
    float itemHeight;
    int initPosition;

    private List<String> items = new ArrayList<>();
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private Timer timer;
    private TimerTask task;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 18 sp converted to pixels, so the text follows the user's font scale.
        float textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(Color.parseColor("#333333"));
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(Color.parseColor("#AAAAAA"));
        paintOuter.setTextAlign(Paint.Align.CENTER);
        itemHeight = textSize * 2.2f;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling, so the finger takes over at the current
                // offset.
                cancelFuture();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old y minus the new y, so dragging upward scrolls toward later
                // items. The fractional part is dropped on each event.
                totalScrollY += (int) distanceY;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                task = new InertiaTimerTask(WheelView.this, velocityY);
                // One Timer per view, created on the first fling and reused. Only the task is
                // replaced, and the timer lives until detach.
                if (timer == null) {
                    timer = new Timer(true);
                }
                timer.schedule(task, 0, 10);
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        this.items = items;
        invalidate();
    }

    /**
     * Jumps to an exact row with no scroll offset. An out-of-range position is stored as given and
     * clamped only when read.
     */
    public void setCurrentItem(int position) {
        cancelFuture();
        initPosition = position;
        totalScrollY = 0;
        invalidate();
    }

    /** The item in the middle row. */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Example: itemHeight 50, initPosition 3 and totalScrollY 130 give 3 + round(2.6) = 6,
        // which is then clamped to the last index.
        int position = initPosition + Math.round(totalScrollY / itemHeight);
        return Math.max(0, Math.min(count - 1, position));
    }

    int getItemsCount() {
        return items.size();
    }

    void cancelFuture() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /** Snaps the middle row onto the nearest item. */
    private void settle() {
        int current = getCurrentItem();
        // Storing the clamped index also pulls an over-scrolled wheel back to its first or last
        // item.
        initPosition = current;
        totalScrollY = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height; resolveSize lets an exact or at-most parent size override
        // that.
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // A drag released with no fling task snaps here. When a fling has started a task, no snap
        // happens at this point.
        if (event.getAction() == MotionEvent.ACTION_UP && task == null) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the fling and the timer thread so nothing keeps posting redraws for a detached
        // view.
        cancelFuture();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // floor, not a cast, so a negative scroll still splits into a whole row and a positive
        // remainder. Example: totalScrollY -70 with itemHeight 50 gives first -2 and offset 30.
        int first = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - first * itemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = initPosition + first + i;
            // Rows past either end are left blank, which lets the first and last items sit in the
            // middle.
            if (position < 0 || position >= count) {
                continue;
            }
            float rowCenter = centerY + i * itemHeight - offset;
            // Only the row within half a row of the centre gets the dark paint.
            Paint paint = Math.abs(rowCenter - centerY) < itemHeight / 2 ? paintCenter : paintOuter;
            // Moves the baseline by half the ascent-to-descent span so the glyphs are centred
            // vertically on rowCenter.
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(position), getWidth() / 2f, baseline, paint);
        }
        // The two lines are one row apart and frame the middle row.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintOuter);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintOuter);
    }
}
