/*
 * Reports whole seconds, so anything below a second is lost to the receiver.
 */
package com.example.module_video.listener;

/**
 * Told the play position, in whole seconds, as the seek bar moves.
 */
public interface VideoProgressListener {
    void onVideoProgress(int currentTimeSeconds);
}
