/*
 * Shows a course's details from the "courseInfo" argument and downloads its video files when the
 * button is pressed. onCreateView creates the DAOs first, then binds the views and reads whether
 * the course has finished downloading, then fills in the text. courseDown checks the network and
 * the finished flag, then splits by course type. An "Mp4" course is one file and a "JYAicc" course
 * is one file per node. Each file gets a full URL and is handed to the DownManager singleton, and
 * a course record is saved through downCourseIndoDao when none exists yet.
 */
package com.example.module_video.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.module.common.bean.User;
import com.example.module.common.utils.NetworkStatus;
import com.example.module_video.R;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.db.DownCourseIndoDao;
import com.example.module_video.db.DownFileDao;
import com.example.module_video.db.DownFinishCourseDao;
import com.example.module_video.db.NodeProgressDao;
import com.example.module_video.db.NodeSaveDao;
import com.example.module_video.db.NstdcProgressDao;
import com.example.module_video.downmanager.DownFileInfo;
import com.example.module_video.downmanager.DownManager;
import com.example.module_video.downmanager.Filehelper;
import com.example.module_video.widget.MyRatingBar;

import java.util.ArrayList;

/**
 * 课程详情页面
 */

public class CourseDetailFragment extends Fragment {
    private CourseInfo mCourseInfo;
    private TextView courseScore, studyCount, teacherName, courseType, userGetScore, courseTime, progress, courseContent, tv_courseName, tv_eva_string;
    private Button downloadBtn;
    private MyRatingBar ratingBar;
    private NodeProgressDao nodeProgressDao;
    private NodeSaveDao nodeSaveDao;//课程学习记录本地存储
    private NstdcProgressDao nstdcProgressDao;//每次课程进度的记录
    private DownFinishCourseDao downFinishDao;
    private DownFinishCourseDao downFinishCourseDao;
    private DownCourseIndoDao downCourseIndoDao;
    private DownFileDao downFileDao;
    /**
     * Stays -1 when no "NODEPOSITION" argument is given; any other value makes courseDown skip the
     * network check.
     */
    private int intentPosition = -1;
    private boolean isExist;
    /**
     * Read once in initView; courseDown relies on this cached value.
     */
    private boolean finishCourse;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detail, container, false);
        mCourseInfo = (CourseInfo) getArguments().getSerializable("courseInfo");
        intentPosition = getArguments().getInt("NODEPOSITION", -1);
        // Must run before initView, which queries downFinishCourseDao.
        initdb();
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        tv_courseName = view.findViewById(R.id.tv_course_name);//课程名字
        // mCourseInfo is used here without a null check, so the "courseInfo" argument is required.
        tv_courseName.setText(mCourseInfo.getCourseName());
        downloadBtn = view.findViewById(R.id.download);//下载按钮
        courseScore = view.findViewById(R.id.tv_course_score);//获取课程分数
        studyCount = view.findViewById(R.id.tv_learn_count);//人学过
        teacherName = view.findViewById(R.id.teacher_name);//老师姓名
        courseType = view.findViewById(R.id.tv_course_type);//课程方向
        userGetScore = view.findViewById(R.id.tv_user_get_score);//获得课程学分
        courseTime = view.findViewById(R.id.course_time);//课程时间
        progress = view.findViewById(R.id.course_progress);//学习积分
        courseContent = view.findViewById(R.id.tv_course_content);//课程内容
        tv_eva_string = view.findViewById(R.id.tv_eva_string);
        ratingBar = view.findViewById(R.id.course_eva);

        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseDown();
            }
        });
        // The label changes only when the DAO reports the course as finished; otherwise the
        // layout's own text stays.
        finishCourse = downFinishCourseDao.findFinishCourse(mCourseInfo.getCourseId());
        if (finishCourse) {
            downloadBtn.setText("下载完成");
        }

    }

    private void initdb() {
        downCourseIndoDao = new DownCourseIndoDao();
        downFinishDao = new DownFinishCourseDao();
        nstdcProgressDao = new NstdcProgressDao();
        nodeProgressDao = new NodeProgressDao();
        nodeSaveDao = new NodeSaveDao();
        downFileDao = new DownFileDao();
        downFinishCourseDao = new DownFinishCourseDao();
    }

    /**
     * 点击下载按钮进行下载
     */
    private void courseDown() {
        // A non-empty online URL is required for both types, even though "JYAicc" files come from
        // each node's mp4 path.
        if (mCourseInfo != null && mCourseInfo.getOnlineUrl() != null && !mCourseInfo.getOnlineUrl().equals("")) {
            String url;
            //如果是从分离界面点进来的不进行网络判断
            if (intentPosition != -1) {

            } else {
                // A status below zero is treated as no connection: a toast is shown and nothing is
                // queued.
                if (NetworkStatus.getNetWorkStatus(getActivity()) < 0){
                    Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // This check comes after the network check, so with intentPosition at -1 and no
            // network a finished course shows the network toast instead.
            if (finishCourse) { //已经下载完成
                Toast.makeText(getActivity(), "已经下载完成", Toast.LENGTH_SHORT).show();
                return;
            }
            //是否是Mp4的课程类型
            if ("Mp4".equals(mCourseInfo.getCourseType())) {
                // The extension is taken from the URL as stored, before any host prefix is added.
                String extensionName = Filehelper.getInstance().getExtensionName(mCourseInfo.getOnlineUrl());
                // Any value starting with "http", https included, is used as is; a relative path
                // such as "video/a.mp4" gets the fixed host prefix put in front.
                if (mCourseInfo.getOnlineUrl().startsWith("http")) { //判断是否为完整地址
                    url = mCourseInfo.getOnlineUrl();
                } else {
                    url = "http://www.course-host.example/" + mCourseInfo.getOnlineUrl();
                }
                //判断数据库中是否已经保存，初次保存
                if (downCourseIndoDao.findCourseInfo(mCourseInfo.getCourseId()) == null) {
                    ArrayList<DownFileInfo> list = new ArrayList<>();
                    DownFileInfo downFileInfo = new DownFileInfo(mCourseInfo.getCourseName(), null, url);
                    downFileInfo.setState(2);
                    DownManager.getInstance().download(downFileInfo);
                    mCourseInfo.setExtensionName(extensionName);
                    list.add(downFileInfo);
                    Toast.makeText(getActivity(), "正在下载", Toast.LENGTH_SHORT).show();
                    downCourseIndoDao.insertDownCoureseInfo(User.getInstance().getUsername(), mCourseInfo.getCourseId(), mCourseInfo, list);
                } else {
                    Toast.makeText(getActivity(), "继续下载", Toast.LENGTH_SHORT).show();
                    // The stored file record is looked up by the course name written twice. A
                    // stored state of 1 pauses the file, and any other state starts it again, so
                    // repeated presses switch between the two.
                    DownFileInfo downFileInfo = downFileDao.findDownFileInfo(mCourseInfo.getCourseName() + mCourseInfo.getCourseName());
                    if (downFileInfo != null) {
                        if (downFileInfo.getState() != 1) {
                            DownManager.getInstance().download(downFileInfo);
                        } else {
                            DownManager.getInstance().pause(downFileInfo);
                        }
                    } else {
                        // When no file record is found, a fresh one is queued; the course record
                        // already exists, so nothing is inserted.
                        DownFileInfo downFileInfoB = new DownFileInfo(mCourseInfo.getCourseName(), null, url);
                        downFileInfoB.setState(2);
                        DownManager.getInstance().download(downFileInfoB);
                    }
                }
            } else if ("JYAicc".equals(mCourseInfo.getCourseType())) { //验证是否是多节点课程
                mCourseInfo.setNodeList(mCourseInfo.getNodeList());
                // An empty node list returns without a toast.
                if (mCourseInfo.getNodeList().size() <= 0) {
                    return;
                }
                // The first node's extension is used for the whole course.
                String extensionName = Filehelper.getInstance().getExtensionName(((NodeBean) mCourseInfo.getNodeList().get(0)).getMp4());
                mCourseInfo.setExtensionName(extensionName);
                Toast.makeText(getActivity(), "继续下载", Toast.LENGTH_SHORT).show();
                ArrayList<DownFileInfo> list = new ArrayList<>();
                // Every node is queued on every press. Example: three nodes give three
                // DownFileInfo objects and three download calls. The course record is inserted
                // only once, with that list.
                for (int i = 0; i < mCourseInfo.getNodeList().size(); i++) {
                    NodeBean nodeBean = (NodeBean) mCourseInfo.getNodeList().get(i);
                    if (nodeBean.getMp4().startsWith("http")) {
                        url = nodeBean.getMp4();
                    } else {
                        url = "http://www.course-host.example/" + nodeBean.getMp4();
                    }
                    DownFileInfo downFileInfo = new DownFileInfo(mCourseInfo.getCourseName(), nodeBean, url);
                    downFileInfo.setState(2);
                    list.add(downFileInfo);
                    DownManager.getInstance().download(downFileInfo);
                }
                //课程是否已经保存，初次保存
                if (downCourseIndoDao.findCourseInfo(mCourseInfo.getCourseId()) == null) {
                    downCourseIndoDao.insertDownCoureseInfo(User.getInstance().getUsername(), mCourseInfo.getCourseId(), mCourseInfo, list);
                }
            } else {
                // Any type other than "Mp4" or "JYAicc" is refused.
                Toast.makeText(getActivity(), "视频类型不正确", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "下载链接异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示课程信息
     */
    private void initData() {
        if (mCourseInfo != null) {
            courseScore.setText(mCourseInfo.getAvgScore());
            studyCount.setText(mCourseInfo.getUserCount() + "人学过");
            teacherName.setText("讲师：" + mCourseInfo.getTeacherName());
            courseType.setText(mCourseInfo.getChannelName());
            userGetScore.setText(mCourseInfo.getCredit());
            courseTime.setText(mCourseInfo.getDuration() + "分钟");
            progress.setText(mCourseInfo.getBrowseScore());
            courseContent.setText(mCourseInfo.getDescription());
            // Empty or null scores skip the stars; non-numeric text would make Float.valueOf throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(mCourseInfo.getAvgScore())) {
                ratingBar.setStar(Float.valueOf(mCourseInfo.getAvgScore()));
            }
        }
    }
}
