/*
 * Single-method callback for a finished PPT; ConnectionManager holds one instance of it.
 */
package com.example.module_video.listener;

public interface PPtCompleteListener {
    void onPPtComplete();
}
