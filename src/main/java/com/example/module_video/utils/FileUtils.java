/*
 * Downloads a URL into a named file in a folder. It skips the download when a non-empty file of
 * that name already exists. The body is streamed into a sibling ".part" file, which is renamed
 * onto the final name only after the whole body has been read, so the final name never holds a
 * half-written download.
 */
package com.example.module_video.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches course files. Call it off the main thread.
 */
public class FileUtils {

    /**
     * Saves url as dirPath/fileName. Returns 1 when that file is already there, 0 when it was
     * downloaded, -1 on failure (nothing is left behind then).
     */
    public static int downFile(String url, String dirPath, String fileName) {
        File file = new File(dirPath, fileName);
        // A zero-length file counts as missing and is fetched again.
        if (file.exists() && file.length() > 0) {
            return 1;
        }
        // The temporary name sits in the same folder, so the rename below stays within one
        // directory.
        File part = new File(dirPath, fileName + ".part");
        try {
            // Creates any missing folders of the path and has no effect when they already exist.
            new File(dirPath).mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 s to connect; the 30 s read timeout is the longest wait between reads, not
            // a limit on the whole body.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status but 200 counts as failure, before anything has been written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return -1;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            conn.disconnect();
            // Returns 0 only once the rename has put the finished file under its real name.
            return part.renameTo(file) ? 0 : -1;
        } catch (Exception e) {
            e.printStackTrace();
            part.delete();
            return -1;
        }
    }
}
