// Stand-in for MPAndroidChart's Easing (not served): the easing names the app passes to animations.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
