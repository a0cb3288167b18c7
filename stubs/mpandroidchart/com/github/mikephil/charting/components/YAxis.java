// Stand-in for MPAndroidChart's YAxis (not served): the chart's value axis settings.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
