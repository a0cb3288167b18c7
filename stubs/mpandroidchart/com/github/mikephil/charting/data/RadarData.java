// Stand-in for MPAndroidChart's RadarData (not served): the data sets of a radar chart and how values show.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarData {

    private final List<IRadarDataSet> dataSets;
    private Typeface valueTypeface;
    private float valueTextSize;
    private boolean drawValues = true;
    private int valueTextColor;

    public RadarData(List<IRadarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<IRadarDataSet> getDataSets() {
        return dataSets;
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    public void setValueTextSize(float size) {
        // Kept on the data only; MPAndroidChart passes value settings on to each data set.
        valueTextSize = size;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
