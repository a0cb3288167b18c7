/*
 * Draws a pill-shaped track and, over it from the left, a fill of the same shape whose width is
 * progress over max of the view's width; each setter redraws the view.
 */
package com.example.trainclass.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.trainclass.R;

/**
 * Progress bar drawn as a rounded rectangle: the track, and over it the part progress/max filled.
 */
public class RoundedRectangleView extends View {

    /**
     * The setters accept any value; onDraw clamps progress to max and skips the fill when either
     * one is zero or negative.
     */
    private int max = 100;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RoundedRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes both ends semicircles.
        float radius = getHeight() / 2f;
        // One rect is reused for the track and the fill, so drawing allocates nothing.
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(getResources().getColor(R.color.px_progress_track));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (max > 0 && progress > 0) {
            // Example: width 200, max 100 and progress 30 give right = 60; progress 150 is clamped
            // and fills the whole width.
            rect.right = getWidth() * Math.min(progress, max) / (float) max;
            paint.setColor(getResources().getColor(R.color.px_progress));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
