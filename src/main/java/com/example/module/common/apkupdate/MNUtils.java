/*
 * Makes the APK world-readable and every ancestor folder world-executable, walking up until
 * getParentFile returns null, so another process can reach and read the file.
 */
package com.example.module.common.apkupdate;

import java.io.File;

public class MNUtils {

    /** Makes the APK readable by the package installer (and its folders passable). */
    public static void changeApkFileMode(File apkFile) {
        apkFile.setReadable(true, false);
        for (File dir = apkFile.getParentFile(); dir != null; dir = dir.getParentFile()) {
            dir.setExecutable(true, false);
        }
    }
}
