/*
 * Plays the courses of one channel as a series of MP4 videos, with tabs for details, the chapter
 * list and comments. Control runs as a chain. onCreate builds the views and initdata asks
 * SeriesVideoPresenter for the channel's list. onSeriesList fills nodeList and requests one
 * course's detail. onCourseDetail stores it in info and either plays it or first asks about the
 * network, and playVideo fills the detail views and starts VideoControlView. A Timer asks every
 * five minutes whether to keep playing, a finished video offers the next chapter, positions are
 * uploaded on pause and completion, and a worker thread polls the login status once a minute while
 * Activity_Survive is true.
 */
package com.example.module_video.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseApplication;
import com.example.module.common.bean.User;
import com.example.module.common.utils.NetworkStatus;
import com.example.module_video.R;
import com.example.module_video.adapter.NodeItemAdapter;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.bean.OnlineUrlBean;
import com.example.module_video.callback.ChnnelCallBack;
import com.example.module_video.callback.GetSeriesListCallBack;
import com.example.module_video.db.DownCourseIndoDao;
import com.example.module_video.db.DownFileDao;
import com.example.module_video.db.DownFinishCourseDao;
import com.example.module_video.db.NodeProgressDao;
import com.example.module_video.db.NodeSaveDao;
import com.example.module_video.db.NstdcProgressDao;
import com.example.module_video.downmanager.DownInfoList;
import com.example.module_video.ijkplayer.VideoControlView;
import com.example.module_video.listener.ChangeQuqlityBtnClickListener;
import com.example.module_video.presenter.PlayVideoPresenter;
import com.example.module_video.presenter.SeriesVideoPresenter;
import com.example.module_video.utils.ToastUtil;
import com.example.module_video.widget.MyRatingBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Both presenters are handed this activity as their callback, so course lists arrive in
 * onSeriesList, course details in onCourseDetail and progress text in updataTimeNoteProgress, all
 * feeding the same info, nodeList and nodePosition fields.
 */
public class PlaySeriesVideoActivity extends Activity implements View.OnClickListener, ChnnelCallBack.CourseDetailCallBack, GetSeriesListCallBack {
    //*****************以下是控件用到的**********

    //自定义视频控件
    private VideoControlView videoControlView;

    //菜单栏评论 简介切换
    private LinearLayout detail_column, nodeview_column, comment_column, menu;
    //菜单栏评论  简介  章节后面的光标
    private ImageView cursor1, cursor2, cursor3;
    //菜单栏字体
    private TextView comment_column_tx, nodeview_column_tx, detail_column_tx;

    //播放界面弹出的提示框
    AlertDialog alertDialog1;

    //章节列表（ListView）的视图
    private ListView node_listview;

    //三个菜单需要切换的布局
    private LinearLayout layout_nodelv;
    /**
     * Only one of layout_detail, layout_nodelv and layout_evaluate is visible at a time; onClick
     * shows the chosen one and hides the other two.
     */
    private ScrollView layout_detail;
    private LinearLayout layout_evaluate;

    //以下控件用于展示课程详细信息
    private TextView
            //课程详细页面中的消息show
            course_count, teacher, course_classify, course_credit, course_duration,
            course_progress, course_description, course_score;
    /**
     * Receives the float parsed from getAvgScore in playVideo, while course_score shows the same
     * value as text.
     */
    private MyRatingBar course_ratingBar;
    private TextView courseName;

    //下载按钮
    private Button down;
    //下载课程目录[相应的课程包]，下载课程信息
    private DownCourseIndoDao downCourseIndoDao;
    //下载完成课程包
    private DownFileDao downFileDao;
    //下载的课程目录信息
    private DownFinishCourseDao downFinishCourseDao;

    //****************以下是video用到的, videoHandler用于定时暂停播放并提示继续
    // *********
    private CourseInfo info = null;
    //播放下一个课程，页面暂停
    private boolean auto = false;
    //MP4播放提醒的消息标识
    private static final int MP4_VIDEO_REMINDE = 2000;
    //播放控件竖屏时的高度
    private int hight = 0;
    //当前播放课程
    private String currentCourseId;
    //视频URL头
    private String uriHead = "http://www.video-portal.example/";
    //当前播放的课程节数[正常新学习课程时：-1]
    private int nodePosition = -1;
    //由选择点击而产生的新id
    private int intentPosition = -1;
    //******************返回到这个活动中需要的数据库
    private NstdcProgressDao nstdcProgressDao;
    /**
     * Passed to PlayVideoPresenter in initdata together with nstdcProgressDao.
     */
    private NodeSaveDao nodeSaveDao;
    /**
     * Read and written by NodeSave_UploadThread to keep the furthest position reached per course
     * and node.
     */
    private NodeProgressDao nodeProgressDao;

