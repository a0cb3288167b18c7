/*
 * Lists the logged-in user's downloaded courses, lets the user select and delete them, and shows
 * free internal storage. onResume reloads the list from the course DAO and builds an adapter whose
 * checkbox and swipe-delete callbacks record positions in hashMap. The delete dialog's confirm
 * button walks that map. For each marked course it pauses and unregisters the downloads, deletes
 * the database rows and the course folder, and then drops the rows from courseList. The flag field
 * marks edit mode and also decides whether closing the dialog clears the selection, so the edit
 * toggle and the dialog must keep it in step.
 */
package com.example.module_video.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.base.BaseApplication;
import com.example.module.common.bean.User;
import com.example.module_video.Constants;
import com.example.module_video.R;
import com.example.module_video.adapter.Down_SwipeAdapter;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.db.DownCourseIndoDao;
import com.example.module_video.db.DownFileDao;
import com.example.module_video.db.DownFinishCourseDao;
import com.example.module_video.downmanager.DownFileInfo;
import com.example.module_video.downmanager.DownInfoList;
import com.example.module_video.downmanager.DownManager;
import com.example.module_video.downmanager.Filehelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path string
 * rather than by class.
 */
@Route(path = "/video/DownloadActivity")
public class DownloadActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        x.Ext.init(BaseApplication.getIns());
        downCourseIndoDao = new DownCourseIndoDao();
        downFinishCourseDao = new DownFinishCourseDao();
        downFileDao = new DownFileDao();
        // initview only binds views and listeners; loading data waits for onResume, so the list is
        // rebuilt each time the screen comes back.
        initview();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning here always rebuilds the list and the adapter from
        // the database.
        initdata();
        // Edit mode, the selection map and the all-select state are reset here.
        flag = false;
        hashMap.clear();
        allSelect = false;
        download_allselect.setText("全选");
    }

    private ImageView back;
    private ImageView download_nodata;
    private DownCourseIndoDao downCourseIndoDao;
    private DownFinishCourseDao downFinishCourseDao;
    private DownFileDao downFileDao;
    private TextView down_edit;
    private RecyclerView download_rlv;
    private List<CourseInfo> courseList = new ArrayList<>();
    private Down_SwipeAdapter downloadAdapter;
    private TextView down_space;
    private TextView download_allselect;
    private LinearLayout download_delLayout;
    private TextView download_del;
    /**
     * True while edit mode is on, with the delete bar shown and swipe disabled. The dialog's
     * dismiss listener also reads it to decide whether a selection survives a cancelled dialog.
     */
    private boolean flag = false;

    private void initview() {

        back = (ImageView) findViewById(R.id.download_back);
        download_nodata = (ImageView) findViewById(R.id.download_nodata);
        back.setOnClickListener(this);
        down_edit = (TextView) findViewById(R.id.down_edit);
        download_rlv = (RecyclerView) findViewById(R.id.download_rlv);
        download_rlv.setLayoutManager(new LinearLayoutManager(this));
        download_rlv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        down_space = (TextView) findViewById(R.id.down_space);
        download_allselect = (TextView) findViewById(R.id.download_allselect);
        download_delLayout = (LinearLayout) findViewById(R.id.download_delLayout);
        download_del = (TextView) findViewById(R.id.download_delete);

        down_edit.setOnClickListener(this);
        download_allselect.setOnClickListener(this);
        download_del.setOnClickListener(this);
    }

    /**
     * Maps positions in courseList to their checked state, and only true entries count as
     * selected. Positions go stale when courseList changes, so onResume and the delete confirm
     * both clear the map.
     */
    HashMap<Integer, Boolean> hashMap = new HashMap<>();

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initdata() {
        courseList = downCourseIndoDao.findCourseList(User.getInstance().getUsername());
        // With no courses, the placeholder image shows, the edit button hides, and no new adapter
        // is built.
        if (courseList.size() == 0) {
            download_nodata.setVisibility(View.VISIBLE);
            down_edit.setVisibility(View.GONE);
        } else {
            Log.e("courseList", "" + courseList.size());
            download_nodata.setVisibility(View.GONE);
            down_edit.setVisibility(View.VISIBLE);
            // A fresh adapter is built on each load, and its callbacks are registered again below.
            downloadAdapter = new Down_SwipeAdapter(this, courseList);
            download_rlv.setAdapter(downloadAdapter);
            downloadAdapter.setCheckInterface(new Down_SwipeAdapter.CheckInterface() {
                @Override
                public void checkGroup(int position, boolean isChecked) {
                    hashMap.put(position, isChecked);
                }
            });

            downloadAdapter.setOnDelListener(new Down_SwipeAdapter.onSwipeListener() {
                @Override
                public void onDel(int pos) {
                    // A swipe delete marks only that row and opens the confirm dialog right away.
                    hashMap.put(pos, true);
                    dialog();
                }
            });
        }

        // Free internal storage in bytes, turned into a readable size string by
        // Formatter.formatFileSize for the footer.
        long DataTotalSize = Filehelper.getInstance().getAvailableInternalMemorySize(this);
        down_space.setText("手机可用空间 " + Formatter.formatFileSize(this, DataTotalSize));

        // Hands whatever downloadAdapter currently holds to the DownManager singleton.
        DownManager.getInstance().setDownCourseAdapter(downloadAdapter);
    }

    /**
     * Shows the delete confirmation; on confirm, it deletes every course whose position is marked
     * true in hashMap.
     */
    protected void dialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // In edit mode the checkbox selection is kept after a cancel. Outside edit mode
                // the map held only the swipe-deleted row, so it is cleared to leave nothing
                // selected.
                if (!flag) {
                    hashMap.clear();
                }
            }
        });
        alertDialog.show();
        // The custom layout is set on the window after show(), so both buttons are looked up
        // through the window.
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_deletefile);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button btn_confim = (Button) window.findViewById(R.id.btn_confim);
        btn_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                List<Integer> list = new ArrayList<Integer>();
                Iterator<Map.Entry<Integer, Boolean>> iter = hashMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer, Boolean> entry = iter.next();
                    int key = entry.getKey();
                    boolean val = entry.getValue();
                    if (val) {
                        // The key is an index into courseList, as recorded by the checkbox
                        // callback, the swipe callback or select-all.
                        CourseInfo courseInfo = courseList.get(key);
                        List<DownFileInfo> downList = downCourseIndoDao.findCourseInfoList(courseInfo.getCourseId());

                        for (int i = 0; i < downList.size(); i++) {
                            DownManager.getInstance().pause(downList.get(i));
                            // downMap is keyed by course name followed by file name, so this key
                            // has to match how entries were added.
                            DownInfoList.downMap.remove(downList.get(i).getCourseName() + downList.get(i).getDownName());
                        }
                        // Indices are only collected here. Removing rows inside this loop would
                        // shift the positions that later map entries still refer to.
                        list.add(key);
                        // Course-info and finished-course rows are deleted by course id, file rows
                        // by course name, and then the course's folder under
                        // Constants.downrootPath.
                        downCourseIndoDao.deleteDownInfoByName(courseInfo.getCourseId());
                        downFileDao.deleteDownFileInfo(courseInfo.getCourseName());
                        downFinishCourseDao.deleteFinishCourse(courseInfo.getCourseId());
                        Filehelper.getInstance().deleteAllFiles( new File(Constants.downrootPath,courseInfo.getCourseName()));
                    }
                }
                // Ascending sort for the reverse loop below. Keys {2, 0, 1} become [0, 1, 2], so
                // index 2 goes first, then 1, then 0.
                Collections.sort(list, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer o, Integer t1) {
                        return o.compareTo(t1);
                    }
                });
                // remove from the highest index down so earlier removals don't shift later ones
                for (int i = list.size() - 1; i >= 0; i--) {
                    int key = list.get(i);
                    // key is an int, so List.remove(int) removes by index rather than looking for
                    // an equal Integer.
                    courseList.remove(key);
                }
                // After a delete the screen leaves edit mode: selection cleared, delete bar
                // hidden, swipe re-enabled, checkboxes hidden and the list redrawn.
                hashMap.clear();
                down_edit.setText("编辑");
                download_delLayout.setVisibility(View.GONE);
                downloadAdapter.setSwipeEnable(true);
                flag = false;
                downloadAdapter.isShow(false);
                downloadAdapter.notifyDataSetChanged();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Whether select-all is on. The select-all button toggles it and onResume resets it.
     */
    private boolean allSelect = false;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.download_back) {
            finish();
        } else if (id == R.id.download_allselect) {

            // Writes an entry for every position, true or false, and mirrors it into each
            // CourseInfo's choosed flag so the redraw shows the checkboxes to match.
            if (allSelect) {
                for (int i = 0; i < courseList.size(); i++) {
                    hashMap.put(i, false);
                    CourseInfo courseInfo = courseList.get(i);
                    courseInfo.setChoosed(false);
                }
                allSelect = false;
                download_allselect.setText("全选");
            } else {
                for (int i = 0; i < courseList.size(); i++) {
                    hashMap.put(i, true);
                    CourseInfo courseInfo = courseList.get(i);
                    courseInfo.setChoosed(true);
                }
                allSelect = true;
                download_allselect.setText("取消全选");
            }
            downloadAdapter.notifyDataSetChanged();
        } else if (id == R.id.download_delete) {
            // Opens the dialog only if at least one entry is true; with nothing selected the
            // delete button does nothing.
            for (Boolean boo : hashMap.values()) {
                if (boo) {
                    dialog();
                    break;
                }
            }
        } else if (id == R.id.down_edit) {
            // Edit mode cannot be entered while the list is empty.
            if (courseList.size() == 0) {
                return;
            }
            // Leaving edit mode sets every position to false, both in the map and on each
            // CourseInfo, before the redraw.
            if (flag) {
                download_delLayout.setVisibility(View.GONE);
                downloadAdapter.setSwipeEnable(true);
                down_edit.setText("编辑");
                download_allselect.setText("全选");
                flag = false;
                downloadAdapter.isShow(false);
                for (int i = 0; i < courseList.size(); i++) {
                    hashMap.put(i, false);
                    CourseInfo courseInfo = courseList.get(i);
                    courseInfo.setChoosed(false);
                }
                downloadAdapter.notifyDataSetChanged();
            } else {
                // Entering edit mode shows the delete bar and the checkboxes and turns off
                // swipe-to-delete while they are visible.
                download_delLayout.setVisibility(View.VISIBLE);
                downloadAdapter.setSwipeEnable(false);
                down_edit.setText("取消");
                downloadAdapter.isShow(true);
                flag = true;
            }
        }
    }
}
