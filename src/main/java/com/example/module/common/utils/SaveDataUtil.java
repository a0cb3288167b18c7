/*
 * Keeps login and reminder settings in a preferences file named SAVE_PW, opened by each instance.
 * Each setter opens a fresh editor and calls commit, so the write finishes before the method
 * returns; getters fall back to false or an empty string when a key was never written. Some keys
 * are built by appending a fixed suffix to a caller key, which keeps a separate value per caller
 * key in one file.
 */
package com.example.module.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SaveDataUtil {
    private SharedPreferences sp;
    /**
     * Holds 0, the same value as Context.MODE_PRIVATE, so the file is private to this app.
     */
    private final int MODE_PRIVATE = 0x0000;

    @SuppressLint("CommitPrefEdits")
    public SaveDataUtil(Context ctx) {
        sp = ctx.getSharedPreferences("SAVE_PW", MODE_PRIVATE);
    }

    /**
     * 获取是否保存密码
     */
    public boolean getIsSavePw() {
        return sp.getBoolean("isSavePw", false);
    }

    public void setIsSavePw(boolean isSavePw) {
        Editor editor = sp.edit();
        editor.putBoolean("isSavePw", isSavePw);
        editor.commit();
    }

    /**
     * 存取账号和密码
     *
     * @param user
     * @param pw
     */
    public void setUserAndPw(String user, String pw) {
        Editor editor = sp.edit();
        editor.putString("USERNAME", user);
        editor.putString("PASSWORD", pw);
        // One commit covers both puts, so the name and password are stored as one batch.
        editor.commit();
    }

    /**
     * 获取用户名
     */
    public String getUserName() {
        return sp.getString("USERNAME", "");
    }

    /**
     * 获取密码
     */
    public String getPassWord() {
        return sp.getString("PASSWORD", "");
    }

    //按 key 保存功能数据
    public void setSaveFunction(String key, String jsonData) {

        Editor editor = sp.edit();
        // The stored key is the caller key plus FUNCTION; for example key "home" is saved as
        // "homeFUNCTION", and getFunctionData must be given the same key.
        editor.putString(key + "FUNCTION", jsonData);
        editor.commit();
    }

    //按 key 获取功能数据
    public String getFunctionData(String key) {

        return sp.getString(key + "FUNCTION", "");
    }

    /**
     * 是否退出账号
     *
     * @param isOut
     */
    public void setOutLogin(boolean isOut) {
        Editor editor = sp.edit();
        editor.putBoolean("isOut", isOut);
        editor.commit();
    }

    public boolean getOutLogin() {
        return sp.getBoolean("isOut", false);
    }

    /**
     * 设置是否开启指纹登录
     *
     * @param isFingerprint
     */
    public void setIsFingerprint(String key, boolean isFingerprint) {
        Editor editor = sp.edit();
        // Stored under the caller key plus IsFingerprint, so each key has its own flag, which
        // defaults to false.
        editor.putBoolean(key + "IsFingerprint", isFingerprint);
        editor.commit();
    }

    public boolean getIsFingerprint(String key) {
        return sp.getBoolean(key + "IsFingerprint", false);
    }

    /**
     * 设置是否提醒加入党组织
     *
     * @param remindJoinParty
     */
    public void setNoRemindJoinParty(boolean remindJoinParty) {
        Editor editor = sp.edit();
        editor.putBoolean("NoRemindJoinParty", remindJoinParty);
        editor.commit();
    }

    public boolean getNoRemindJoinParty() {
        return sp.getBoolean("NoRemindJoinParty", false);
    }

    /**
     * 设置提醒加入党组织 更改日期
     *
     * @param date
     */
    public void setNoRemindJoinPartyDate(String date) {
        Editor editor = sp.edit();
        // The date is kept as the caller's string with no parsing, so the getter returns exactly
        // what was passed, or an empty string if it was never set.
        editor.putString("NoRemindJoinPartyDate", date);
        editor.commit();
    }

    public String getNoRemindJoinPartyDate() {
        return sp.getString("NoRemindJoinPartyDate", "");
    }

    /**
     * 设置是否提醒登录人生日
     *
     * @param remindPersonBirthday
     */
    public void setNoRemindPersonBirthday(boolean remindPersonBirthday) {
        Editor editor = sp.edit();
        editor.putBoolean("NoRemindPersonBirthday", remindPersonBirthday);
        editor.commit();
    }

    public boolean getNoRemindPersonBirthday() {
        return sp.getBoolean("NoRemindPersonBirthday", false);
    }

    /**
     * 设置是否提醒登录人生日  更改日期
     *
     * @param date
     */
    public void setNoRemindPersonBirthdayDate(String date) {
        Editor editor = sp.edit();
        editor.putString("NoRemindPersonBirthdayDate", date);
        editor.commit();
    }

    public String getNoRemindPersonBirthdayDate() {
        return sp.getString("NoRemindPersonBirthdayDate", "");
    }

}
