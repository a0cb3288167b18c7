// Stand-in for Sketch's ImageZoomer (not served): scales its ImageView's picture around a point.
package me.panpf.sketch.zoom;

import android.graphics.Matrix;
import android.widget.ImageView;

public class ImageZoomer {

    private final ImageView imageView;
    private boolean enabled;

    public ImageZoomer(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Only the scale type changes here; unlike Sketch's zoomer, no pinch or double-tap
        // gestures are handled.
        imageView.setScaleType(enabled ? ImageView.ScaleType.MATRIX : ImageView.ScaleType.FIT_CENTER);
    }

    /** Shows the picture at scale times its size, the point (focalX, focalY) staying in place; no animation here. */
    public boolean zoom(float scale, float focalX, float focalY, boolean animate) {
        if (!enabled) return false;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, focalX, focalY);
        imageView.setImageMatrix(matrix);
        return true;
    }
}
