/*
 * Builder-style APK downloader. with() returns a new instance, the setters fill in the URL, target
 * path and callback, and startDownload must come last because it uses all three without null
 * checks. The transfer runs on a new plain thread with a fresh OkHttpClient. Progress, completion
 * and failure are all posted through a Handler on the main looper, while onStart fires
 * synchronously on the calling thread before the worker starts.
 */
package com.example.module.common.apkupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the APK on a background thread; every callback runs on the main thread.
 */
public class InstallUtils {

    /**
     * onLoading may fire many times, followed by either onComplete or onFail.
     */
    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);

        void cancle();
    }

    /**
     * Bound to the main looper, so posts from the worker thread always run on the UI thread,
     * whichever thread built the instance.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String apkUrl;
    private String apkPath;
    private DownloadCallBack callBack;

    private InstallUtils() {
    }

    public static InstallUtils with(Context context) {
        return new InstallUtils();
    }

    public InstallUtils setApkUrl(String url) {
        this.apkUrl = url;
        return this;
    }

    /** A file path ending in ".apk", or a folder that gets "update.apk". */
    public InstallUtils setApkPath(String path) {
        this.apkPath = path;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void startDownload() {
        // "/sdcard/x/app.apk" is used as given, while "/sdcard/x" becomes "/sdcard/x/update.apk".
        // The suffix check is case-sensitive, so a path ending ".APK" is treated as a folder.
        final File file = apkPath.endsWith(".apk") ? new File(apkPath) : new File(apkPath, "update.apk");
        callBack.onStart();
        new Thread() {
            @Override
            public void run() {
                try {
                    download(file);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onComplete(file.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    // Any Exception, including the IOException raised for a non-2xx reply, ends in
                    // one onFail call on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFail(e);
                        }
                    });
                }
            }
        }.start();
    }

    private void download(File file) throws IOException {
        // execute() blocks until the response headers arrive, which is why download only runs on
        // the worker thread.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).execute();
        try {
            if (!response.isSuccessful()) {
                // Non-2xx status codes become an IOException carrying the code, for example "HTTP
                // 404".
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length. total is then not positive, and
            // no progress callbacks are posted at all.
            final long total = response.body().contentLength();
            // Creates any missing parent folders; if that fails, the error shows up when the
            // FileOutputStream opens.
            file.getParentFile().mkdirs();
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                long lastPercent = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    current += len;
                    // one callback per whole percent, so the main thread is not flooded
                    if (total > 0 && current * 100 / total != lastPercent) {
                        // With total 1,000,000 bytes, the first 8192 bytes give 0 percent, which
                        // differs from the starting -1, so one callback fires. The next fires when
                        // current reaches 10,000 bytes (1 percent). Integer division caps the
                        // callbacks at 101, for 0 through 100 percent.
                        lastPercent = current * 100 / total;
                        // Copied into a final local, because the posted Runnable runs later while
                        // current keeps growing.
                        final long done = current;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onLoading(total, done);
                            }
                        });
                    }
                }
            } finally {
                // The output stream is closed even on failure; the input stream is released when
                // the response closes below.
                out.close();
            }
        } finally {
            response.close();
        }
    }
}
