/*
 * Per-page loading indicator. Every call carries the page position, so one instance can track
 * several pages.
 */
package com.example.module.common.transferee.style;

import android.widget.FrameLayout;

/**
 * Shows the loading progress of the image on one page of the viewer.
 */
public interface IProgressIndicator {

    void attach(int position, FrameLayout parent);

    void onProgress(int position, int percent);

    void onFinish(int position);
}
