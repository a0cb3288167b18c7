/*
 * Wraps one SharedPreferences file held in static fields, so every caller shares the same
 * preferences object and the same editor. init must run once before any getter or putter, or
 * checkInit throws. Strings pass through DESUtil by default: putString encrypts before writing and
 * getString decrypts after reading, while other types are stored as they are. Every write calls
 * apply, so the in-memory value changes at once and the disk write happens in the background.
 */
package com.example.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences工具类
 */
public class SPTool {
    /**
     * Set together by init and never reset; the single editor is reused by every put, clear and
     * remove.
     */
    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;


    private SPTool() {

    }

    /**
     * 如果使用SPTool,该方法必须在application中初始化下
     * @param context
     * @param SP_NAME  使用的SP表名
     */
    public static void init(Context context,String SP_NAME){
        // Only the first call opens a file; a later init with another SP_NAME is ignored while
        // both fields are set.
        if (editor == null || sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            editor = sp.edit();
        }
    }

    /**
     * 校验是否在全局application中进行了初始化
     */
    private static void checkInit() {
        if (editor == null || sp == null) {
            throw new IllegalArgumentException("使用SPTool之前，应该在application中调用init()方法初始化");
        }
    }

    //获取配置信息

    /**
     * 获取int类型值
     *
     * @param key    键
     * @param defVal 默认值
     * @return 默认值或者存储数据值
     */
    public static int getInt(String key, int defVal) {
        checkInit();
        int res;
        try {
            res = sp.getInt(key, defVal);
        } catch (ClassCastException e) {
            // Reached when the key holds a value of another type, such as a string, which is then
            // read with decryption and parsed; text that is not a number throws
            // NumberFormatException. The default goes in as text: with defVal 10 and a stored
            // "10", getString sees it equal to the default and returns "10" without decryption,
            // giving 10.
            res = Integer.parseInt(getString(key, String.valueOf(defVal)));
        }
        return res;
    }

    /**
     * 获取字符串值
     *
     * @param key    键
     * @param defVal 默认值
     * @return 默认值或者存储数据值
     */
    public static String getString(String key, String defVal) {
        return getString(key, defVal, true);
    }

    /**
     * 获取字符串值
     *
     * @param key    键
     * @param defVal 默认值
     * @return 默认值或者存储数据值
     */
    public static String getString(String key, String defVal, boolean isNeedDecrypt) {
        checkInit();
        String res = sp.getString(key, defVal);
        // TextUtils.equals also treats two nulls as equal, so a missing key with a null default
        // returns null without reaching DESUtil.
        if (TextUtils.equals(res, defVal)) {
            return defVal;
        }
        if (isNeedDecrypt) {
            return DESUtil.decrypt(res);
        }
        return res;
    }

    /**
     * 获取Boolean值
     *
     * @param key    键
     * @param defVal 默认值
     * @return 默认值或者存储数据值
     */
    public static boolean getBoolean(String key, boolean defVal) {
        checkInit();
        // Unlike getInt, this getter has no fallback, so a value stored under another type ends in
        // the exception from SharedPreferences.
        return sp.getBoolean(key, defVal);
    }

    /**
     * 获取long值
     *
     * @param key    键
     * @param defVal 默认值
     * @return 默认值或者存储数据值
     */
    public static long getLong(String key, long defVal) {
        checkInit();
        return sp.getLong(key, defVal);
    }

    /**
     * 获取float值
     *
     * @param key    键
     * @param defVal 默认值
     * @return 默认值或者存储数据值
     */
    public static float getFloat(String key, float defVal) {
        checkInit();
        return sp.getFloat(key, defVal);
    }

    //存储相关配置

    /**
     * 存储int值
     *
     * @param key 键
     * @param val 值
     */
    public static void putInt(String key, int val) {
        checkInit();
        editor.putInt(key, val);
        editor.apply();
    }

    /**
     * 存储字符串值
     *
     * @param key 键
     * @param val 值
     */
    public static void putString(String key, String val) {
        putString(key, val, true);
    }

    /**
     * 存储字符串值
     *
     * @param key 键
     * @param val 值
     */
    public static void putString(String key, String val, boolean isNeedAES) {
        checkInit();
        // When the flag is false the value is written as given, and it must then be read back with
        // isNeedDecrypt false.
        if (isNeedAES) {
            val = DESUtil.encrypt(val);
        }
        editor.putString(key, val);
        editor.apply();
    }

    /**
     * 存储Boolean值
     *
     * @param key 键
     * @param val 值
     */
    public static void putBoolean(String key, boolean val) {
        checkInit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    /**
     * 存储float值
     *
     * @param key 键
     * @param val 值
     */
    public static void putFloat(String key, float val) {
        checkInit();
        editor.putFloat(key, val);
        editor.apply();
    }

    /**
     * 存储long值
     *
     * @param key 键
     * @param val 值
     */
    public static void putLong(String key, long val) {
        checkInit();
        editor.putLong(key, val);
        editor.apply();
    }

    //清除相关配置

    /**
     * 清空sp
     */
    public static void clear() {
        checkInit();
        editor.clear();
        editor.apply();
    }

    /**
     * 删除指定值
     *
     * @param key 键
     */
    public static void remove(String key) {
        checkInit();
        editor.remove(key);
        editor.apply();
    }
}
