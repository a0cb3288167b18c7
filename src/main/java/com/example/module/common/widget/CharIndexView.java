/*
 * Draws 27 index characters stacked evenly down the view and maps the touch position to one of
 * them. onDraw and onTouchEvent cut the height into the same equal rows, so the drawn letter and
 * the reported letter line up. current remembers the last reported index, so a moving finger fires
 * callbacks only when it crosses into a new row.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical bar of index letters. While touched it reports the letter under the finger; when the
 * touch ends it reports null to onCharIndexSelected.
 */
public class CharIndexView extends View {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 stands for no letter under the finger; every real index from 0 to 26 differs from it, so
     * the first touch always reports.
     */
    private int current = -1;
    private OnCharIndexChangedListener listener;

    public CharIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnCharIndexChangedListener(OnCharIndexChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / CHARS.length();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < CHARS.length(); i++) {
            // Centres each glyph in its row: ascent is negative, so subtracting half of ascent
            // plus descent moves the baseline down from the row's middle by half the glyph height.
            float baseline = itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(String.valueOf(CHARS.charAt(i)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: with a height of 540 and y at 100, 100/540*27 gives 5, the letter F; a
                // finger dragged above or below the view yields an out-of-range index that the
                // next line clamps.
                int index = (int) (event.getY() / getHeight() * CHARS.length());
                index = Math.max(0, Math.min(CHARS.length() - 1, index));
                if (index != current) {
                    current = index;
                    if (listener != null) {
                        listener.onCharIndexChanged(CHARS.charAt(index));
                        // Both callbacks fire on every change, first with the char and then with
                        // the same letter as a String.
                        listener.onCharIndexSelected(String.valueOf(CHARS.charAt(index)));
                    }
                }
                return true;
            // Any other action, such as up or cancel, ends the selection: current is cleared so
            // the next press reports again, and null tells the listener that nothing is selected.
            default:
                current = -1;
                if (listener != null) {
                    listener.onCharIndexSelected(null);
                }
                return true;
        }
    }

    public interface OnCharIndexChangedListener {
        void onCharIndexChanged(char currentIndex);

        void onCharIndexSelected(String currentIndex);
    }
}
