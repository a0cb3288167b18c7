/*
 * Creates and holds the per-user SQLite database that stores offline course downloads, paused
 * download files, finished-course ids and playback progress. The file name is the current user's
 * name followed by DB_NAME, so each user gets a separate database file. DAOs reach it through
 * getinstance, which lazily builds one shared helper from the application context. clearInstance
 * drops that helper, so the next getinstance call opens the file for whoever is then logged in.
 * onCreate runs every table script on a fresh file, and the DAOs pass the table-name constants to
 * insert, update, delete and query.
 */
package com.example.module_video.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.module.common.base.BaseApplication;
import com.example.module.common.bean.User;

public class BaseDBHelper extends SQLiteOpenHelper {
    /**
     * Table names used by the DAOs; each must match the name hard-coded in the matching
     * create-table script below, since the scripts do not use these constants.
     */
    public static final String DOWNCOURSE_TABLE="downCourseTable";
    public static final String DOWNFINISH_TABLE="downFinishTable";
    public static final String NSTDCPROGRESS_TABLE="nstdcProgressTable";
    public static final String PROGRESS_TABLE="nodeSaveTable";
    public static final String NODEPROGRESS_TABLE="nodeProgressTable";
    public static final String DOWNFILE_TABLE="downFileTable";
    /**
     * Only a suffix: the constructor puts the username in front, so user "u1" gets the file
     * "u1_jyzx.db".
     */
    public static final String DB_NAME="_jyzx.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade for existing files instead of
     * onCreate.
     */
    public static final int DB_VERSION=1;
/**下载课程信息**/
    String sqlDownInfo="create table downCourseTable(_id integer " +
            "primary key autoincrement," +
            "userId " +
            "varchar(50), " +
            "courseId varchar(50), " +
            "courseListInfo varchar(200)," +
            "infoLists varchar(200))";
    /**下完的课程id**/
    String downFinishCourse="create table downFinishTable(_id integer " +
            "primary key autoincrement," +
            "userId " +
            "varchar(50), " +
            "courseId varchar(50))";
    /**标准课程进度**/
    String nstdcProgress="create table nstdcProgressTable(_id integer " +
            "primary key autoincrement," +
            "userId " +
            "varchar(50)," +
            "courseId varchar(50)," +
            "progress varchar(50)," +
            "uptime varchar(50)," +
            "isOffline varchar(50))";
    /**录播对应进度章节进度数据**/
    String nodeSave="create table nodeSaveTable(_id integer " +
            "primary key autoincrement," +
            "userId " +
            "varchar(50), " +
            "courseId varchar(50), " +
            "nodeId varchar(50), " +
            "nodePosition varchar(200), " +
            "Data varchar(200)," +
            "isOffline varchar(50) " +")";

    /**视频id对应进度章节进度数据**/
    String nodeProgress="create table nodeProgressTable(_id integer " +
            "primary key autoincrement," +
            "userId varchar(50), " +
            "courseId varchar(50)," +
            "videoID varchar(50)," +
            "progress varchar(50))";

    /**下载暂停文件信息**/
    String downfilesave="create table downFileTable(_id integer " +
            "primary key autoincrement," +
            "userId " +
            "varchar(50), " +
            "courseName varchar(50),"+
            "downId "+
            "varchar(50), " +
            "DownFileInfo varchar(200))";
    /**
     * One helper is shared by every DAO until clearInstance resets it.
     */
    private static BaseDBHelper mInstance=null;
    public BaseDBHelper(Context context) {
        super(context, User.getInstance().getUsername()+DB_NAME, null, DB_VERSION);
    }
    public static BaseDBHelper getinstance(){
        if (mInstance==null){
            synchronized (BaseDBHelper.class){
                // Built from the application context, so the cached helper is not tied to any one
                // screen's lifetime.
                mInstance=new BaseDBHelper(BaseApplication.getIns().getApplicationContext());
            }

        }
        return mInstance;
    }
    public static void clearInstance(){
        // Call this after the logged-in user changes; otherwise the cached helper keeps using the
        // previous user's file.
        mInstance=null;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All six tables are created in one pass on a new file; order does not matter because no
        // table references another.
        db.execSQL(sqlDownInfo);
        db.execSQL(nodeSave);
        db.execSQL(downFinishCourse);
        db.execSQL(nstdcProgress);
        db.execSQL(nodeProgress);
        db.execSQL(downfilesave);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs the same create scripts as onCreate whenever the stored version differs from
        // DB_VERSION.
        if(newVersion!=oldVersion){
            db.execSQL(sqlDownInfo);
            db.execSQL(nodeSave);
            db.execSQL(downFinishCourse);
            db.execSQL(nstdcProgress);
            db.execSQL(nodeProgress);
            db.execSQL(downfilesave);
        }
    }
}
