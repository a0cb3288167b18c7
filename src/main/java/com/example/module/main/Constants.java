package com.example.module.main;

import android.os.Environment;

/**
 * 主模块常量
 */
public interface Constants {
    /**
     * 新版本安装包的保存目录
     */
    String APK_SAVE_PATH = Environment.getExternalStorageDirectory().getPath() + "/update";
}
