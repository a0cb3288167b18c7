/*
 * Turns the values of a radar chart's first data set into screen coordinates, each with a touch
 * radius, so a touch can be tested against each vertex with RadarPointBean.isIn.
 */
package com.example.module_video.utils;

import com.example.module_video.widget.RadarPointBean;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen positions of radar chart points.
 */
public class RadarUtil {

    /**
     * Where each entry of the chart's first data set is drawn, index i = axis i. The web is
     * centred in the view with the radius of half its smaller side; axis 0 points up and the axes
     * follow clockwise, as the chart draws them.
     */
    public static List<RadarPointBean> computePosition(RadarChart chart) {
        List<RadarPointBean> points = new ArrayList<>();
        // A chart with no data or no data sets gives an empty list.
        if (chart.getData() == null || chart.getData().getDataSets().isEmpty()) {
            return points;
        }
        IRadarDataSet set = chart.getData().getDataSets().get(0);
        float centerX = chart.getWidth() / 2f;
        float centerY = chart.getHeight() / 2f;
        // Example: a 400 × 300 view gives centre (200, 150) and radius 150.
        float radius = Math.min(chart.getWidth(), chart.getHeight()) / 2f;
        float range = chart.getYAxis().getAxisMaximum() - chart.getYAxis().getAxisMinimum();
        // A y axis from 0 to 10 with that radius gives 15 px per unit; an empty or inverted range
        // puts every point on the centre.
        float factor = range > 0 ? radius / range : 0;
        // 16 dp in pixels, for example 32 px at density 2.
        float touchRadius = 16 * chart.getResources().getDisplayMetrics().density;
        int count = set.getEntryCount();
        for (int i = 0; i < count; i++) {
            RadarEntry entry = set.getEntryForIndex(i);
            // Screen y grows downward, so 270° points up and rising angles turn clockwise; with 5
            // entries, entry 1 sits at 342°.
            double angle = Math.toRadians(270 + 360f / count * i);
            // Distance from the centre grows with the value above the axis minimum: value 6 on a 0
            // to 10 axis gives r = 6 × 15 = 90 px.
            float r = (entry.getValue() - chart.getYAxis().getAxisMinimum()) * factor;
            points.add(new RadarPointBean(centerX + (float) (r * Math.cos(angle)),
                    centerY + (float) (r * Math.sin(angle)), touchRadius));
        }
        return points;
    }
}
