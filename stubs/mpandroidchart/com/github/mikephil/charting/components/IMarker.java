// Stand-in for MPAndroidChart's IMarker (not served): what a chart shows over a tapped point.
package com.github.mikephil.charting.components;

public interface IMarker {
}
