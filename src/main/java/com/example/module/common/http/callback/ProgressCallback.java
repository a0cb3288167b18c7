/*
 * Abstract upload listener split by thread: percent and byte counts while sending, then a file
 * path with its HttpInfo at the end.
 */
package com.example.module.common.http.callback;

import com.example.module.common.http.HttpInfo;

/**
 * Upload callback: progress arrives on the main thread, the final reply (success or failure) on
 * the HTTP thread.
 */
public abstract class ProgressCallback {
    public abstract void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done);

    public abstract void onResponseSync(String filePath, HttpInfo info);
}
