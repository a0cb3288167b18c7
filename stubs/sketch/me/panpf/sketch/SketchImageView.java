// Stand-in for Sketch's SketchImageView (not served): a small working replacement on Glide 3.7 with a plain zoomer.
package me.panpf.sketch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.zoom.ImageZoomer;

public class SketchImageView extends ImageView {

    private DisplayOptions options = new DisplayOptions();
    private final ImageZoomer zoomer = new ImageZoomer(this);

    public SketchImageView(Context context) {
        this(context, null);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(DisplayOptions options) {
        this.options = options;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomer.setEnabled(enabled);
    }

    public ImageZoomer getZoomer() {
        return zoomer;
    }

    /** Loads the image at uri (http(s), file or content address) into this view. */
    public void displayImage(String uri) {
        // Loading goes through Glide, where Sketch uses its own loading pipeline and caches.
        DrawableRequestBuilder<String> request = Glide.with(getContext()).load(uri);
        if (options.getLoadingImage() != 0) request.placeholder(options.getLoadingImage());
        if (options.getErrorImage() != 0) request.error(options.getErrorImage());
        request.into(this);
    }
}
