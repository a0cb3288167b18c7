/*
 * Draws one loading pie per pager page. attach adds a centred 50 dp PieView to the page and
 * records it under the page position in a SparseArray. onProgress stores the percent on that view
 * and redraws it. onFinish takes the view out of both the map and its parent. Calls for a position
 * that has no pie are ignored, so onProgress before attach, or a second onFinish, does nothing.
 */
package com.example.module.common.transferee.style.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.module.common.transferee.style.IProgressIndicator;

/**
 * A pie in the middle of the page that fills as the image loads, removed when it is done.
 */
public class ProgressPieIndicator implements IProgressIndicator {

    private final SparseArray<PieView> pies = new SparseArray<>();

    @Override
    public void attach(int position, FrameLayout parent) {
        // Clears any pie left from an earlier attach to the same position, so attaching again
        // never stacks two views on one page.
        onFinish(position);
        // 50 dp in pixels, e.g. 150 px at density 3.0; the cast truncates any fraction.
        int size = (int) (50 * parent.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.CENTER;
        PieView pie = new PieView(parent.getContext());
        pie.setLayoutParams(lp);
        parent.addView(pie);
        pies.put(position, pie);
    }

    @Override
    public void onProgress(int position, int percent) {
        PieView pie = pies.get(position);
        if (pie != null) {
            pie.percent = percent;
            pie.invalidate();
        }
    }

    @Override
    public void onFinish(int position) {
        PieView pie = pies.get(position);
        if (pie != null) {
            // Removed from the map before the view is detached, so later onProgress calls for this
            // position find nothing.
            pies.remove(position);
            if (pie.getParent() != null) {
                ((ViewGroup) pie.getParent()).removeView(pie);
            }
        }
    }

    static class PieView extends View {
        int percent;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        PieView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The stroke is a twentieth of the width, e.g. 7.5 px for a 150 px view, and the oval
            // is inset by that much on every side.
            float stroke = getWidth() / 20f;
            oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            canvas.drawOval(oval, paint);
            paint.setStyle(Paint.Style.FILL);
            // The sweep starts at -90 degrees (12 o'clock) and turns 3.6 degrees per percent, so
            // 25 gives a quarter wedge and 100 a full disc. useCenter true makes it a wedge rather
            // than an arc, and it is filled with the white paint left from the ring.
            canvas.drawArc(oval, -90, percent * 3.6f, true, paint);
        }
    }
}
