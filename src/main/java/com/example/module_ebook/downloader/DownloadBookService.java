/*
 * Android service with no work of its own: cancel has an empty body and binding is refused.
 */
package com.example.module_ebook.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Book download service, started and stopped with the book screens. Nothing in the app queues a
 * download yet, so there is nothing for it to run or cancel.
 */
public class DownloadBookService extends Service {

    public static void cancel() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