    //课程详细介绍和评论模块的切换
    private boolean showComment = false;
    //章节列表适配器
    private NodeItemAdapter nodeItemAdapter;
    //课程章节信息【nodeBean】
    private List<NodeBean> nodeList = new ArrayList<>();
    //与视频播放相关的所有操作处理器，视频播放接口 --实现控制器的相关接口
    private PlayVideoPresenter playVideoPresenter;
    //获取视频列表接口的处理器
    private SeriesVideoPresenter seriesVideoPresenter;

    /**
     * A second DownFinishCourseDao instance, created in initdata next to downFinishCourseDao.
     */
    private DownFinishCourseDao downFinishDao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from sleeping while this window is in front, since the user only
        // watches and may not touch the screen for minutes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play_video);
        // Initializes xUtils with the application object before initdata creates the presenters
        // and sends the first request; showDialog later cancels downloads through xUtils
        // Callback.Cancelable handles.
        x.Ext.init(BaseApplication.getIns());

        // initview must run first, because initdata attaches the adapter to node_listview and the
        // completion listener to videoControlView.
        initview();
        initdata();
        // The first reminder fires after 300000 ms (5 minutes) and then every 300000 ms; the task
        // is rebuilt in videoHandler after each confirmed reminder.
        timer = new Timer();
        mP4TimerTask = new mP4TimerTask();
        // 每5分钟提醒一次是否继续播放
        timer.schedule(mP4TimerTask, 300000, 300000);
    }

    /**
     * Looks up every view and wires the tab, download and quality listeners; all views found here
     * are used by later methods, so nothing else may run before it.
     */
    private void initview() {
        videoControlView = (VideoControlView)findViewById(R.id.common_videoView);
        detail_column= (LinearLayout) findViewById(R.id.detail_column);
        nodeview_column= (LinearLayout) findViewById(R.id.nodeview_column);
        comment_column = (LinearLayout) findViewById(R.id.comment_column);
        // The comment tab starts hidden, so only the detail and chapter tabs can be chosen at
        // first.
        comment_column.setVisibility(View.GONE);
        comment_column_tx = (TextView) findViewById(R.id.comment_column_tx);
        nodeview_column_tx = (TextView) findViewById(R.id.nodeview_column_tx);
        detail_column_tx = (TextView) findViewById(R.id.detail_column_tx);
        cursor1 = (ImageView) findViewById(R.id.cursor1);
        cursor2 = (ImageView) findViewById(R.id.cursor2);
        cursor3 = (ImageView) findViewById(R.id.cursor3);
        layout_detail= (ScrollView) findViewById(R.id.layout_detail);
        layout_nodelv = (LinearLayout) findViewById(R.id.layout_nodelv);
        layout_evaluate= (LinearLayout) findViewById(R.id.layout_evaluate);

        courseName= (TextView)findViewById(R.id.courseName);
        course_ratingBar= (MyRatingBar)findViewById(R.id.course_RatingBar);
        course_score= (TextView)findViewById(R.id.course_score);
        course_count= (TextView) findViewById(R.id.course_count);
        teacher = (TextView) findViewById(R.id.teacher);
        course_classify = (TextView) findViewById(R.id.Course_classify);
        course_credit = (TextView) findViewById(R.id.course_credit);
        course_duration = (TextView) findViewById(R.id.Course_Duration);
        course_progress = (TextView) findViewById(R.id.course_progress);
        course_description = (TextView) findViewById(R.id.course_description);

        down = (Button)findViewById(R.id.course_down);
        // The download button starts visible, but onClick and onConfigurationChanged hide it on
        // any tab switch or rotation.
        down.setVisibility(View.VISIBLE);
        down.setText("点击下载");

        node_listview = (ListView)findViewById(R.id.node_list);

        //设置菜单和下载按钮的监听器
        detail_column.setOnClickListener(this);
        nodeview_column.setOnClickListener(this);
        comment_column.setOnClickListener(this);
        down.setOnClickListener(this);
        // Switching quality restarts the player on the chosen stream and then returns to the old
        // position. It needs info to be set, which holds because the quality list is only given to
        // the view in playVideo, after onCourseDetail stored info.
        videoControlView.setChangeQualityClick(new ChangeQuqlityBtnClickListener() {
            @Override
            public void onChangeQualityClick(OnlineUrlBean onlineUrlBean) {
                // The position is read before start() loads the new source, so the new stream can
                // resume at the same point.
                int current = videoControlView.videoView.getCurrentPosition();
                String videoQualityName = null;
                // Quality codes 0 to 3 map to the names shown in the toast; the toast is only a
                // notice and does not affect which URL is played.
                if (onlineUrlBean.getQuality() == 0) {
                    videoQualityName = "普清";
                } else if (onlineUrlBean.getQuality() == 1) {
                    videoQualityName = "高清";
                } else if (onlineUrlBean.getQuality() == 2) {
                    videoQualityName = "超清";
                } else if (onlineUrlBean.getQuality() == 3) {
                    videoQualityName = "1080";
                }

                Toast toast = Toast.makeText(PlaySeriesVideoActivity.this,
                        "正在切换"+videoQualityName+"模式...",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0, 280);
                toast.show();

                // Absolute URLs starting with "http" are used as given; any other value is treated
                // as a path and joined to uriHead, the same rule playVideo applies to the course's
                // main URL.
                if (onlineUrlBean.getUrl().startsWith("http")) {
                    videoControlView.start(onlineUrlBean.getUrl(), info.getEnvironmentUrl(), info.getCourseType());
                } else {
                    videoControlView.start(uriHead + onlineUrlBean.getUrl(), info.getEnvironmentUrl(), info.getCourseType());
                }
                // The seek comes after start() so it applies to the newly loaded stream, and
                // start() on videoView then resumes playback.
                videoControlView.seekTo(current);
                videoControlView.videoView.start();
            }
        });
    }
    /**
     * Creates the DAOs and presenters, starts the series request, wires the chapter list and
     * starts the login poll.
     */
    private void initdata() {

        downCourseIndoDao = new DownCourseIndoDao();
        downFinishDao = new DownFinishCourseDao();
        nstdcProgressDao = new NstdcProgressDao();
        nodeProgressDao = new NodeProgressDao();
        nodeSaveDao = new NodeSaveDao();
        downFileDao = new DownFileDao();
        downFinishCourseDao =new DownFinishCourseDao();


        playVideoPresenter = new PlayVideoPresenter(PlaySeriesVideoActivity.this, this, nstdcProgressDao, nodeSaveDao);

        //获取系列课程列表请求实现类
        seriesVideoPresenter = new SeriesVideoPresenter(PlaySeriesVideoActivity.this,this);
        // The channel id comes from the launching intent; its course list comes back through
        // onSeriesList, which also picks the first course to play.
        String channelId = getIntent().getStringExtra("CHANNEL_ID");
        seriesVideoPresenter.getSeriesCourseList(channelId,this);

        nodeItemAdapter = new NodeItemAdapter(this);
        node_listview.setAdapter(nodeItemAdapter);
        // A tap plays the tapped chapter by requesting its detail; playback itself starts later in
        // onCourseDetail.
        node_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The spinner is shown before any check, so each early return that refuses the tap
                // must hide it again.
                videoControlView.progressBar.setVisibility(View.VISIBLE);
                NodeBean nodeBean = nodeList.get(i);
                Log.e("点击",nodeBean.getNodeId()+"");
                if (TextUtils.isEmpty(nodeBean.getNodeId()))
                    return;
                // Tapping the chapter that is already playing only shows a toast, as long as auto
                // is false.
                if (nodeBean.getNodeId().equals(currentCourseId)&&!auto){
                    ToastUtil.showToast("该课程已经在播放了！");
                    videoControlView.progressBar.setVisibility(View.GONE);
                    return;
                }
                auto=false;
                // nodePosition is set here so that the completion dialog advances from the tapped
                // row.
                nodePosition = i;
                nodeItemAdapter.selected(i);
                playVideoPresenter.GetCourseDetail(nodeBean.getNodeId());
            }
        });
        // Registers the completion listener once; it stays in place for every chapter played
        // later.
        init_node_video();
        //有网络连接且用户已登录时检查登录状态
        if (NetworkStatus.getNetWorkStatus(PlaySeriesVideoActivity.this)>0 && User.getInstance().getUsername()!=null ) {
            checkLoginThread = new CheckLoginThread(PlaySeriesVideoActivity.this);
            checkLoginThread.start();
        }
    }
    /**
     * Sets what happens when a video reaches its end: for Mp4 courses the final position is
     * uploaded, and for every course a dialog offers the next chapter.
     */
    public void init_node_video() {
        videoControlView.setVideoCompelteListener(new ChnnelCallBack.VideoCompelteInterface() {
            @Override
            public void VideoCompelteListener(int currentPosition, int totalTime) {

                // For Mp4 the progress shows 100%, scrubbing is unlocked and the end position is
                // uploaded in the same format onPause uses.
                if ("Mp4".equals(PlaySeriesVideoActivity.this.info.getCourseType()) ){
                    course_progress.setText("100%");
                    videoControlView.videoSeekBar.setEnabled(true);
                    int ms=videoControlView.videoView.getCurrentPosition();
                    String uptime =getVideoTime(ms);
                    playVideoPresenter.uploadTimeNode(uptime, info.getCourseId(), ms);
                    // The reminder Timer is cancelled and dropped here and is not created again in
                    // this activity, so no more five-minute prompts appear after a video
                    // completes.
                    if(timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }
                    if( mP4TimerTask != null) {
                        mP4TimerTask.cancel();
                        mP4TimerTask=null;
                    }
                }
                // The dialog cannot be dismissed with back, so the user has to press its button.
                final AlertDialog alertDialog1 = new AlertDialog.Builder(PlaySeriesVideoActivity.this).create();
                alertDialog1.setCancelable(false);
                alertDialog1.show();
                Window window = alertDialog1.getWindow();
                window.setContentView(R.layout.dialog_playnextnode);
                Button btn_confim = (Button) window.findViewById(R.id.btn_confim);
                btn_confim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog1.dismiss();
                        //播放下一个课程
                        if (nodePosition!=-1 && nodePosition+1 < nodeItemAdapter.getCount()) {
                            nodePosition ++;
                            videoControlView.progressBar.setVisibility(View.VISIBLE);
                            videoControlView.videoPlayImg.setVisibility(View.GONE);
                            Toast.makeText(PlaySeriesVideoActivity.this,"正在准备下一个章节",Toast.LENGTH_SHORT).show();
                            // The next chapter's detail is requested, and onCourseDetail plays it
                            // and moves the highlight to its row.
                            playVideoPresenter.GetCourseDetail(nodeList.get(nodePosition).getNodeId());
                        }
                    }
                });
            }
        });
    }

    /**
     * Each branch colours its tab label red and the others black, shows its own layout and cursor
     * and hides the rest. showComment is true only for the comment tab and is read again in
     * onConfigurationChanged.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.detail_column) {

            showComment = false;
            detail_column_tx.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
            comment_column_tx.setTextColor(getResources().getColor(R.color.black));
            nodeview_column_tx.setTextColor(getResources().getColor(R.color.black));

            layout_detail.setVisibility(View.VISIBLE);
            layout_nodelv.setVisibility(View.GONE);
            layout_evaluate.setVisibility(View.GONE);

            cursor1.setVisibility(View.VISIBLE);
            cursor2.setVisibility(View.GONE);
            cursor3.setVisibility(View.GONE);
            down.setVisibility(View.GONE);
        } else if (id == R.id.nodeview_column) {

            showComment = false;
            nodeview_column_tx.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
            comment_column_tx.setTextColor(getResources().getColor(R.color.black));
            detail_column_tx.setTextColor(getResources().getColor(R.color.black));

            layout_nodelv.setVisibility(View.VISIBLE);
            layout_detail.setVisibility(View.GONE);
            layout_evaluate.setVisibility(View.GONE);

            cursor1.setVisibility(View.GONE);
            cursor3.setVisibility(View.GONE);
            cursor2.setVisibility(View.VISIBLE);
            down.setVisibility(View.GONE);
        } else if (id == R.id.comment_column) {

            showComment = true;
            comment_column_tx.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
            nodeview_column_tx.setTextColor(getResources().getColor(R.color.black));
            detail_column_tx.setTextColor(getResources().getColor(R.color.black));

            layout_evaluate.setVisibility(View.VISIBLE);
            layout_detail.setVisibility(View.GONE);
            layout_nodelv.setVisibility(View.GONE);

            cursor1.setVisibility(View.GONE);
            cursor3.setVisibility(View.VISIBLE);
            cursor2.setVisibility(View.GONE);
            down.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the saved position, locks or unlocks scrubbing, and hands info to the control view
     * for periodic progress updates; it must follow videoControlView.start in playVideo.
     */
    private void seekAndPeogressUpTime() {
        int lastLocation = 0;
        if (!TextUtils.isEmpty(info.getLastLocation()) && !"".equals(info.getLastLocation())) {
            // getLastLocation holds whole seconds, so "125" becomes 125000 ms, while an empty
            // value starts from 0. Text that is not a number makes parseInt throw.
            lastLocation = (Integer.parseInt(info.getLastLocation()) * 1000);
        }
        videoControlView.videoView.seekTo(lastLocation);
        // Scrubbing is allowed only when the browse score contains "100" (for example "100%"), so
        // an unfinished course has to be watched straight through.
        if (info.getBrowseScore() != null && info.getBrowseScore().contains("100")) {
            videoControlView.videoSeekBar.setEnabled(true);
        } else {
            videoControlView.videoSeekBar.setEnabled(false);
        }

        videoControlView.setUpdateSigleTime(info, playVideoPresenter, info.getCourseType(), info.getCourseName(), "" + info.getCourseId(), null);

    }

    /**
     * Shows the course's details and starts playback; it is reached from onCourseDetail or from
     * the NoWifiAlert continue button, both after info was set.
     */
    public void playVideo(CourseInfo info) {

        // currentCourseId is what the chapter-list tap compares against to refuse replaying the
        // same course.
        currentCourseId = info.getCourseId();
        videoControlView.setOnlineUrlBeanList(info.getOnlineUrls());

        //拿到course详细属性，展示到相应控件
        String avgScore = info.getAvgScore();
        // parseFloat throws on a null or non-numeric average score, before any view is filled.
        float score = Float.parseFloat(avgScore);
        course_score.setText(info.getAvgScore() + "分");
        course_ratingBar.setStar(score);
        course_count.setText(info.getUserCount() + "人学过");
        course_classify.setText(info.getChannelName());
        course_description.setText(info.getDescription());
        courseName.setText(info.getCourseName());
        teacher.setText("讲师: " + info.getTeacherName());
        // Credits without a decimal point get ".0" added, so "2" shows as "2.0分" and "2.5" stays
        // "2.5分".
        if (info.getCredit().contains(".")) {
            course_credit.setText(info.getCredit() + "分");
        } else {
            course_credit.setText(info.getCredit() + ".0" + "分");
        }
        course_duration.setText(info.getDuration() + "分钟");
        course_progress.setText(info.getBrowseScore());
        videoControlView.videoControl_title.setText(info.getCourseName());

        // Only the "Mp4" type is played; any other type leaves the detail views filled but shows a
        // toast and starts no video.
        if ("Mp4".equals(info.getCourseType())) {
            if (info.getOnlineUrl().startsWith("http")) {
                videoControlView.start(info.getOnlineUrl(), info.getEnvironmentUrl(), info.getCourseType());
            } else {
                videoControlView.start(uriHead + info.getOnlineUrl(), info.getEnvironmentUrl(), info.getCourseType());
            }
            seekAndPeogressUpTime();
        } else {
            ToastUtil.showToast("视频类型不正确");
        }

    }


    /**
     * format(Object) reads the boxed int as milliseconds since the epoch. The result goes to
     * uploadTimeNode together with the raw millisecond count.
     */
    private String getVideoTime(int ms) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // Formatting in UTC shows the elapsed time rather than a wall-clock time; the colons are
        // then dropped, so 3,725,000 ms gives "010205". Values of 24 hours or more wrap back to
        // "00".
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String uptime = formatter.format(ms).replace(":", "").replace(" ", "");
        return uptime;
    }

    /**
     * Created with the no-argument Handler during construction on the main thread, so
     * handleMessage runs there and can touch views even though the message comes from the Timer
     * thread.
     */
    private Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The value 2000 matches MP4_VIDEO_REMINDE. When the video is not playing, the message
            // is ignored and the task stays scheduled, so the next prompt comes five minutes
            // later.
            if (msg.what == 2000 && videoControlView.videoView.isPlaying()) {
                // Pauses through the control view's own pause button, so the view's pause handling
                // runs as if the user had tapped it.
                videoControlView.videoPauseBtn.performClick();
                // Only the task is cancelled; the Timer stays alive so the confirm button can
                // schedule a fresh task on it.
                if(mP4TimerTask != null) {
                    mP4TimerTask.cancel();
                    mP4TimerTask = null;
                }
                // Kept in the alertDialog1 field so the confirm listener below can dismiss it.
                alertDialog1 = new AlertDialog.Builder(PlaySeriesVideoActivity.this).create();
                alertDialog1.setCancelable(false);
                alertDialog1.show();
                Window window = alertDialog1.getWindow();
                window.setContentView(R.layout.dialog_playnextnode);
                Button btn_confim = (Button) window.findViewById(R.id.btn_confim);
                TextView dialog_content = (TextView) window.findViewById(R.id.dialog_content);
                dialog_content.setText("继续播放");
                btn_confim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog1.dismiss();
                        //继续播放
                        videoControlView.startPlayVideo();
                        int currentPosition = videoControlView.videoView.getCurrentPosition();
                        videoControlView.videoView.seekTo(currentPosition);
                        videoControlView.videoView.start();
                        // A TimerTask cannot be scheduled twice, so a new one is built each time,
                        // and the next prompt comes five minutes after the user confirms.
                        mP4TimerTask = new mP4TimerTask();
                        // 每5分钟提醒一次是否继续播放
                        timer.schedule(mP4TimerTask, 300000, 300000);//5分钟
                    }
                });

            }

        }
    };
    //播放提醒定时器
    private Timer timer;
    /**
     * Current reminder task; it is replaced after each confirmation and cancelled in onDestroy and
     * on video completion.
     */
    private mP4TimerTask mP4TimerTask;
    /**
     * Runs on the Timer's own thread, so instead of touching views it posts MP4_VIDEO_REMINDE to
     * videoHandler. It stays silent until a course detail has been stored in info, and for
     * "JYScorm" courses.
     */
    class mP4TimerTask extends TimerTask {

        @Override
        public void run() {
            // 如果不是Scorm课程
            if (info != null && !info.getCourseType().equals("JYScorm")) {
                videoHandler.sendEmptyMessage(MP4_VIDEO_REMINDE);
            }
        }
    }

    /**
     * Restarts the login poll after a pause. On the first resume Activity_Survive is still true
     * from construction, so the thread started in initdata is left alone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Activity_Survive) {
            Activity_Survive = true;
            // A new thread is created only when none exists or the old one has ended, so two
            // pollers never run at once.
            if ((checkLoginThread == null || !checkLoginThread.isAlive())
                    && NetworkStatus.getNetWorkStatus(PlaySeriesVideoActivity.this)>0 && User.getInstance().getUsername()!=null) {
                checkLoginThread = new CheckLoginThread(PlaySeriesVideoActivity.this);
                checkLoginThread.start();
            }
        }
    }

    /**
     * Saves the playback position whenever the screen leaves the foreground; CheckLoginThread also
     * calls it directly to save progress before forcing a new login.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Clearing Activity_Survive ends the CheckLoginThread loop at its next pass. The loop is
        // restarted in onResume.
        this.Activity_Survive = false;

        //尚未获取到课程详细信息
        if (info==null )
            return;
        //当用户未登陆，token为空不需要上传课程播放时间
        if (TextUtils.isEmpty(User.getInstance().getUsername()))
            return;
        // Only Mp4 courses upload, sending the position both as the HHmmss text from getVideoTime
        // and as raw milliseconds.
        int ms=videoControlView.videoView.getCurrentPosition();
        if ("Mp4".equals(info.getCourseType())) {
            String uptime =getVideoTime(ms);
            playVideoPresenter.uploadTimeNode(uptime, info.getCourseId(), ms);
        }
    }

    /**
     * Shared by the main thread and CheckLoginThread. It is true from construction, cleared in
     * onPause and onDestroy, and set again in onResume; the poll loop runs only while it is true.
     */
    private boolean Activity_Survive = true;
    private CheckLoginThread checkLoginThread;
    /**
     * Stops the player and the reminder Timer; clearing Activity_Survive also lets a running login
     * poll exit after its current sleep.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.Activity_Survive = false;
        videoControlView.videoView.stopPlayback();
        if (timer != null) {
            // cancel() stops the Timer thread and purge() drops cancelled tasks from its queue;
            // setting it to null lets later null checks skip it.
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (mP4TimerTask != null) {
            mP4TimerTask.cancel();
            mP4TimerTask = null;
        }
    }

    /**
     * Switches between full screen and the normal layout when the device rotates.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The portrait height is measured only once, on the first switch to landscape while
            // the view still has its portrait size, and setNormalScreen gets it back on the way
            // out.
            if (hight == 0)
                hight = videoControlView.getMeasuredHeight();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            videoControlView.setFullScreen();
            down.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoControlView.setNormalScreen(hight);
            // The download button is hidden after rotation whichever tab is showing.
            if (showComment) {
                down.setVisibility(View.GONE);
            } else {
                down.setVisibility(View.GONE);
            }

        }
    }


    /**
     * In portrait, back stops playback and closes the screen; in landscape it only asks for
     * portrait, so the first press leaves full screen and a second press leaves the screen. Back
     * returns false in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                videoControlView.videoView.stopPlayback();
                finish();
            }
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives each course detail, whether it came from the series load, a chapter tap or the
     * next-chapter dialog.
     */
    @Override
    public void onCourseDetail(CourseInfo courseInfo) {

        if( courseInfo != null){
            for (int i = 0; i < nodeList.size(); i++) {
                // The matching list row is highlighted, and becomes the row "play next" advances
                // from, even when the detail came from the series load rather than a tap.
                if ( courseInfo.getCourseId().equals(nodeList.get(i).getNodeId())) {
                    nodePosition = i;
                    nodeItemAdapter.selected(i);
                }
            }
            // info is stored before the network check, so the NoWifiAlert continue button can play
            // it later.
            this.info=courseInfo;
            // When NetworkStatus reports a value above zero other than 2, the user is asked before
            // playing; a status of 0 or 2 plays at once.
            if (NetworkStatus.getNetWorkStatus(PlaySeriesVideoActivity.this)>0 && NetworkStatus.getNetWorkStatus(PlaySeriesVideoActivity.this) != 2){
                NoWifiAlert(PlaySeriesVideoActivity.this);
            }else {
                playVideo(courseInfo);
            }

        }else {
            //当返回的课程详细为空
            ToastUtil.showToast("获取课程信息失败");
        }

    }

    /**
     * Fills the progress label from the presenter's value, adding a percent sign only when
     * missing: "45" becomes "45%" and "45%" is shown unchanged.
     */
    @Override
    public void updataTimeNoteProgress(String progress) {

        //当暂无学习进度数据时，progress可能为null，这时将它置0
        if (TextUtils.isEmpty(progress))
            progress="0";
        if (course_progress != null) {
            course_progress.setText(progress.contains("%") ? progress : progress + "%");
        }
    }

    /**
     * Warns before playing. The dialog cannot be cancelled with back, continue plays the stored
     * info, and the other button just closes the dialog, so nothing plays.
     */
    public void NoWifiAlert(final Context context) {

        new AlertDialog.Builder(context).setTitle("警告").setIcon(
                android.R.drawable.ic_dialog_alert).setMessage(
                "目前网络状态为:数据流量，是否继续播放视频?").setCancelable(false).setPositiveButton("继续播放",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //播放视频
                        playVideo(info);
                        dialog.dismiss();
                    }
                }).setNegativeButton("暂不播放",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Forces a new login. Playback stops at once, and the dialog ignores touches outside it.
     */
    public void showDialog() {
        videoControlView.videoView.stopPlayback();
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_401);
        Button btn_confim = (Button) window.findViewById(R.id.btn_confim);
        btn_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                //取消下载
                Iterator downingll = DownInfoList.downloadInfoMap.values().iterator(); // 取值
                Callback.Cancelable mCancel;
                while (downingll.hasNext()) {
                    mCancel = (Callback.Cancelable) downingll.next();
                    if (mCancel != null) mCancel.cancel();//取消下载
                }
                // The user is reset before navigating to the login route, and then this screen
                // finishes.
                User.getInstance().reset();
                ARouter.getInstance().build("/main/LoginActivity").navigation();
                PlaySeriesVideoActivity.this.finish();
            }
        });
    }

    /**
     * Polls the login status off the main thread. The Handler is made in the constructor, which
     * runs on the main thread in initdata or onResume, so posted work comes back to the main
     * thread.
     */
    class CheckLoginThread extends Thread {
        private Context context;
        private Handler handler;
        public CheckLoginThread(Context context) {
            this.context = context;
            handler = new Handler();
        }
        @Override
        public void run() {
            //token超时
            while (Activity_Survive){
                try {
                    // CheckLoginStatus is called directly on this worker thread, so it blocks here
                    // rather than on the main thread.
                    String loginStatus = playVideoPresenter.CheckLoginStatus();
                    if (loginStatus!=null && ("offline".equals(loginStatus))){
                        break;
                    }
                    Thread.sleep(60*1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Activity_Survive is checked again, so only an "offline" result while the
                    // screen is still active saves progress and shows the login dialog; a loop
                    // that ended because of a pause posts a task that does nothing.
                    if (PlaySeriesVideoActivity.this.Activity_Survive){
                        //被其他设备登录，保存进度并提示重新登录
                        PlaySeriesVideoActivity.this.onPause();
                        PlaySeriesVideoActivity.this.showDialog();
                    }
                }
            });
        }
    }

    @Override
    public void onSeriesList(List<CourseInfo> courseInfoList, int lastCourseId) {
        // Any course whose browse score contains "100" is marked "C". A null browse score leaves
        // the status empty. Each callback appends to nodeList without clearing it first.
        for (int i=0;i<courseInfoList.size();i++) {
            CourseInfo courseInfo = courseInfoList.get(i);
            String name=courseInfo.getCourseName();
            String id=courseInfo.getCourseId();
            String status="";
            if(courseInfo.getBrowseScore() != null && courseInfo.getBrowseScore().contains("100")){
                status="C";
            }
            nodeList.add(new NodeBean(id,name, status));
        }
        nodeItemAdapter.setData(nodeList);
        // The id of the course to start with is turned into a string (42 becomes "42") and its
        // detail is requested; onCourseDetail then selects the matching row and plays it.
        playVideoPresenter.GetCourseDetail(lastCourseId+"");
    }

    /**
     * 先保存播放节点数据，再上传视频播放数据
     */
    private class NodeSave_UploadThread extends  Thread{
        String CourseId;
        NodeBean node;
        int currentPosition;

        /**
         * The values are captured when the thread is built, but nodePosition and info are read
         * when run() executes.
         */
        public NodeSave_UploadThread(String CourseId, NodeBean node, int currentPosition) {
            this.CourseId = CourseId;
            this.node = node;
            this.currentPosition = currentPosition;
        }

        /**
         * Keeps the furthest position per course and node. -1 from findNodeProgress means no
         * record, so a new one is inserted under the current username. Otherwise the larger value
         * is stored: stored 300 and current 120 keep 300. The study data is then posted with the
         * position actually reached.
         */
        @Override
        public void run() {
            int findProgress = nodeProgressDao.findNodeProgress(info.getCourseId(),node.getNodeId());
            if (findProgress !=-1){
                //数据库已经保存了当前节点
                int progress=findProgress>currentPosition? findProgress:currentPosition;
                nodeProgressDao.updateNodeProgress(info.getCourseId(),node.getNodeId(),progress);
            }else {
                //插入节点数据
                nodeProgressDao.addNodeProgress(User.getInstance().getUsername(),info.getCourseId(),node.getNodeId(),currentPosition);
            }

            //上传视频播放数据
            playVideoPresenter.postUserStudyData(CourseId,node,currentPosition,nodePosition);
        }
    }
}
