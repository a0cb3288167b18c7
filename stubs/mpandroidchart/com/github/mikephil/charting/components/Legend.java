// Stand-in for MPAndroidChart's Legend (not served): the legend's place and spacing settings.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendPosition { BELOW_CHART_CENTER }

    private LegendVerticalAlignment verticalAlignment;
    private LegendHorizontalAlignment horizontalAlignment;
    private LegendPosition position;
    private boolean drawInside;
    private float xEntrySpace = 6f;
    private float yEntrySpace;
    private float formSize = 8f;
    private float maxSizePercent = 0.95f;
    private float formToTextSpace = 5f;

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setPosition(LegendPosition position) {
        // Only stored; MPAndroidChart turns a position into the alignment, orientation and
        // draw-inside settings, overwriting earlier calls to those setters.
        this.position = position;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setMaxSizePercent(float maxSize) {
        maxSizePercent = maxSize;
    }

    public void setFormToTextSpace(float space) {
        formToTextSpace = space;
    }
}
