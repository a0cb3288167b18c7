/*
 * Stores course learning-progress rows in the nstdcProgressTable SQLite table, each holding a user
 * name, a progress value, a last-study time and an isOffline flag. Each method gets the shared
 * BaseDBHelper through getHelper, opens the database, performs one insert, update, delete or query
 * and closes it in finally. Rows are written by addNstdcProgress and changed by the two
 * updateProgress overloads, which are keyed on courseId alone. findProgress and findCourseNum read
 * them, and they are removed either per course and flag or in bulk by flag.
 */
package com.example.module_video.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.module.common.bean.User;

import java.util.HashMap;

public class NstdcProgressDao {
    //非双视频课程：用户名+课程号+进度+最后一次学习时间+isOffline:离线标志
    String nstdcProgress = "create table nstdcProgressTable(_id integer primary key autoincrement," +
            "userId varchar(50), " +
            "Course_Number varchar(50)，" +
            "progress varchar(50)，" +
            "uptime varchar(50)，" +
            "isOffline varchar(50))";
    /**
     * Shared helper, left null by the constructor when no user name is set and then filled lazily
     * by getHelper.
     */
    private BaseDBHelper helper;

    public NstdcProgressDao() {
        if (User.getInstance().getUsername() != null) {
            helper = BaseDBHelper.getinstance();
        }
    }

    /**
     * Fetches the shared instance on the first call; a null result makes the callers that check it
     * return early with their default.
     */
    public BaseDBHelper getHelper() {
        if (helper == null) {
            helper = BaseDBHelper.getinstance();
        }
        return helper;
    }

    //添加课程号学习进度,添加离线标志
    public void addNstdcProgress(String userId,String courseId,int progress,String uptime,String isOffset){
        if (getHelper() == null) {
            return;
        }
        // The transaction commits only when setTransactionSuccessful is reached; an exception
        // before it makes endTransaction in finally roll the insert back.
        SQLiteDatabase sqLiteDatabase = getHelper().getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("userId", userId);
            contentValues.put("courseId", courseId);
            // Progress goes in as an int, and findProgress reads it back with getInt.
            contentValues.put("progress", progress);
            contentValues.put("uptime",uptime);
            contentValues.put("isOffline",isOffset);
            // A new row is added even if the course already has one; findProgress then reports the
            // last row its cursor yields.
            sqLiteDatabase.insert("nstdcProgressTable", null, contentValues);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        }
        Log.e("添加单视频进度",courseId+":"+progress+":"+uptime+":"+isOffset);
    }

    //按课程号和离线标志删除
    public void deleteProgressfoByName(String courseId,String isOffset){
        // Deletes only rows where both courseId and the isOffline flag match, so a course's rows
        // under another flag survive.
        SQLiteDatabase sqLiteDatabase=getHelper().getWritableDatabase();
        try{
            sqLiteDatabase.delete("nstdcProgressTable", "courseId=? and isOffline=? ",new String[]{courseId,isOffset});
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            sqLiteDatabase.close();
        }
    }

    //按离线标志获取课程号及其学习时间
    public HashMap<String,String> findCourseNum(String isOffset){
        Cursor cursor = null;
        String courseId;
        // Maps courseId to uptime. When a course has several rows with the flag, the later row
        // read overwrites the earlier one, so rows (c1, t1) then (c1, t2) leave c1 mapped to t2.
        // Null is returned only when no helper exists.
        HashMap<String,String> nstdcCourseMap=new HashMap<String, String>();
        if (getHelper()==null){
            return null;
        }
        SQLiteDatabase sqLiteDatabase=getHelper().getReadableDatabase();
        //返回字段 查询条件 分组等
        try{
            cursor = sqLiteDatabase.query("nstdcProgressTable", new String[]{"courseId","uptime"}, "isOffline=?", new String[]{isOffset}, null, null, null);
            while(cursor.moveToNext()){
                    courseId = cursor.getString(0);
                    String uptime=cursor.getString(1);
                    nstdcCourseMap.put(courseId,uptime);
                }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            sqLiteDatabase.close();
            if (cursor!=null){
                cursor.close();
            }
        }
        return nstdcCourseMap;
    }

    //查询单视频的进度,有多条时取最后一条
    public int findProgress(String courseId){
        Cursor cursor = null;
        // -1 is returned when there is no helper, no matching row, or a failed query.
        int progress=-1;
        if (getHelper()==null){
            return -1;
        }
        SQLiteDatabase sqLiteDatabase=getHelper().getReadableDatabase();
        try{
            cursor= sqLiteDatabase.query("nstdcProgressTable", new String[]{"progress"}, "courseId=?", new String[]{courseId}, null, null, null);
            // Every matching row is read and each one overwrites progress, so rows of 40 then 75
            // for the same course return 75, the last value the cursor yields.
            while(cursor.moveToNext()){
                progress=cursor.getInt(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            sqLiteDatabase.close();
            if (cursor!=null){
                cursor.close();
            }
        }
        Log.e("查询单视频进度",courseId+":"+progress);
        return progress;
    }

    //更新进度
    public void updateProgress(String courseId,int newProgress,String time,String isOffset ){
        if (getHelper() == null) {
            return;
        }
        SQLiteDatabase sqLiteDatabase = getHelper().getWritableDatabase();
        // The update matches on courseId alone, so every row for the course, whatever its flag or
        // user, gets the new progress, time and flag and is stamped with the current user name.
        // With no matching row, nothing is inserted.
        ContentValues contentValues = new ContentValues();
        try {
            contentValues.put("userId", User.getInstance().getUsername());
            contentValues.put("progress", newProgress);
            contentValues.put("uptime",time);
            contentValues.put("isOffline",isOffset);
            sqLiteDatabase.update("nstdcProgressTable", contentValues, "courseId=?", new String[]{courseId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }
        Log.e("更新单视频进度",courseId+":"+newProgress+":"+time+":"+isOffset);
    }
    //更新离线标志
    public void updateProgress(String courseId,String isOffset ){
        if (getHelper() == null) {
            return;
        }
        SQLiteDatabase sqLiteDatabase = getHelper().getWritableDatabase();
        // Only the flag and userId change here; progress and uptime keep their stored values on
        // every row for the course.
        ContentValues contentValues = new ContentValues();
        try {
            contentValues.put("userId", User.getInstance().getUsername());
            contentValues.put("isOffline",isOffset);
            sqLiteDatabase.update("nstdcProgressTable", contentValues, "courseId=?", new String[]{courseId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }
        Log.e("离线单进度成功保存",courseId+"::"+isOffset);
    }

    //按离线标志删除记录
    public void deleteofflineInfo(String isOffset) {
        if (getHelper() == null) {
            return;
        }
        SQLiteDatabase sqLiteDatabase = getHelper().getWritableDatabase();
        try {
            // Removes every row carrying the flag, for all courses and users.
            sqLiteDatabase.delete("nstdcProgressTable", "isOffline=?", new String[]{isOffset});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }
        Log.e("单视频deleteofflineInfo","");
    }
}
