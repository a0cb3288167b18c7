/*
 * Stores and reads per-course, per-node video playback records in the nodeSaveTable SQLite table,
 * holding a user id, the paused position, a Data string and an isOffline flag. Each public method
 * first gets the shared BaseDBHelper through getHelper, which fills the helper field on first use
 * if the constructor left it empty. The method then opens a database, runs one insert, update,
 * delete or query, and closes the database in a finally block. Records are addressed by courseId
 * plus nodeId, or in bulk by the isOffline flag. Insert adds a new row without checking for one,
 * while isExite reports whether a courseId and nodeId pair already has a row.
 */
package com.example.module_video.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.module.common.bean.User;

import java.util.ArrayList;
import java.util.List;

public class NodeSaveDao {
    //用户名+课程号+暂停节点+暂停时位置+暂停位置百分比
    String nodeSave = "create table nodeSaveTable(_id integer primary key autoincrement," +
            "userId varchar(50), " +
            "courseId varchar(50), " +
            "nodeId varchar(50), " +
            "nodePosition varchar(200), " +
            "Data varchar(200)," +
            "nodeList varchar(50),"+
            "isOffline varchar(50) )";

    /**
     * Shared helper, left null by the constructor when no user name is set and then filled lazily
     * by getHelper.
     */
    private BaseDBHelper helper;

    public NodeSaveDao() {
        // The helper is taken here only when a user name is present; otherwise the first getHelper
        // call fetches it.
        if (User.getInstance().getUsername() != null) {
            helper = BaseDBHelper.getinstance();
        }
    }

    /**
     * Returns the cached helper, fetching the shared instance on the first call; every method
     * treats a null result as no database and returns early with its default.
     */
    public BaseDBHelper getHelper() {
        if (helper == null) {
            helper = BaseDBHelper.getinstance();
        }
        return helper;
    }

