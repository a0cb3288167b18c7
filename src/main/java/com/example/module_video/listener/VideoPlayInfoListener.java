/*
 * Has a single completion event; no position or error arrives this way.
 */
package com.example.module_video.listener;

/**
 * Told when PlayerView's media has played to its end.
 */
public interface VideoPlayInfoListener {
    void onPlayCompleted();
}
