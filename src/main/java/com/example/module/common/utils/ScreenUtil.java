/*
 * Reads the display width in pixels from the context's resource display metrics.
 */
package com.example.module.common.utils;

import android.content.Context;

public class ScreenUtil {

    /**
     * Screen width in px.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