    //插入：课程号,节点，位置,位置百分比，isOffline:离线
    public void insertVedioProgress(String userId,String courseId,String nodeId,int nodePositon,String Data,String isOffline){
        if (getHelper() == null) {
            return;
        }
        // The insert runs inside a transaction that is marked successful only after insert
        // returns, so endTransaction in finally commits it. If an exception skips
        // setTransactionSuccessful, endTransaction rolls the insert back. nodePositon goes into
        // the varchar nodePosition column as an int value.
        SQLiteDatabase sqLiteDatabase = getHelper().getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("userId", userId);
            contentValues.put("courseId", courseId);
            contentValues.put("nodeId", nodeId);
            contentValues.put("nodePosition", nodePositon);
            contentValues.put("Data", Data);
            contentValues.put("isOffline", isOffline);
            // No existence check is made, so two calls for the same course and node leave two
            // rows.
            sqLiteDatabase.insert("nodeSaveTable", null, contentValues);
            sqLiteDatabase.setTransactionSuccessful();
            Log.e("insertVedioProgress",courseId+":"+nodeId+":"+Data+":"+isOffline);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        }
        Log.e("insertVedioProgress",Data);
    }

    /**
     * Overwrites position, Data and isOffline on every row matching both courseId and nodeId, and
     * stamps userId with the current user's name rather than a caller value. If no row matches,
     * nothing is written and no row is created.
     */
    public void updateVedioProgress(String courseId,String nodeId,int nodePositon,String Data,String isOffline ){
        if (getHelper() == null) {
            return;
        }
        SQLiteDatabase sqLiteDatabase = getHelper().getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("userId", User.getInstance().getUsername());
            contentValues.put("nodePosition", nodePositon);
            contentValues.put("Data", Data);
            contentValues.put("isOffline", isOffline);
            sqLiteDatabase.update("nodeSaveTable", contentValues, "courseId=? and nodeId =?", new String[]{courseId, nodeId});
            Log.e("update离线保存",courseId+":"+nodeId+":"+isOffline+"=="+Data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }
    }

    //删除该课程号和节点的记录
    public void deleteofflineInfo(String courseId, String nodeId) {
        if (getHelper() == null) {
            return;
        }
        // The database is opened inside try so that a failure to open is caught, and finally
        // closes it only if it was actually obtained.
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getHelper().getWritableDatabase();
            // Removes every row for the pair, whatever its user or isOffline flag.
            sqLiteDatabase.delete("nodeSaveTable", "courseId=? and nodeId=?", new String[]{courseId,nodeId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        Log.e("多视频deleteofflineInfo",""+courseId+nodeId);
    }

    //按离线标志删除记录
    public void deleteofflineInfo(String isOffset) {
        // Holds the deleted-row count for the log; it stays 0 if the helper call or delete throws.
        int delete=0;
        if (getHelper() == null) {
            return;
        }
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getHelper().getWritableDatabase();
            // Deletes every row carrying this isOffline value, across all courses and nodes.
            delete = sqLiteDatabase.delete("nodeSaveTable", "isOffline=?", new String[]{isOffset});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        Log.e("多视频delete",""+delete);
    }

    //isOffset : 离线/在线
    public ArrayList<List<String>> findCourselist(String isOffset){
        Cursor cursor = null;
        List<String> list;
        // Each inner list holds three strings in a fixed order: courseId, nodeId, Data. Null is
        // returned only when no helper is available; a failing query returns the rows read so far,
        // possibly an empty list.
        ArrayList<List<String>> arrayList = new ArrayList<List<String>>();
        if (getHelper() == null) {
            return null;
        }
        SQLiteDatabase sqLiteDatabase = getHelper().getReadableDatabase();
        try {
            // For example, with rows (c1, n1, d1, flag A) and (c2, n2, d2, flag B), passing A
            // returns [[c1, n1, d1]].
            cursor = sqLiteDatabase.query("nodeSaveTable", new String[]{"courseId","nodeId","Data"}, "isOffline=?", new String[]{isOffset}, null, null, null);
            while (cursor.moveToNext()) {
                list =new ArrayList<String>();
                String courseId = cursor.getString(0);
                String nodeId=cursor.getString(1);
                String data=cursor.getString(2);
                list.add(courseId);
                list.add(nodeId);
                list.add(data);
                arrayList.add(list);
                Log.e("findCourselist",list.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.close();
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }


    //查找位置
    public int findPosition(String courseId){
        Cursor cursor = null;
        // -1 is returned when there is no helper, no matching row, or a failed query.
        int nodePositon=-1;
        if (getHelper() == null) {
            return -1;
        }
        SQLiteDatabase sqLiteDatabase = getHelper().getReadableDatabase();
        try {
            cursor = sqLiteDatabase.query("nodeSaveTable", new String[]{"nodePosition"}, "courseId=?", new String[]{courseId}, null, null, null);
            // Matching is by courseId alone and only the first row the cursor yields is read. With
            // rows for node n1 at 120 and node n2 at 300, the result is 120 if n1's row comes
            // first. getInt turns the stored text back into an int.
            if (cursor.moveToNext()) {
                nodePositon=cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.close();
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.e("findPosition",courseId+":"+nodePositon);
        return nodePositon;
    }

    public boolean isExite(String courseId, String nodeId) {
        boolean isExite = false;
        Cursor cursor = null;
        if (getHelper() == null) {
            return false;
        }
        SQLiteDatabase sqLiteDatabase = getHelper().getReadableDatabase();
        try {
            // True once any matching row has a non-null userId, so rows inserted with a null
            // userId do not count. The loop keeps scanning after a match but never resets the
            // result to false.
            cursor = sqLiteDatabase.query("nodeSaveTable", new String[]{"userId"}, "courseId=? and nodeId=?", new String[]{courseId, nodeId}, null, null, null);
            while (cursor.moveToNext()) {
                String userId = cursor.getString(0);
                if (userId != null) {
                    isExite = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.close();
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExite;
    }
}
