// Stand-in for Sketch's DisplayOptions (not served): the images shown while loading and on error.
package me.panpf.sketch.request;

public class DisplayOptions {

    private int loadingImage;
    private int errorImage;

    public DisplayOptions setLoadingImage(int drawableResId) {
        loadingImage = drawableResId;
        return this;
    }

    public DisplayOptions setErrorImage(int drawableResId) {
        errorImage = drawableResId;
        return this;
    }

    public int getLoadingImage() {
        return loadingImage;
    }

    public int getErrorImage() {
        return errorImage;
    }
}
