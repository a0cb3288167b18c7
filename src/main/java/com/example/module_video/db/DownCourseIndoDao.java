/*
 * Stores one row per downloaded course in downCourseTable, keeping the course description and its
 * list of file download records as JSON text. Inserts and updates serialize through JsonUitl,
 * while the find methods parse with Gson, so both must agree on the JSON shape of CourseInfo and
 * DownFileInfo. Each method fetches the shared helper, opens the database, runs one statement and
 * closes the database in finally, so no connection stays open between calls. Updates filter by
 * course and the current username; lookups and deletes use the course id alone.
 */
package com.example.module_video.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.downmanager.DownFileInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DownCourseIndoDao {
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
    public DownCourseIndoDao(){
        // Fetches the helper at construction only when a user is logged in; otherwise getHelper
        // loads it on first use.
        if(User.getInstance().getUsername()!=null){
            helper = BaseDBHelper.getinstance();
        }
    }
    //插入数据
    public void insertDownCoureseInfo(String userId, String courseId,  CourseInfo courseListinfo,List<DownFileInfo> infoLists){
        // Both objects are serialized before the database is opened, so a serialization exception
        // leaves no transaction open.
        String courseListInfo= JsonUitl.objectToString(courseListinfo);
        String infolist= JsonUitl.objectToString(infoLists);
        if(getHelper()==null)return;
        //得到一个可写的数据库
        SQLiteDatabase db = getHelper().getWritableDatabase();
        //开启一个事务
        db.beginTransaction();
        try {
            //创建插入数据
            ContentValues values = new ContentValues();
            values.put("userId", userId);
            values.put("courseId", courseId);
            values.put("courseListInfo", courseListInfo);
            values.put("infoLists", infolist);
            // This is a plain insert with no uniqueness check, so calling it twice for the same
            // course gives two rows.
            db.insert(BaseDBHelper.DOWNCOURSE_TABLE, null, values);
            // Without this mark, endTransaction rolls the insert back, which is what happens when
            // anything above throws.
            db.setTransactionSuccessful();
        }catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
            db.close();
        }
    }

    //更新
    public void updateDownCoureseInfo(String courseId, CourseInfo courseListinfo){
        if(getHelper()==null)return;
        String courseListInfo= JsonUitl.objectToString(courseListinfo);
        String userName=User.getInstance().getUsername();
        SQLiteDatabase db=getHelper().getWritableDatabase();
        try {
            ContentValues values = new ContentValues();

            values.put("courseListInfo", courseListInfo);
            // Only courseListInfo changes; infoLists keeps its stored value. A row changes only if
            // it was inserted under the username that is logged in now.
            db.update(BaseDBHelper.DOWNCOURSE_TABLE, values, "courseId=? and userId=?", new String[]{courseId,userName});
        }catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }
        Log.e("updateDownCoureseInfo",courseId+"=="+User.getInstance().getUsername()+"=="+courseListInfo);
    }
    //删除数据
    public void deleteDownInfoByName(String courseId){
        if(getHelper()==null)return;
        //得到一个可写的数据库
        SQLiteDatabase db = getHelper().getWritableDatabase();
        // Removes every row for the course, whatever userId it was stored with, because only
        // courseId is matched.
        db.delete(BaseDBHelper.DOWNCOURSE_TABLE, "courseId=?", new String[]{courseId});
        db.close();
        Log.e("DownCourseIndoDao","deleteDownInfoByName");
    }

    //查询单个课程信息
    public CourseInfo findCourseInfo(String courseId){
        if(getHelper()==null)return null;
        SQLiteDatabase db=getHelper().getReadableDatabase();
        String courseinfo = null;
        CourseInfo courseListInfo=null;
        Cursor cursor = null;
        try {
            cursor = db.query(BaseDBHelper.DOWNCOURSE_TABLE,new String[]{"courseListinfo"},"courseId=?",new String[]{courseId},null,null,null);
            // If several rows share the course id, the last one read wins.
            while(cursor.moveToNext()) {
                courseinfo = cursor.getString(0);
            }
            Gson gson=new Gson();
            // When no row matches, courseinfo stays null, so the method returns null rather than
            // an empty object.
            if (courseinfo!=null){
                courseListInfo = gson.fromJson(courseinfo, CourseInfo.class);//gson解析
                Log.e("findCourseInfo",courseId+"=="+courseListInfo.toString());
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            if (cursor != null){
                cursor.close();
            }
        }
        return courseListInfo;
    }
    //查询课程下载列表
    public List<CourseInfo> findCourseList(String userId){
        Gson gson=new Gson();
        CourseInfo courseListInfo=null;
        List<CourseInfo> CourseList=null;
        if(getHelper()==null)return null;
        SQLiteDatabase db=getHelper().getReadableDatabase();
        Cursor cursor = null;
        try {
            // SQLite column names are case-insensitive, so "courseListinfo" reads the
            // courseListInfo column.
            cursor = db.query(BaseDBHelper.DOWNCOURSE_TABLE,new String[]{"courseListinfo"},"userId=?",new String[]{userId},null,null,null);
             if (cursor != null){
                 // The list is created only after the query succeeds. A table with no rows for the
                 // user gives an empty list, and a JSON error partway returns the rows parsed so
                 // far.
                 CourseList=new ArrayList<>();
                 while(cursor.moveToNext()) {
                    String courseinfo = cursor.getString(0);
                    courseListInfo = gson.fromJson(courseinfo, CourseInfo.class);//gson解析
                     CourseList.add(courseListInfo);
                   }
             }

        }catch (JsonSyntaxException e) {
            e.printStackTrace();
        }finally {
        db.close();
        if (cursor != null){
            cursor.close();
        }
    }
        return CourseList;
    }
    //查询下载课程列表
    public List<DownFileInfo> findCourseInfoList(String courseId){
        if(getHelper()==null)return null;
        SQLiteDatabase db=getHelper().getReadableDatabase();
        String courseinfo = "";
        Cursor cursor = null;
        List<DownFileInfo> list=new ArrayList<DownFileInfo>();
        try {
            cursor = db.query(BaseDBHelper.DOWNCOURSE_TABLE,new String[]{"infoLists"},"courseId=?",new String[]{courseId},null,null,null);
            // Reads only the first matching row; with none, courseinfo stays the empty string.
            if(cursor.moveToNext()) {
                courseinfo = cursor.getString(0);
            }
            Gson gson=new Gson();
            Type type = new TypeToken<List<DownFileInfo>>(){}.getType();
            // The TypeToken keeps the element type, so Gson builds DownFileInfo objects rather
            // than generic maps. Gson returns null for an empty string, so a course with no row
            // yields null here.
            list = gson.fromJson(courseinfo, type);//gson解析
        }catch (JsonSyntaxException e) {
            e.printStackTrace();
        }finally {
            db.close();
            if (cursor != null){
                cursor.close();
            }
        }
        return list;
    }
}
