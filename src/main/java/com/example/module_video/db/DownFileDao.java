/*
 * Keeps resume data for paused downloads in downFileTable, one row per download id holding a
 * DownFileInfo serialized as JSON. addDownFileInfo writes with Gson, updateDownFileInfo writes
 * with JsonUitl, and both find methods read back with JsonUitl, so the two serializers must
 * produce compatible JSON. Rows are removed by courseName and looked up by downId.
 * findDownFileInfoList gathers all of a user's rows into a map from downId to record. Each call
 * opens the shared database and closes it before returning.
 */
package com.example.module_video.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_video.downmanager.DownFileInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *<p>
 *    desc:断点下载
 *<p>
 */
public class DownFileDao {
    String downfilesave="create table downFileTable(_id integer " +
            "primary key autoincrement," +
            "userId " +
            "varchar(50), " +
            "courseId varchar(50),"+
            "downId "+
            "varchar(50), " +
            "DownFileInfo varchar(200))";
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
    public DownFileDao(){
        // Fetches the helper at construction only when a user is logged in; otherwise getHelper
        // loads it on first use.
        if(User.getInstance().getUsername()!=null){
            helper = BaseDBHelper.getinstance();
        }
    }
    /**
     * There is no check for an existing row with this downId, so a repeated add stores a second
     * row with the same id.
     */
    public void addDownFileInfo(String userId, String courseName, String downId, DownFileInfo DownFileInfo){
        if(getHelper()==null){
            Log.e("DownFileDao","getHelper()==null");
            return;
        }
        Gson gson=new Gson();
        String downfileinfo=gson.toJson(DownFileInfo);
        SQLiteDatabase db = getHelper().getWritableDatabase();
        //开启一个事务
        db.beginTransaction();
        ContentValues values=new ContentValues();
        try{

            values.put("userId", userId);
            values.put("courseName", courseName);
            values.put("downId", downId);
            values.put("DownFileInfo", downfileinfo);
            db.insert(BaseDBHelper.DOWNFILE_TABLE, null, values);
            // Only this mark makes endTransaction commit; if anything above throws, the insert is
            // rolled back.
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            db.endTransaction();
            db.close();
        }
        Log.e("addDownFileInfo",userId+":"+courseName+"downId"+downId+"DownFileInfo"+downfileinfo);
    }
    public void deleteDownFileInfo(String courseName){
        if(getHelper()==null)return;
        SQLiteDatabase db = getHelper().getWritableDatabase();
        try {
            // Deletes every paused-file row of the course, whatever userId it was stored with.
            db.delete(BaseDBHelper.DOWNFILE_TABLE, "courseName=?", new String[]{courseName});
        }catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }
        Log.e("deleteDownFileInfo",courseName);
    }

    public void updateDownFileInfo(String downId,DownFileInfo DownFileInfo){
        if(getHelper()==null)return;
        String downfileinfo= JsonUitl.objectToString(DownFileInfo);
        String userName=User.getInstance().getUsername();
        SQLiteDatabase db=getHelper().getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put("DownFileInfo", downfileinfo);
            // Matches both downId and the current username, so a row added under a different
            // userId value is left unchanged.
            db.update(BaseDBHelper.DOWNFILE_TABLE ,values,"downId=? and userId=?", new String[]{downId,userName});
        }catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }
        Log.e("updateDownFileInfo",":"+downId+":"+downfileinfo);
    }
    public DownFileInfo findDownFileInfo(String downId){
        if(getHelper()==null)return null;
        SQLiteDatabase db=getHelper().getReadableDatabase();
        DownFileInfo mdownFileInfo = null;
        Cursor cursor = null;
        try {
            cursor = db.query(BaseDBHelper.DOWNFILE_TABLE,new String[]{"DownFileInfo"},"downId=?",new String[]{downId},null,null,null);
           // If several rows share the downId, the last one read is returned; if none match, the
           // result is null.
           while(cursor.moveToNext()){
               String downFileInfo=cursor.getString(0);
               mdownFileInfo=(DownFileInfo) JsonUitl.stringToObject(downFileInfo,DownFileInfo.class);
           }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            if (cursor != null){
                cursor.close();
            }
        }
        return mdownFileInfo;
    }
    public HashMap<String,DownFileInfo> findDownFileInfoList(String userId){
        if(getHelper()==null)return null;
        SQLiteDatabase db=getHelper().getReadableDatabase();
        ArrayList<DownFileInfo> list=new ArrayList<DownFileInfo>();
        HashMap<String,DownFileInfo>	DownFileList=new HashMap<String,DownFileInfo>();
        Cursor cursor = null;
        try {
            cursor = db.query(BaseDBHelper.DOWNFILE_TABLE,new String[]{"downId","DownFileInfo"},"userId=?",new String[]{userId},null,null,null);
            while(cursor.moveToNext()){
                String downId=cursor.getString(0);
                String downFileInfo=cursor.getString(1);
                DownFileInfo mdownFileInfo=(DownFileInfo) JsonUitl.stringToObject(downFileInfo,DownFileInfo.class);
                // A repeated downId overwrites the earlier entry, so the map holds one record per
                // id.
                DownFileList.put(downId,mdownFileInfo);
            }
        } catch (Exception e) {
            // A failure partway returns the entries read so far. A user with no rows gets an empty
            // map, not null.
            e.printStackTrace();
        } finally {
            db.close();
            if (cursor != null){
                cursor.close();
            }
        }
        Log.e("findDownFileInfoList",DownFileList.toString());
        return DownFileList;
    }

}
