/*
 * Lists the downloadable parts of one course and drives its downloads, with one button that starts
 * or pauses all of them. The course arrives as a serializable "CourseListInfo" extra, and its
 * parts are loaded from DownCourseIndoDao by course id. Each part is first looked up in the
 * in-memory DownInfoList.downMap, keyed by course name plus download name, and the stored record
 * is used when no entry exists. getDownLoadStatus combines those states into 0, 1 or 4 for JYAicc
 * courses, and that value sets the button text and whether it is visible. The public methods
 * updateAllStart and hideAllStartLayout let other code change the button later.
 */
package com.example.module_video.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.base.BaseApplication;
import com.example.module_video.R;
import com.example.module_video.adapter.DownNodeAdapter;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.db.DownCourseIndoDao;
import com.example.module_video.db.DownFileDao;
import com.example.module_video.db.DownFinishCourseDao;
import com.example.module_video.downmanager.DownFileInfo;
import com.example.module_video.downmanager.DownInfoList;
import com.example.module_video.downmanager.DownManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class DownNodeActivity extends BaseActivity {
    private DownCourseIndoDao downCourseIndoDao;
    private DownFinishCourseDao downFinishCourseDao;
    private RecyclerView downNoderecycleView;
    /**
     * Starts empty; initdata replaces it with the DAO result before the adapter is built.
     */
    private List<DownFileInfo> downList = new ArrayList<>();
    private TextView downnode_allstart;
    private ImageView back;
    private boolean allDown = true;
    private DownNodeAdapter downnodeAdapter;
    private DownFileDao downFileDao;
    private CourseInfo downCourseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downnode);

        // xUtils is initialised with the application before initdata creates the DAOs.
        x.Ext.init(BaseApplication.getIns());
        initView();
        initdata();
    }

    private void initView() {
        back = findViewById(R.id.downnoad_back);
        downNoderecycleView = findViewById(R.id.downNode_recycleview);
        downnode_allstart = findViewById(R.id.downnode_all);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        downnode_allstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label is the toggle state. A label matching neither of the two
                // strings does nothing.
                if ("全部开始".equals(downnode_allstart.getText().toString())) {
                    downnode_allstart.setText("全部暂停");
                    for (int i = 0; i < downList.size(); i++) {
                        DownFileInfo downInfo = downList.get(i);
                        // Uses the in-memory entry for this part when one exists, otherwise the
                        // row's stored record.
                        DownFileInfo tempDownFile = DownInfoList.downMap.get(downInfo.getCourseName() + downInfo.getDownName());
                        if (tempDownFile == null) {
                            tempDownFile = downInfo;
                        }
                        DownManager.getInstance().download(tempDownFile);
                    }
                } else if ("全部暂停".equals(downnode_allstart.getText().toString())) {
                    downnode_allstart.setText("全部开始");
                    for (int i = 0; i < downList.size(); i++) {
                        DownFileInfo downInfo = downList.get(i);
                        DownFileInfo tempDownFile = DownInfoList.downMap.get(downInfo.getCourseName() + downInfo.getDownName());
                        if (tempDownFile == null) {
                            tempDownFile = downInfo;
                        }
                        DownManager.getInstance().pause(tempDownFile);
                    }
                }
            }
        });
    }

    private void initdata() {
        //数据库
        downCourseIndoDao = new DownCourseIndoDao();
        downFinishCourseDao = new DownFinishCourseDao();
        downFileDao = new DownFileDao();
        // The "CourseListInfo" extra is required; without it downCourseInfo is null and the next
        // line throws.
        downCourseInfo = (CourseInfo) getIntent().getSerializableExtra("CourseListInfo");
        // This must run before getDownLoadStatus, which reads downList for JYAicc courses.
        downList = downCourseIndoDao.findCourseInfoList(downCourseInfo.getCourseId());
        //课程的下载状态
        int downLoadStatus = getDownLoadStatus(downCourseInfo);
        //课程已全部下载完成时隐藏全部按钮
        if (downLoadStatus == 4) {
            downnode_allstart.setVisibility(View.GONE);
        } else {
            downnode_allstart.setVisibility(View.VISIBLE);
        }
        // Only an aggregate state of 1 shows the pause-all label. A state of 0 or 4 shows
        // start-all, and 4 also hides the button.
        if (downLoadStatus == 1) {
            downnode_allstart.setText("全部暂停");
            allDown = true;
        } else {
            downnode_allstart.setText("全部开始");
            allDown = false;
        }
        downnodeAdapter = new DownNodeAdapter(this, downCourseInfo, downList, downFileDao, downCourseIndoDao);
        downNoderecycleView.setLayoutManager(new LinearLayoutManager(this));
        downNoderecycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        downNoderecycleView.setAdapter(downnodeAdapter);
        DownManager.getInstance().setAdapter(downnodeAdapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //子条目的类型种类，改变全部下载按钮的文字
    public void updateAllStart(String allstop) {
        // The pause label is applied directly. Any other value recomputes the course state, so the
        // button only goes back to start-all when no part is still active.
        if ("全部暂停".equals(allstop)) {
            downnode_allstart.setText("全部暂停");
        } else {
            if (getDownLoadStatus(downCourseInfo) == 1) {
                downnode_allstart.setText("全部暂停");
            } else {
                downnode_allstart.setText("全部开始");
            }

        }
    }

    //全部按钮隐藏
    public void hideAllStartLayout() {
        // The finished-course table decides visibility here, not the in-memory map.
        boolean fishnCourse = downFinishCourseDao.findFinishCourse(downCourseInfo.getCourseId());
        if (fishnCourse) {
            downnode_allstart.setVisibility(View.GONE);
        } else {
            downnode_allstart.setVisibility(View.VISIBLE);
        }
    }

    //获取当前课程列表的下载状态
    private int getDownLoadStatus(CourseInfo courseInfo) {
        if ("Mp4".equals(courseInfo.getCourseType())) {
            // Mp4 courses are a single file keyed by the course name twice; a missing entry
            // counts as not started.
            DownFileInfo downFileInfo = DownInfoList.downMap.get(courseInfo.getCourseName() + courseInfo.getCourseName());
            if (downFileInfo == null) {
                return 0;
            }
            return downFileInfo.getState();
        }else if ("JYAicc".equals(courseInfo.getCourseType())) {
            int xndFlag=0;//已完成状态的累计值
            // Parts are checked in order, and the first part missing from the map returns 0 at
            // once. Any part in state 1 or 3 returns 1. So states [1, missing] give 1, but
            // [missing, 1] give 0.
            for (int i = 0; i < downList.size(); i++) {
                DownFileInfo downInfo = downList.get(i);
                DownFileInfo tempDownFile = DownInfoList.downMap.get(downInfo.getCourseName() + downInfo.getDownName());
                if (tempDownFile == null) {
                    return 0;
                }
                int progress = tempDownFile.getState();
                if (progress == 1 || progress == 3) {
                    return 1;
                }else if (progress==4){
                    xndFlag=xndFlag+4;
                }
            }
            // Returns 4 only when every part is 4: three finished parts make 12 equal to 4×3,
            // while [4, 0, 4] makes 8 and falls through. An empty list gives 0 because the sum
            // must be non-zero.
            if (xndFlag!=0&&xndFlag==(4*downList.size())){
                return 4;//表示结束
            }
        }
        // Course types other than Mp4 and JYAicc always report 0.
        return 0;

    }


}
