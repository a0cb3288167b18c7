/*
 * Saves a playback position per video in nodeProgressTable, keyed by course id and video id.
 * Progress is written as an integer into a varchar column and read back with getInt.
 * findNodeProgress returns -1 when no row exists. This tells a caller whether to use
 * addNodeProgress, which always inserts a new row, or updateNodeProgress, which only changes rows
 * that already exist.
 */
package com.example.module_video.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.module.common.bean.User;

/**
 *<p>
 *    desc: 非标准课程进度
 *<p>
 */


public class NodeProgressDao {
    String nodeProgress="create table nodeProgressTable(_id integer " +
            "primary key autoincrement," +
            "userId varchar(50),videoName varchar(50),videoID varchar(50),progress varchar(50))";
    /**
     * Stays null until the constructor or getHelper fetches the shared BaseDBHelper instance.
     */
    private BaseDBHelper helper;
    public BaseDBHelper getHelper(){
        if(helper==null){
            helper = BaseDBHelper.getinstance();
        }
        return helper;
    }
    public NodeProgressDao(){
        // Fetches the helper at construction only when a user is logged in; otherwise getHelper
        // loads it on first use.
        if(User.getInstance().getUsername()!=null){
            helper = BaseDBHelper.getinstance();
        }
    }
    /**
     * Inserts without checking for an existing row for this course and video, so repeated calls
     * store duplicate rows.
     */
    public void addNodeProgress(String userId,String courseId, String videoID, int progress){
        if(getHelper()==null)return;
        SQLiteDatabase db = getHelper().getWritableDatabase();
        db.beginTransaction();
        ContentValues values=new ContentValues();
        try{
            values.put("userId", userId);
            values.put("courseId", courseId);
            values.put("videoID", videoID);
            values.put("progress", progress);
            db.insert(BaseDBHelper.NODEPROGRESS_TABLE, null, values);
            db.setTransactionSuccessful();
            db.endTransaction();

        }catch (Exception e){
            e.printStackTrace();
        }finally{
            db.close();
        }
        Log.e("添加node视频进度", videoID + ":" + progress);
    }
    public int findNodeProgress(String courseId,String videoID){
        if(getHelper()==null){
            return -1;
        }
        SQLiteDatabase db=getHelper().getReadableDatabase();

        Cursor cursor = null;
        // -1 means no saved progress. It is also the result when the helper is missing or the
        // query throws.
        int progress=-1;
        try {
            cursor = db.query(BaseDBHelper.NODEPROGRESS_TABLE,new String[]{"progress"},"videoID= ? and courseId=?",new String[]{videoID,courseId},null,null,null);
            // If duplicate rows exist, the last one read wins.
            while(cursor.moveToNext()){
                // getInt converts the stored text, so a stored "4500" comes back as 4500.
                progress=cursor.getInt(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            if (cursor != null){
                cursor.close();
            }

        }
        Log.e("查询node视频进度", videoID + ":" + progress);
        return progress;
    }
    public void updateNodeProgress(String courseId,String videoID, int newProgress) {
        if(getHelper()==null){
            return;}
        SQLiteDatabase db = getHelper().getWritableDatabase();
        try{
            ContentValues values = new ContentValues();
            // Also rewrites userId to the current username on every matching row, although the
            // filter itself ignores the user.
            values.put("userId", User.getInstance().getUsername());
            values.put("progress", newProgress);
            // When no row matches, nothing changes, so the first save for a video must go through
            // addNodeProgress.
            db.update(BaseDBHelper.NODEPROGRESS_TABLE , values, "videoID=? and courseId=? ", new String[]{videoID,courseId});
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            db.close();
        }
        Log.e("更新node视频进度", videoID + ":" + newProgress);
    }
}
