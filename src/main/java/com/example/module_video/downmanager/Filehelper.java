/*
 * File-system helpers used by the download code: counting and listing files in a folder, measuring
 * and formatting sizes, taking a URL's extension, deleting folder trees, checking free space, and
 * creating the app's data folder. Most members use one shared instance, while sendMsg, getDataPath
 * and setNoMediaPath are static. Size text comes either from the platform Formatter or from
 * convertFileSize's own 1024-based rules.
 */
package com.example.module_video.downmanager;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.annotation.RequiresApi;
import android.text.format.Formatter;
import android.util.Log;

import com.example.module.common.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件处理
 */

public class Filehelper {

    private static Filehelper mInstance=new Filehelper();

    public static Filehelper getInstance(){
        return mInstance;
    }

    /**
     * 指定目录下指定后缀的文件的数量
     * @param Path,Extendsion
     */

    public int GetMp4Num(String Path, String Extendsion) {
        int num=0;
        File file = new File(Path);
        if (!file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) { // 判断是文件还是文件夹
                String name = files[i].getPath();
                // The last Extendsion.length() characters of the path are lower-cased before
                // comparing, so Extendsion must be given in lower case. For example, "A.MP4"
                // matches ".mp4", but nothing matches ".MP4".
                String sub = name.substring((name.length() - Extendsion.length())).toLowerCase();
                if (sub.equals(Extendsion)) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * 把字节数转换为可读的大小字符串
     */
    public String convertFileSize(long size) {
        long kb = 1024;
        long mb = (kb * 1024);
        long gb = (mb * 1024);
        // Units step by 1024. For example, 1536 gives "1.5 KB", and 150 MB gives f = 150 > 100,
        // which prints "150 MB" with no decimals.
        if (size >= gb) {
            return String.format("%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else
            return String.format("%d B", size);
    }

    /**
     * 计算文件的大小
     */
    public String getFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            // A missing path or a directory gives a size of 0, which is formatted like any other
            // size.
            if (file.exists() && file.isFile()) {
                blockSize = file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        String sizeString = Formatter.formatFileSize(BaseApplication.getIns().getApplicationContext(), blockSize);
        return sizeString;
    }

    /**
     * 读取文件类型后缀
     */
    public String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // A dot at the very end is not treated as an extension. In that case, as with no dot
            // at all, the whole input is returned. For example, "a/b.mp4" gives "mp4".
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * 删除所有的文件
     */
    public void deleteAllFiles(File root) {
        // listFiles returns null for a plain file, so the recursive call on a file skips the loop
        // and deletes the file with root.delete(). The later f.delete() then finds nothing to
        // remove. The root folder is removed as well.
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        root.delete();
    }

    /**
     * 指定目录下不是某种格式的文件的数量
     for example
     GetNotTempNum(path,".temp");
     */
    public int GetNotTempNum(String Path, String Contain) {
        int num=0;
        File file = new File(Path);
        if (!file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) { // 判断是文件还是文件夹
                String name = files[i].getPath();
                // The whole path is tested, not just the name. For example, "x/a.mp4.temp" is not
                // counted for ".temp", and if the folder path itself contains the text, no file is
                // counted.
                if (!name.contains(Contain)) {
                    num++;
                }
            }
        }
        return num;
    }

    /*
    * 判断当前系统是否有sd卡插入
    * */
    public boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /*
    * 获得sd卡剩余存储空间，存储被模拟时返回0
    * */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public long getAvailableExternalMemorySize() {
        long size = 0;
        //Environment.MEDIA_MOUNTED:是否装载
        Boolean e = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        //Environment.isExternalStorageRemovable():sd卡是否可移除
        Boolean r = Environment.isExternalStorageRemovable();
        //Environment.isExternalStorageEmulated():sd卡是否被模拟
        boolean p = Environment.isExternalStorageEmulated();
        //返回系统外部储存设备的目录（目前：sdcard）
        File gesd = Environment.getExternalStorageDirectory();
        Environment.getExternalStorageDirectory().getFreeSpace();
        // On emulated storage this returns 0 without measuring. Otherwise the free space is free
        // blocks times block size, for example 1000 × 4096 = 4,096,000 bytes.
        if (!p) {
            File file = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(file.getAbsolutePath());
            long availableBlocks = stat.getAvailableBlocksLong();
            long blockSize = stat.getBlockSizeLong();
            return availableBlocks * blockSize;
        }
        return size;
    }

    /*
    * 获得机身内存剩余空间
    * */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public long getAvailableInternalMemorySize(Context context) {
        // This measures the file system that holds the app's cache directory, using the same
        // blocks-times-block-size product.
        File file = context.getCacheDir();// 获取机身内存的路径
        StatFs stat = new StatFs(file.getAbsolutePath());// 获取指定路径下对应的文件系统
        long availableBlocks = stat.getAvailableBlocksLong();// 获取空闲的数据块个数
        long blockSize = stat.getBlockSizeLong();// 获取每一个数据块的大小
        return availableBlocks * blockSize;
}

    /**
     * 用Handler将发送数据
     * */
    public static void sendMsg(int what, Handler handler){
        // Only the what code is set, so the receiving Handler can tell messages apart only by that
        // number.
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            // Any exception while checking is reported the same as a missing file.
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    public int fileNum(String strfile){
        File file=new File(strfile);
        if(!file.exists()){
            return 0;
        }
        File[] files=file.listFiles();
        // Subfolders are counted as well as files.
        return files.length;
    }
    public List<String> fileNamesList(String strfile){
        List<String> fileNamelist=new ArrayList<>();
        File file=new File(strfile);
        if(!file.exists()){
            // A missing folder gives null, while an empty folder gives an empty list, so callers
            // must handle both cases.
            return null;
        }
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            File f=files[i];
            fileNamelist.add(f.getName());
        }
        return fileNamelist;
    }
    public static String getDataPath() {
        String path = Environment.getExternalStorageDirectory()
                .toString() + File.separator + "neijiang" + File.separator
                + "data" + File.separator;
        // mkdirs also creates missing parents, so making the .nomedia folder first also creates
        // the data folder itself, and the following check normally finds it already there.
        setNoMediaPath(path);// 创建.nomedia目录
        File file = new File(path);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        return path;
    }
    public static String setNoMediaPath(String path) {
        String noMediaPath = path + ".nomedia/";
        File file = new File(noMediaPath);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        return noMediaPath;
    }

}
