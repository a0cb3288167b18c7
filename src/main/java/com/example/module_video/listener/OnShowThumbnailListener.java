/*
 * Hands over PlayerView's cover ImageView so the caller chooses what it shows.
 */
package com.example.module_video.listener;

import android.widget.ImageView;

/**
 * Lets the caller fill PlayerView's cover image.
 */
public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
