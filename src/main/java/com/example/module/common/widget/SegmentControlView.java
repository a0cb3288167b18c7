/*
 * Reads its labels from a styled attribute, sizes itself from how many there are, draws one
 * bordered cell per label and tracks the selected cell from taps. selectedIndex starts at 0 and
 * changes only on a tap. onDraw fills the selected cell and inverts its text. onTouchEvent maps x
 * to a cell with the same equal-width slicing used for drawing.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.module.common.R;

/**
 * A row of segments, one selected. The labels come from the layout attribute scv_texts, separated
 * by "|" (e.g. app:scv_texts="未完成|已完成"). A tap on another segment reports its index, from 0.
 */
public class SegmentControlView extends View {
    private String[] texts;
    private int selectedIndex;
    private int color;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private OnSegmentChangedListener listener;

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled as soon as its one string is read; if the attribute is
        // missing there are no segments, and the view then draws nothing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentControlView);
        String value = a.getString(R.styleable.SegmentControlView_scv_texts);
        a.recycle();
        // split takes a regex, so the bar is escaped; "A|B|C" gives three labels, and a trailing
        // bar adds no empty label because split drops trailing empty strings.
        texts = value == null ? new String[0] : value.split("\\|");
        color = ContextCompat.getColor(context, R.color.colorPrimary);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 80dp per label and 32dp of height; resolveSize uses the parent's size under
        // EXACTLY and the smaller value under AT_MOST. Two labels at density 2 ask for 320 x 64
        // px.
        setMeasuredDimension(resolveSize((int) (texts.length * 80 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (texts.length == 0) {
            return;
        }
        // The border is 1dp thick; each rect is inset by half of it so the stroke, which is
        // centred on the edge, stays inside the view.
        float stroke = getResources().getDisplayMetrics().density;
        float width = (float) getWidth() / texts.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < texts.length; i++) {
            // Example: a width of 320 with two labels gives cells from 0 to 160 and from 160 to
            // 320, before the inset.
            rect.set(i * width + stroke / 2, stroke / 2, (i + 1) * width - stroke / 2, getHeight() - stroke / 2);
            paint.setColor(color);
            // The selected cell is filled and the others are only outlined. The style is reset to
            // FILL before drawText, and the text is white on the filled cell and in the primary
            // colour elsewhere.
            paint.setStyle(i == selectedIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            canvas.drawRect(rect, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == selectedIndex ? Color.WHITE : color);
            canvas.drawText(texts[i], rect.centerX(), baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && texts.length > 0) {
            // Same slicing as drawing: x at 200 on a 320-wide view with two labels gives 200/160 =
            // 1; the clamp covers a finger lifted outside the view.
            int index = (int) (event.getX() / ((float) getWidth() / texts.length));
            index = Math.max(0, Math.min(texts.length - 1, index));
            // A tap on the segment already selected does nothing, so the listener hears only real
            // changes.
            if (index != selectedIndex) {
                selectedIndex = index;
                invalidate();
                if (listener != null) {
                    listener.onSegmentChanged(index);
                }
            }
        }
        // Returning true for every event, including ACTION_DOWN, is what lets the view receive the
        // later ACTION_UP.
        return true;
    }

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }
}
