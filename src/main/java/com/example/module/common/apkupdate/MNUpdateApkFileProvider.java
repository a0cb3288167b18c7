package com.example.module.common.apkupdate;

import android.support.v4.content.FileProvider;

/**
 * Hands the downloaded APK to the installer as a content:// URI (authority
 * "&lt;package&gt;.fileProvider", paths in res/xml/mn_update_file_paths.xml).
 */
public class MNUpdateApkFileProvider extends FileProvider {
}
