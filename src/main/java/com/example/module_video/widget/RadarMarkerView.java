/*
 * A chart marker whose content is the layout the caller passes in; it adds nothing to the
 * library's MarkerView.
 */
package com.example.module_video.widget;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The marker shown at a tapped radar point, built from the given layout.
 */
public class RadarMarkerView extends MarkerView {

    public RadarMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
