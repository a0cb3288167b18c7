/*
 * Holds one vertex position and a touch radius, all in pixels, and tests whether a touch falls
 * inside that circle.
 */
package com.example.module_video.widget;

/**
 * Where one radar vertex is drawn on screen, with the radius that counts as touching it.
 */
public class RadarPointBean {
    private float x;
    private float y;
    private float radius;

    public RadarPointBean(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    public boolean isIn(float touchX, float touchY) {
        float dx = touchX - x;
        float dy = touchY - y;
        // Squared distances avoid a square root, and the edge counts as inside. With radius 32, an
        // offset of (20, 24) gives 976 ≤ 1024 and is in; (20, 25) gives 1025 and is out.
        return dx * dx + dy * dy <= radius * radius;
    }
}
