/*
 * Records which courses have finished downloading, as rows of courseId and userId in
 * downFinishTable. addFinishCourse stamps each row with the current username, while
 * deleteFinishCourse and findFinishCourse match on courseId alone. Each call opens the shared
 * database and closes it before returning.
 */
package com.example.module_video.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.module.common.bean.User;

public class DownFinishCourseDao {
    private BaseDBHelper helper;
    public BaseDBHelper getHelper(){
        if(helper==null){
            helper = BaseDBHelper.getinstance();
        }
        return helper;
    }
    public DownFinishCourseDao(){
        if(User.getInstance().getUsername()!=null){
            helper = BaseDBHelper.getinstance();
        }
    }
    //插入数据
    public void addFinishCourse(String courseId){
        if(getHelper()==null)return;
        SQLiteDatabase db = getHelper().getWritableDatabase();
        db.beginTransaction();
        ContentValues values=new ContentValues();
        try{
            // The user comes from the logged-in session, not from a parameter.
            values.put("userId", User.getInstance().getUsername());
            values.put("courseId", courseId);
            // Adding the same course twice stores two rows; findFinishCourse still returns true,
            // and one deleteFinishCourse call removes both.
            db.insert(BaseDBHelper.DOWNFINISH_TABLE, null, values);
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            db.endTransaction();
            db.close();
        }
        Log.e("addFinishCourse",User.getInstance().getUsername()+":"+courseId);
    }
    public void deleteFinishCourse(String courseId){
        if(getHelper()==null)return;
        SQLiteDatabase db = getHelper().getWritableDatabase();
        try {
            // Removes the course's rows whatever userId they were stored with.
            db.delete(BaseDBHelper.DOWNFINISH_TABLE, "courseId=?", new String[]{courseId});
        }catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }
        Log.e("deleteFinishCourse",courseId);
    }

    public boolean findFinishCourse(String courseId){
        // A missing helper reads as "not finished".
        if(getHelper()==null)return false;
        SQLiteDatabase db=getHelper().getReadableDatabase();
        boolean isExite=false;
        Cursor cursor = null;
        try {
            cursor = db.query(BaseDBHelper.DOWNFINISH_TABLE,new String[]{"userId"},"courseId=?",new String[]{courseId},null,null,null);
            // Any matching row sets the flag; rows after the first change nothing.
            while(cursor.moveToNext()){
                isExite=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            if (cursor != null){
                cursor.close();
            }
        }
        Log.e("findFinishCourse",isExite+"");
        return isExite;
    }
}
