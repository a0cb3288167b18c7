/*
 * Process-wide maps shared by the download code, both keyed by course name + downName, e.g. course
 * "Java" and downName "12" give "Java12".
 */
package com.example.module_video.downmanager;

import java.util.HashMap;

import org.xutils.common.Callback;

/**
 * 下载的键值对
 */

public class DownInfoList {
    public static HashMap<String, Callback.Cancelable> downloadInfoMap=new HashMap<>();

    public static HashMap<String, DownFileInfo> downMap=new HashMap<>();

}
