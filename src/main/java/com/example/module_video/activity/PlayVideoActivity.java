/*
 * Plays one course and switches on its type: JYScorm is one video with a chapter list and quizzes,
 * Mp4 and Mp3 are a single file, and JYAicc is a list of node videos. onCreate reads the intent,
 * binds the views and asks PlayVideoPresenter for the course details; offline, it plays the info
 * passed in the intent instead. onCourseDetail stores the result and calls playVideo, which fills
 * the detail panel and starts VideoControlView. For Mp4, Mp3 and JYAicc nodes it plays a
 * downloaded file when one exists, and otherwise plays the online address. JYAicc node changes go
 * through the list's item-click handler into playNextNode; progress is saved in local DAOs and
 * posted through the presenter on node switches, pauses and completion, then restored in onResume.
 * A repeating Timer prompts the learner every five minutes, CheckLoginThread polls the login state
 * while the activity is in front, and for JYScorm onVideoProgress marks chapters done and blocks
 * playback with a quiz.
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseApplication;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.NetworkStatus;
import com.example.module_video.Constants;
import com.example.module_video.R;
import com.example.module_video.adapter.NodeItemAdapter;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.bean.OnlineUrlBean;
import com.example.module_video.bean.PPtNodeBean;
import com.example.module_video.bean.QuestionBean;
import com.example.module_video.bean.optionsBean;
import com.example.module_video.callback.ChnnelCallBack;
import com.example.module_video.db.DownCourseIndoDao;
import com.example.module_video.db.DownFileDao;
import com.example.module_video.db.DownFinishCourseDao;
import com.example.module_video.db.NodeProgressDao;
import com.example.module_video.db.NodeSaveDao;
import com.example.module_video.db.NstdcProgressDao;
import com.example.module_video.downmanager.DownFileInfo;
import com.example.module_video.downmanager.DownInfoList;
import com.example.module_video.downmanager.DownManager;
import com.example.module_video.downmanager.Filehelper;
import com.example.module_video.ijkplayer.VideoControlView;
import com.example.module_video.listener.ChangeQuqlityBtnClickListener;
import com.example.module_video.listener.VideoProgressListener;
import com.example.module_video.presenter.PlayVideoCommentController;
import com.example.module_video.presenter.PlayVideoPresenter;
import com.example.module_video.utils.DlgAnimatorUtil;
import com.example.module_video.utils.ToastUtil;
import com.example.module_video.widget.MyRatingBar;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 课程播放界面
 * 1.aicc
 * 2.mp4
 * 3.mp3
 */

@Route(path = "/video/PlayVideoActivity")
public class PlayVideoActivity extends Activity implements View.OnClickListener, ChnnelCallBack.CourseDetailCallBack, VideoProgressListener {

    /**
     * Set in onResume from downFinishCourseDao; when true, courseDown only reports that the
     * download is finished and starts nothing.
     */
    private boolean finishCourse;
    /**
     * The course being shown. onCreate builds a bare CourseInfo when the intent carries only
     * COURSE_ID, and onCourseDetail later replaces it with the server copy.
     */
    private CourseInfo info = null;
    /**
     * The JYAicc node now playing. It starts as an empty bean, and playVideo assigns a real node
     * before its programmatic list click, because the click handler returns early while the node
     * id is empty.
     */
    private NodeBean node = new NodeBean();
    private VideoControlView videoControlView;
    private ListView node_listview;
    /**
     * True only for the list click that playVideo issues itself. It lets that click replay the
     * node already held in node, and the click handler clears it straight away.
     */
    private boolean auto = false;
    /**
     * Height of the video view in portrait. It is captured on the first switch to landscape and
     * given back to setNormalScreen when the screen returns to portrait.
     */
    private int hight = 0;

    /**
     * nodePosition is the list index of the playing node, with -1 for none. intentPosition comes
     * from the NODEPOSITION extra and is -1 when absent; a value other than -1 also allows
     * playback without a network.
     */
    private int nodePosition = -1, intentPosition = -1;
    /**
     * JYAicc nodes. The list stays empty until onCourseDetail, or the offline branch of playVideo,
     * copies it from the course info; courseDown and getDownLoadStatus read it too.
     */
    private List<NodeBean> nodeList = new ArrayList<>();

    private TextView courseName;
    private MyRatingBar course_ratingBar;
    private TextView course_score, course_count,
            teacher, course_classify, course_credit, course_duration, course_progress, course_description;
    private LinearLayout detail_column, nodeview_column, comment_column, layout_nodelv,
            layout_evaluate, menu;
    private ScrollView layout_detail;

    private TextView detail_column_tx,
            comment_column_tx, nodeview_column_tx;
    private ImageView cursor1, cursor2, cursor3;
    private Button down;
    /**
     * True while the evaluation tab is selected. onConfigurationChanged reads it when the screen
     * returns to portrait.
     */
    private boolean showComment = false;
    private PlayVideoPresenter playVideoPresenter;
    /**
     * Local database helpers, all created in initdata. onResume and onPause use them, so initdata
     * must run first, which onCreate guarantees.
     */
    private DownCourseIndoDao downCourseIndoDao;
    private DownFileDao downFileDao;
    private DownFinishCourseDao downFinishDao;
    private NstdcProgressDao nstdcProgressDao;
    private NodeProgressDao nodeProgressDao;
    private NodeSaveDao nodeSaveDao;
    private DownFinishCourseDao downFinishCourseDao;
    private NodeItemAdapter nodeItemAdapter;
    /**
     * Course id used for the detail request and for the comment controller. It comes from the
     * COURSE_ID extra, or else from the serialized info.
     */
    private String intentCourseId;
    /**
     * Timer and task behind the five-minute "continue" prompt. playNextNode replaces both, and
     * completion of an Mp4 or JYScorm video or onDestroy cancels them.
     */
    private Timer timer;
    private mP4TimerTask mP4TimerTask;
    /**
     * Message code the timer task posts to videoHandler, so that the prompt is built on the main
     * thread.
     */
    private final int MP4_VIDEO_REMINDE = 2000;
    /**
     * The continue prompt. onResume checks whether it is showing so that it does not restart
     * playback behind it.
     */
    AlertDialog alertDialog1;
    /**
     * True while the JYAicc next-chapter dialog is open. That dialog is held in a local variable,
     * so onResume can only detect it through this flag.
     */
    boolean nextDialogShow = false;
    /**
     * Prefix added to media paths that are not absolute; a path counts as absolute when it starts
     * with, or in playNextNode contains, "http".
     */
    private String uriHead = "http://www.course-portal.example/";

    /**
     * Created on the main thread as a field initializer, so its messages run there even though the
     * Timer thread posts them.
     */
    private Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MP4_VIDEO_REMINDE) {
                // If nothing is playing when the reminder fires, nothing happens and the repeating
                // task simply fires again five minutes later.
                if (videoControlView.videoView.isPlaying()) {
                    videoControlView.videoPauseBtn.performClick();
                    // The repeating task is cancelled before the dialog is shown so that a second
                    // prompt cannot stack on top while the first is waiting.
                    if (mP4TimerTask != null) {
                        mP4TimerTask.cancel();
                        mP4TimerTask = null;
                    }
                    alertDialog1 = new AlertDialog.Builder(PlayVideoActivity.this).create();
                    // Not cancelable, so playback resumes only through the confirm button.
                    alertDialog1.setCancelable(false);
                    alertDialog1.show();
                    Window window1 = alertDialog1.getWindow();
                    // The custom layout is installed after show(), once the dialog's window has
                    // been set up, and the buttons are then looked up in that window.
                    window1.setContentView(R.layout.dialog_playnextnode);
                    Button btn_confim = (Button) window1.findViewById(R.id.btn_confim);
                    TextView dialog_content = (TextView) window1.findViewById(R.id.dialog_content);
                    dialog_content.setText("继续播放");
                    btn_confim.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog1.dismiss();
                            // Resumes through the control's own play button, so the control
                            // updates its play and pause state as it does for a user tap.
                            videoControlView.videoPlayImg.performClick();
                            mP4TimerTask = new mP4TimerTask();
                            // 300 * 1000 ms is five minutes, used both as the first delay and as
                            // the period, so the next prompt comes five minutes after the learner
                            // confirms.
                            timer.schedule(mP4TimerTask, 300*1000,
                                    300*1000);
                        }
                    });
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown, so long videos are not
        // interrupted by the screen timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play_video);
        // xUtils is initialised here, before initdata constructs the DAOs.
        x.Ext.init(BaseApplication.getIns());
        info = (CourseInfo) getIntent().getSerializableExtra("info");
        intentPosition = getIntent().getIntExtra("NODEPOSITION", -1);
        intentCourseId = getIntent().getStringExtra("COURSE_ID");
        // COURSE_ID_PARENT and IS_NOTE together decide which id the comment section in initview is
        // bound to.
        parentId = getIntent().getStringExtra("COURSE_ID_PARENT");
        isNote = getIntent().getBooleanExtra("IS_NOTE", false);
        // A missing parent id becomes "", so later checks only have to test for empty text.
        if(TextUtils.isEmpty(parentId)){
            parentId = "";
        }
        // An explicit COURSE_ID wins over the id inside the serialized info. For example,
        // COURSE_ID "42" with no info gives a new CourseInfo whose id is "42"; with no COURSE_ID,
        // the id is read back from info.
        if (!TextUtils.isEmpty(intentCourseId)) {
            if(info == null){
                info = new CourseInfo();
            }
            info.setCourseId(intentCourseId);
        } else {
            if (info != null) {
                intentCourseId = info.getCourseId();
            }
        }
        // initview must run before initdata, because initdata attaches the adapter to
        // node_listview and registers the completion listener on videoControlView.
        initview();
        initdata();
        // The first reminder comes five minutes after opening and then every five minutes, until a
        // node switch or completion replaces the timer.
        timer = new Timer();
        mP4TimerTask = new mP4TimerTask();
        timer.schedule(mP4TimerTask, 300*1000,
                300*1000);
    }

    private void initview() {
        // The control view reports playback position back to onVideoProgress through this
        // registration.
        videoControlView = (VideoControlView) findViewById(R.id.common_videoView);
        videoControlView.setOnVideoProgress(this);
        detail_column = (LinearLayout) findViewById(R.id.detail_column);
        nodeview_column = (LinearLayout) findViewById(R.id.nodeview_column);
        comment_column = (LinearLayout) findViewById(R.id.comment_column);
        comment_column_tx = (TextView) findViewById(R.id.comment_column_tx);
        nodeview_column_tx = (TextView) findViewById(R.id.nodeview_column_tx);
        detail_column_tx = (TextView) findViewById(R.id.detail_column_tx);

        cursor1 = (ImageView) findViewById(R.id.cursor1);
        cursor2 = (ImageView) findViewById(R.id.cursor2);
        cursor3 = (ImageView) findViewById(R.id.cursor3);

        layout_detail = (ScrollView) findViewById(R.id.layout_detail);
        layout_nodelv = (LinearLayout) findViewById(R.id.layout_nodelv);
        layout_evaluate = (LinearLayout) findViewById(R.id.layout_evaluate);

        courseName = (TextView) findViewById(R.id.courseName);
        course_ratingBar = (MyRatingBar) findViewById(R.id.course_RatingBar);
        course_score = (TextView) findViewById(R.id.course_score);
        course_count = (TextView) findViewById(R.id.course_count);
        teacher = (TextView) findViewById(R.id.teacher);

        course_classify = (TextView) findViewById(R.id.Course_classify);
        course_credit = (TextView) findViewById(R.id.course_credit);
        course_duration = (TextView) findViewById(R.id.Course_Duration);
        course_progress = (TextView) findViewById(R.id.course_progress);
        course_description = (TextView) findViewById(R.id.course_description);

        down = (Button) findViewById(R.id.course_down);
        // The download button starts hidden, and every later visibility change in this class also
        // sets it to GONE.
        down.setVisibility(View.GONE);
        down.setText("点击下载");

        node_listview = (ListView) findViewById(R.id.node_list);

        // For a note with a known parent course, comments are attached to the parent; otherwise
        // they are attached to the course opened.
        if(isNote && !TextUtils.isEmpty(parentId)){
            new PlayVideoCommentController(this, findViewById(R.id.layout_evaluate), parentId);
        }else{
            new PlayVideoCommentController(this, findViewById(R.id.layout_evaluate), intentCourseId);
        }

        detail_column.setOnClickListener(this);
        nodeview_column.setOnClickListener(this);
        comment_column.setOnClickListener(this);
        down.setOnClickListener(this);

        videoControlView.setChangeQualityClick(new ChangeQuqlityBtnClickListener() {
            @Override
            public void onChangeQualityClick(OnlineUrlBean onlineUrlBean) {
                // The position is saved before switching sources so that playback can continue
                // from the same place in the new quality.
                int current = videoControlView.videoView.getCurrentPosition();//记录当前视频播放的位置
                String videoQualityName = null;
                // Quality codes 0 to 3 map to the names shown in the toast.
                if (onlineUrlBean.getQuality() == 0) {
                    videoQualityName = "普清";
                } else if (onlineUrlBean.getQuality() == 1) {
                    videoQualityName = "高清";
                } else if (onlineUrlBean.getQuality() == 2) {
                    videoQualityName = "超清";
                } else if (onlineUrlBean.getQuality() == 3) {
                    videoQualityName = "1080";
                }
                Toast toast = Toast.makeText(PlayVideoActivity.this, "正在切换" + videoQualityName + "模式...", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0, 280);
                toast.show();
                // Relative quality URLs are resolved against uriHead.
                if (onlineUrlBean.getUrl().startsWith("http")) {
                    videoControlView.start(onlineUrlBean.getUrl(), info.getEnvironmentUrl(), info.getCourseType());
                } else {
                    videoControlView.start(uriHead + onlineUrlBean.getUrl(), info.getEnvironmentUrl(), info.getCourseType());
                }
                // Seeks back to the saved position once the new source has started, then resumes
                // playback.
                videoControlView.seekTo(current);
                videoControlView.videoView.start();
            }
        });
    }

    private void initdata() {
        // The DAOs are created before the presenter, because the presenter receives
        // nstdcProgressDao and nodeSaveDao.
        downCourseIndoDao = new DownCourseIndoDao();
        downFinishDao = new DownFinishCourseDao();
        nstdcProgressDao = new NstdcProgressDao();
        nodeProgressDao = new NodeProgressDao();
        nodeSaveDao = new NodeSaveDao();
        downFileDao = new DownFileDao();
        downFinishCourseDao = new DownFinishCourseDao();

        playVideoPresenter = new PlayVideoPresenter(this, this, nstdcProgressDao, nodeSaveDao);

        nodeItemAdapter = new NodeItemAdapter(this);
        node_listview.setAdapter(nodeItemAdapter);
        node_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For JYScorm the list holds chapters of one video, so a click only seeks, and
                // only when the browse score contains "100". A chapter time of 12.5 s becomes
                // seekTo(12500).
                if ("JYScorm".equals(info.getCourseType())) {
                    if (info.getBrowseScore().contains("100")){
                        Double currentTime = pPtNodeBeanList.get(position).getTime();
                        videoControlView.seekTo((int) (currentTime * 1000));
                        videoControlView.videoView.start();
                        videoControlView.progressBar.setVisibility(View.GONE);
                        nodeItemAdapter.selected(position);
                    }
                } else {
                    // The loading indicator is shown here and hidden again only on the
                    // early-return paths below or by the player.
                    videoControlView.progressBar.setVisibility(View.VISIBLE);
                    // No node has been chosen yet, so user clicks are ignored until playVideo
                    // selects one.
                    if (TextUtils.isEmpty(node.getNodeId())) {
                        return;
                    }
                    // A second tap on the node already playing is refused. The programmatic click
                    // from playVideo sets auto, so it can play the same node.
                    if (node.getNodeId().equals(nodeItemAdapter.getItem(position).getNodeId()) && !auto) {
                        ToastUtil.showToast("该课程已经在播放了！");
                        videoControlView.progressBar.setVisibility(View.GONE);
                        return;
                    }
                    auto = false;
                    // Progress of the node being left is saved on a background thread before node
                    // is replaced; the thread keeps its own reference to the old node.
                    if (!node.getNodeId().equals(nodeItemAdapter.getItem(position).getNodeId())) {
                        int currentPosition = videoControlView.videoView.getCurrentPosition();
                        new NodeSave_UploadThread(info.getCourseId(), node, currentPosition).start();
                    }
                    // The index, the highlight and node are updated before playNextNode, which
                    // reads the new node's URL, status and saved time.
                    nodePosition = position;
                    nodeItemAdapter.selected(position);

                    node = nodeItemAdapter.getItem(position);
                    playNextNode(info.getCourseName(), node);
                    // After the source has been started, the control is told which course, type
                    // and node to report timing for.
                    videoControlView.setUpdateSigleTime(info, playVideoPresenter, info.getCourseType(), node.getNodeName(), node.getNodeId(), node);
                }
            }
        });
        // The completion listener is registered before any playback can start.
        init_node_video();
        // The login poller only starts when the network is up and a user is logged in; onResume
        // restarts it after a pause.
        if (NetworkStatus.getNetWorkStatus(this) > 0 && User.getInstance().getUsername() != null) {
            checkLoginThread = new CheckLoginThread(this);
            checkLoginThread.start();
        }
        // When online, the server details are fetched and playback starts in onCourseDetail.
        // Offline, only a course opened at a given node, intentPosition other than -1, plays from
        // the intent's info.
        if (NetworkStatus.getNetWorkStatus(this) > 0) {
            playVideoPresenter.GetCourseDetail(intentCourseId);
        } else {
            if (intentPosition != -1) {
                playVideo(info);
            } else {
                ToastUtil.showToast("网络连接失败.");
            }
        }
    }

    private void playNextNode(String CourseName, NodeBean node) {
        // The old task and Timer are cancelled before new ones are made, so only one reminder
        // timer runs at a time.
        if (mP4TimerTask != null) {
            mP4TimerTask.cancel();
            mP4TimerTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        mP4TimerTask = new mP4TimerTask();
        timer = new Timer();
        timer.schedule(mP4TimerTask, 300*1000,
                300*1000);
        // The local copy is named after the node id with the extension of its mp4 URL. For course
        // "Java", node "n3" and an .mp4 source, the path is downrootPath + "Java/n3.mp4".
        String extensionName = Filehelper.getInstance().getExtensionName(node.getMp4());
        String pathname = Constants.downrootPath + CourseName + "/" + node.getNodeId() + "." + extensionName;
        boolean fileExists = Filehelper.getInstance().fileIsExists(pathname);
        if (fileExists) {
            videoControlView.start(pathname, info.getEnvironmentUrl(), info.getCourseType());
        } else {
            if (node.getMp4().contains("http")) {
                videoControlView.start(node.getMp4(), info.getEnvironmentUrl(), info.getCourseType());
            } else {
                videoControlView.start(uriHead + node.getMp4(), info.getEnvironmentUrl(), info.getCourseType());
            }
        }
        // A completed node (status "C") starts at 0 with free seeking. Otherwise seeking is locked
        // and playback resumes at the larger of the server time and the local record: time "30"
        // gives 30000 ms, a local 45000 wins and playback seeks to 45000. A local -1 loses to any
        // server time.
        if (node.getStatus().equals("C")) {
            videoControlView.seekTo(0);
            videoControlView.videoSeekBar.setEnabled(true);
        } else {
            videoControlView.videoSeekBar.setEnabled(false);
            int seekTime = 0;
            // An empty or null server time counts as 0 seconds; the text is parsed as whole
            // seconds.
            if (node.getTime() != null && !node.getTime().equals("")){
                seekTime = Integer.parseInt(node.getTime())*1000;
            }
            int currentPosition = nodeProgressDao.findNodeProgress(info.getCourseId(), node.getNodeId());
            int max = seekTime > currentPosition ? seekTime : currentPosition;
            videoControlView.seekTo(max);
        }

    }

    public void init_node_video() {
        videoControlView.setVideoCompelteListener(new ChnnelCallBack.VideoCompelteInterface() {
            @Override
            public void VideoCompelteListener(int current, int totalTime) {
                // JYAicc completion marks the node done in the list and asks before moving on. The
                // reminder task is stopped so that it cannot fire over this dialog.
                if ("JYAicc".equals(info.getCourseType())) {
                    if (node != null) {
                        node.setStatus("C");
                        nodeItemAdapter.notifyDataSetChanged();
                    }
                    nextDialogShow = true;
                    if (mP4TimerTask != null) {
                        mP4TimerTask.cancel();
                        mP4TimerTask = null;
                    }
                    // This local dialog hides the field of the same name, so onResume recognises
                    // it only through nextDialogShow.
                    final AlertDialog alertDialog1 = new AlertDialog.Builder(PlayVideoActivity.this).create();
                    alertDialog1.setCancelable(false);
                    alertDialog1.show();
                    Window window1 = alertDialog1.getWindow();
                    window1.setContentView(R.layout.dialog_playnextnode);
                    Button btn_confim = (Button) window1.findViewById(R.id.btn_confim);
                    TextView dialog_content = (TextView) window1.findViewById(R.id.dialog_content);
                    dialog_content.setText("播放下一章节");
                    btn_confim.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog1.dismiss();
                            nextDialogShow = false;
                            // On the last node, or when no node index is known, confirming just
                            // closes the dialog.
                            if (nodePosition != -1 && (nodePosition + 1) < nodeItemAdapter.getCount()) {
                                nodePosition++;
                                videoControlView.progressBar.setVisibility(View.VISIBLE);
                                Toast.makeText(PlayVideoActivity.this, "正在准备下一个章节", Toast.LENGTH_SHORT).show();
                                // The item-click handler does not read its view argument, so a
                                // child that is scrolled out of view is harmless; auto is false
                                // here, so the handler takes the normal switch path.
                                node_listview.performItemClick(node_listview.getChildAt(nodePosition), nodePosition, node_listview.getItemIdAtPosition(nodePosition));
                                videoControlView.startPlayVideo();
                            }
                        }
                    });
                }
                // For Mp4 and JYScorm, completion unlocks seeking, uploads the end position as
                // HHmmss text and in milliseconds, and stops the reminder timer entirely. Mp3
                // completion does nothing here.
                if ("Mp4".equals(info.getCourseType()) || "JYScorm".equals(info.getCourseType())) {
                    videoControlView.videoSeekBar.setEnabled(true);
                    int ms = videoControlView.videoView.getCurrentPosition();
                    String uptime = getVideoTime(ms);
                    playVideoPresenter.uploadTimeNode(uptime, info.getCourseId(), ms);
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }
                    if (mP4TimerTask != null) {
                        mP4TimerTask.cancel();
                        mP4TimerTask = null;
                    }
                }
            }
        });
    }

    /**
     * -------------------实现点击则移动的cursor-start-------------------
     */

    @Override
    public void onClick(View view) {
        // Each tab colours its own label red and the other two black, shows its panel and cursor,
        // and hides the other two; only the evaluation tab sets showComment.
        int id = view.getId();
        if (id == R.id.detail_column) {// 课程详情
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
        } else if (id == R.id.nodeview_column) {// 课件列表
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
        } else if (id == R.id.comment_column) {// 综合评价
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
        } else if (id == R.id.course_down) {
            // The download button hands over to courseDown, which checks the URL, the network and
            // the finished state before starting anything.
            courseDown();
        }
    }

    /**
     * Both are read from the intent in onCreate and choose the id that the comment controller in
     * initview is bound to.
     */
    private String parentId = "";
    private boolean isNote = false;

    /**
     * Resumes a single-file or SCORM course at the larger of local progress and the server's
     * lastLocation in seconds: lastLocation "90" gives 90000 ms, which beats a local 60000.
     * Seeking stays locked until the browse score contains "100".
     */
    private void seekAndPeogressUpTime() {
        // Local course progress in milliseconds, kept by nstdcProgressDao.
        int currentPosition = nstdcProgressDao.findProgress(info.getCourseId());
        int lastLocation = 0;
        if (!TextUtils.isEmpty(info.getLastLocation()) && !"".equals(info.getLastLocation())) {
            lastLocation = Integer.parseInt(info.getLastLocation()) * 1000;
        }
        int max = lastLocation > currentPosition ? lastLocation : currentPosition;
        videoControlView.videoView.seekTo(max);
        videoControlView.videoView.start();
        if (info.getBrowseScore() != null && info.getBrowseScore().contains("100")) {
            videoControlView.videoSeekBar.setEnabled(true);
        } else {
            videoControlView.videoSeekBar.setEnabled(false);
        }
        // Registers timing updates against the whole course, passing the course id as the node id
        // and no node bean.
        videoControlView.setUpdateSigleTime(info, playVideoPresenter, info.getCourseType(), info.getCourseName(), info.getCourseId() + "", null);
    }

    /**
     * Fills the detail panel from info and starts playback according to the course type.
     * getAvgScore must parse as a float, and getCredit and getBrowseScore must be
     * non-null, or this throws.
     */
    public void playVideo(CourseInfo info) {
        Log.e("playVideo", String.valueOf(info.getLastLocation()));
        // The quality list is passed in before any start call, so the quality button has the URLs
        // to choose from.
        videoControlView.setOnlineUrlBeanList(info.getOnlineUrls());
        String scoreStr = info.getAvgScore();
        // The average score feeds both the star bar and the score text.
        float evaluateScore = Float.parseFloat(scoreStr);
        course_score.setText(info.getAvgScore() + "分");
        course_ratingBar.setStar(evaluateScore);
        course_count.setText(info.getUserCount() + "人学过");
        course_classify.setText(info.getChannelName());
        course_description.setText(info.getDescription());
        courseName.setText(info.getCourseName());

        teacher.setText("讲师: " + info.getTeacherName());
        // Credits always show one decimal place at least: "2" becomes "2.0分" and "2.5" stays
        // "2.5分".
        if (info.getCredit().contains(".")) {
            course_credit.setText(info.getCredit() + "分");
        } else {
            course_credit.setText(info.getCredit() + ".0" + "分");
        }
        course_duration.setText(info.getDuration() + "分钟");
        // Progress gains a percent sign only when it has none: "80" becomes "80%", "80%" stays as
        // it is.
        course_progress.setText(info.getBrowseScore().contains("%") ? info.getBrowseScore() : info.getBrowseScore() + "%");
        videoControlView.videoControl_title.setText(info.getCourseName());
        // For JYScorm, the chapter JSON is requested asynchronously while the video starts; the
        // list appears when the response arrives, and the seek happens at once.
        if ("JYScorm".equals(info.getCourseType())) {
            nodeview_column.setVisibility(View.VISIBLE);
            if (info.getOnlineUrl().startsWith("http")) {
                videoControlView.start(info.getOnlineUrl(), info.getEnvironmentUrl(), info.getCourseType());
            } else {
                videoControlView.start(uriHead + info.getOnlineUrl(), info.getEnvironmentUrl(), info.getCourseType());
            }
            getScormJsonConfigRequest(info.getJsonDataUrl(), info);
            seekAndPeogressUpTime();
        } else if ("Mp4".equals(info.getCourseType()) || "Mp3".equals(info.getCourseType())) {
            nodeview_column.setVisibility(View.GONE);
            String extensionName = Filehelper.getInstance().getExtensionName(info.getOnlineUrl());
            // The downloaded copy of a single-file course is stored as downrootPath + name + "/" +
            // name + "." + extension, the same extension as the online URL.
            String pathname = Constants.downrootPath + info.getCourseName() + "/" + info.getCourseName() + "." + extensionName;
            boolean fileExists = Filehelper.getInstance().fileIsExists(pathname);
            if (fileExists) {
                videoControlView.start(pathname, info.getEnvironmentUrl(), info.getCourseType());
            } else {
                if (info.getOnlineUrl().startsWith("http")) {
                    videoControlView.start(info.getOnlineUrl(), info.getEnvironmentUrl(), info.getCourseType());
                } else {
                    videoControlView.start(uriHead + info.getOnlineUrl(), info.getEnvironmentUrl(), info.getCourseType());
                }
            }
            seekAndPeogressUpTime();
        } else if ("JYAicc".equals(info.getCourseType())) {
            // Offline JYAicc uses the node list saved with the downloaded course, starting at the
            // node passed in or else at the last position recorded by nodeSaveDao.
            if (NetworkStatus.getNetWorkStatus(this) < 0) {
                nodeList = info.getNodeList();
                nodeItemAdapter.setData(nodeList);
                if (intentPosition != -1) {
                    node = nodeList.get(intentPosition);
                    nodePosition = intentPosition;
                } else {
                    int lastPlayNote = nodeSaveDao.findPosition(info.getCourseId());
                    if (lastPlayNote != -1) {
                        node = nodeList.get(lastPlayNote);
                        nodePosition = lastPlayNote;
                    }
                }
            } else {
                // Online, playback resumes at the node whose id matches lastNodeId. A null
                // lastNodeId picks the first node; a missing match leaves node and nodePosition
                // unchanged.
                if (intentPosition == -1) {
                    for (int i = 0; i < nodeList.size(); i++) {
                        if (info.getLastNodeId() == null) {
                            node = nodeList.get(0);
                            nodePosition = 0;
                            break;
                        }
                        if (info.getLastNodeId().equals(nodeList.get(i).getNodeId())) {
                            node = nodeList.get(i);
                            nodePosition = i;
                            break;
                        }
                    }
                } else {
                    node = nodeList.get(intentPosition);
                    nodePosition = intentPosition;
                }
            }
            // auto lets the programmatic click below play the chosen node even though node already
            // holds it.
            auto = true;
            node_listview.performItemClick(node_listview.getChildAt(nodePosition), nodePosition, node_listview.getItemIdAtPosition(nodePosition));
            // Both branches hide the download button.
            if (!info.getCourseType().equals("Mp4") && !info.getCourseType().equals("JYAicc")) {
                down.setVisibility(View.GONE);
            } else {
                down.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showToast("视频类型不正确");
        }
    }

    /**
     * Formats a millisecond position as HHmmss text. The formatter works in UTC, so it shows
     * elapsed time: 3723000 ms gives "010323". Positions of
     * 24 h or more wrap around.
     */
    private String getVideoTime(int ms) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The int is boxed to a Number, which SimpleDateFormat reads as milliseconds since the
        // epoch; the colons are then removed from the result.
        String uptime = formatter.format(ms).replace(":", "").replace(" ", "");
        return uptime;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login poller ends once the activity is paused, so it is started again on return.
        if (!Activity_Survive) {
            Activity_Survive = true;
            if ((checkLoginThread == null || !checkLoginThread.isAlive())
                    && NetworkStatus.getNetWorkStatus(this) > 0 && User.getInstance().getUsername() != null) {
                checkLoginThread = new CheckLoginThread(this);
                checkLoginThread.start();
            }
        }
        // The label is refreshed on every return, because a download may have finished while the
        // activity was in the background.
        finishCourse = downFinishCourseDao.findFinishCourse(info.getCourseId());
        if (finishCourse) {
            down.setText("下载完成");
        }
        // Restores local progress on return. It is skipped while the next-node, reminder or quiz
        // dialog is up so playback does not restart behind it.
        if (!nextDialogShow && !(alertDialog1 != null && alertDialog1.isShowing())
                && !(showQuestionDlg != null && showQuestionDlg.isShowing())) {
            int currentPosition = 0;
            // Mp4 resumes from course progress and JYAicc from the current node's progress; -1
            // means no record and becomes 0. Other types start again without seeking.
            if ("Mp4".equals(info.getCourseType())) {
                currentPosition = nstdcProgressDao.findProgress(info.getCourseId());
                if (currentPosition == -1) {
                    currentPosition = 0;
                }
                videoControlView.seekTo(currentPosition);
            } else if ("JYAicc".equals(info.getCourseType())) {
                if (node != null && node.getNodeId() != null) {
                    currentPosition = nodeProgressDao.findNodeProgress(info.getCourseId(), node.getNodeId());
                    if (currentPosition == -1) {
                        currentPosition = 0;
                    }
                    videoControlView.seekTo(currentPosition);
                }
            }
            videoControlView.videoView.start();
        }

    }

    /**
     * Length of the current question's correct answer. A value above 1 makes the option listeners
     * toggle, for multiple choice, instead of replacing the choice.
     */
    int length;

    /**
     * Sorts the chosen flags in place in ascending order so that the order of tapping does not
     * matter: "CA" becomes "AC".
     */
    private String answerSort(char[] asc) {
        //简单选择排序
        for (int i = 0; i < asc.length; i++) {
            for (int j = i + 1; j < asc.length; j++) {
                if (asc[i] > asc[j]) {
                    char temp = asc[i];
                    asc[i] = asc[j];
                    asc[j] = temp;
                }

            }
        }
        String b = new String(asc);
        return b;
    }

    /**
     * One dialog is reused for every quiz. onResume checks whether it is showing so that it does
     * not restart playback under it.
     */
    AlertDialog showQuestionDlg;

    public void showQuestionDialog(final QuestionBean courseQuestion) {
        // The video is paused first, and only a correct answer in the confirm handler starts it
        // again.
        videoControlView.videoView.pause();
        if (showQuestionDlg == null) {
            showQuestionDlg = new AlertDialog.Builder(this, R.style.NoBackGroundDialog).create();
        }
        showQuestionDlg.setCancelable(false);
        showQuestionDlg.show();
        Window window = showQuestionDlg.getWindow();
        // The layout is chosen by the current orientation after show(), so portrait and landscape
        // each get their own question view.
        DlgAnimatorUtil.showDialogAnimator(500, window.getDecorView());

        int screen = getResources().getConfiguration().orientation;//获取屏幕方向
        if (screen == Configuration.ORIENTATION_PORTRAIT) {
            window.setContentView(R.layout.dialog_show_question_v);
        } else if (screen == Configuration.ORIENTATION_LANDSCAPE) {
            window.setContentView(R.layout.dialog_show_question_h);
        }
        final TextView question_title = (TextView) window.findViewById(R.id.question_title);
        final TextView trueAnswerTv = (TextView) window.findViewById(R.id.trueAnswerTv);

        question_title.setText(courseQuestion.getTitle());
        final String correctAnswer = courseQuestion.getAnswer();
        trueAnswerTv.setText("正确答案:" + correctAnswer);
        // Kept in a field so that all four option listeners see the answer length of the question
        // now shown.
        length = correctAnswer.length();
        final StringBuilder selectedAnswer = new StringBuilder();

        // Options A and B are filled unconditionally, so a question needs at least two options.
        // With two or three, the unused views are hidden; a fifth or later option is never shown.
        final int optionCount = courseQuestion.getOptions().size();
        final TextView question_optionA = (TextView) window.findViewById(R.id.question_optionA);
        final TextView question_optionB = (TextView) window.findViewById(R.id.question_optionB);
        final TextView question_optionC = (TextView) window.findViewById(R.id.question_optionC);
        final TextView question_optionD = (TextView) window.findViewById(R.id.question_optionD);
        Button question_confirmBtn = (Button) window.findViewById(R.id.question_confirmBtn);
        List<optionsBean> optionsBeanList = courseQuestion.getOptions();
        question_optionA.setText(optionsBeanList.get(0).getFlag() + ":" + optionsBeanList.get(0).getTitle());
        question_optionB.setText(optionsBeanList.get(1).getFlag() + ":" + optionsBeanList.get(1).getTitle());
        if (optionCount == 2) {
            question_optionC.setVisibility(View.GONE);
            question_optionD.setVisibility(View.GONE);
        } else if (optionCount == 3) {
            question_optionC.setText(optionsBeanList.get(2).getFlag() + ":" + optionsBeanList.get(2).getTitle());
            question_optionD.setVisibility(View.GONE);
        } else if (optionCount == 4) {
            question_optionC.setText(optionsBeanList.get(2).getFlag() + ":" + optionsBeanList.get(2).getTitle());
            question_optionD.setText(optionsBeanList.get(3).getFlag() + ":" + optionsBeanList.get(3).getTitle());
        }

        question_optionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multiple choice toggles this flag in the selection and its colour. Single choice
                // clears the selection, keeps only A and highlights only A. Removal deletes one
                // character, so toggling works for one-letter flags.
                String A = courseQuestion.getOptions().get(0).getFlag();
                if (length > 1) {
                    Log.e("selectAnswer", selectedAnswer.toString());
                    if (selectedAnswer.toString().contains(A)) {
                        int j = selectedAnswer.indexOf(A);
                        selectedAnswer.deleteCharAt(j);
                        question_optionA.setTextColor(getResources().getColor(R.color.textcolortwo));
                    } else {
                        question_optionA.setTextColor(getResources().getColor(R.color.colorPrimary));
                        selectedAnswer.append(A);
                    }
                } else {
                    question_optionA.setTextColor(getResources().getColor(R.color.colorPrimary));
                    question_optionB.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionC.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionD.setTextColor(getResources().getColor(R.color.textcolortwo));

                    selectedAnswer.delete(0, selectedAnswer.length());
                    selectedAnswer.append(A);
                }
            }
        });
        question_optionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle or replace rule as option A, for the second option's flag.
                String B = courseQuestion.getOptions().get(1).getFlag();
                if (length > 1) {
                    if (selectedAnswer.toString().contains(B)) {
                        int j = selectedAnswer.indexOf(B);
                        selectedAnswer.deleteCharAt(j);
                        question_optionB.setTextColor(getResources().getColor(R.color.textcolortwo));
                    } else {
                        question_optionB.setTextColor(getResources().getColor(R.color.colorPrimary));
                        selectedAnswer.append(B);
                    }

                } else {
                    question_optionA.setTextColor(getResources().getColor(R.color.textcolortwo));

                    question_optionC.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionD.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionB.setTextColor(getResources().getColor(R.color.colorPrimary));

                    selectedAnswer.delete(0, selectedAnswer.length());
                    selectedAnswer.append(B);
                }
            }
        });
        question_optionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the third option; with only two options this view is hidden, so it cannot
                // be tapped.
                String C = courseQuestion.getOptions().get(2).getFlag();
                if (length > 1) {
                    if (selectedAnswer.toString().contains(C)) {
                        int j = selectedAnswer.indexOf(C);
                        selectedAnswer.deleteCharAt(j);
                        question_optionC.setTextColor(getResources().getColor(R.color.textcolortwo));
                    } else {
                        question_optionC.setTextColor(getResources().getColor(R.color.colorPrimary));
                        selectedAnswer.append(C);
                    }

                } else {
                    question_optionA.setTextColor(getResources().getColor(R.color.textcolortwo));

                    question_optionC.setTextColor(getResources().getColor(R.color.colorPrimary));
                    question_optionD.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionB.setTextColor(getResources().getColor(R.color.textcolortwo));

                    selectedAnswer.delete(0, selectedAnswer.length());
                    selectedAnswer.append(C);
                }
            }
        });
        question_optionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fourth option; this view is visible only when the question has four
                // options.
                String D = courseQuestion.getOptions().get(3).getFlag();
                if (length > 1) {
                    if (selectedAnswer.toString().contains(D)) {
                        int j = selectedAnswer.indexOf(D);
                        selectedAnswer.deleteCharAt(j);
                        question_optionD.setTextColor(getResources().getColor(R.color.textcolortwo));
                    } else {
                        question_optionD.setTextColor(getResources().getColor(R.color.colorPrimary));
                        selectedAnswer.append(D);
                    }

                } else {
                    question_optionA.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionC.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionD.setTextColor(getResources().getColor(R.color.colorPrimary));
                    question_optionB.setTextColor(getResources().getColor(R.color.textcolortwo));
                    selectedAnswer.delete(0, selectedAnswer.length());
                    selectedAnswer.append(D);
                }
            }
        });

        question_confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is copied into a char array so that answerSort can sort it before
                // comparing.
                char[] asc = new char[selectedAnswer.length()];//用来存放A,B,C，D
                for (int i = 0; i < selectedAnswer.length(); i++) {
                    asc[i] = selectedAnswer.charAt(i);
                }
                String selectAnswerStr = answerSort(asc);
                if (selectAnswerStr.equals("")) {
                    ToastUtil.showToast("请选择答案");
                } else {
                    // The comparison is exact text, so a multiple-choice answer must be stored in
                    // ascending order: choosing C then A gives "AC", which matches only "AC". A
                    // wrong answer reveals the correct one and keeps the dialog open.
                    if (!selectAnswerStr.equals(correctAnswer)) {
                        trueAnswerTv.setVisibility(View.VISIBLE);
                        ToastUtil.showToast("答案错误，请重新选择！");
                    } else {
                        ToastUtil.showToast("答案正确！");
                        videoControlView.videoView.start();
                        showQuestionDlg.dismiss();
                    }
                }
            }
        });

    }

    /**
     * Cleared on onPause and set again on onResume, so the login poller and the logout dialog
     * run only while the activity is in front.
     */
    private boolean Activity_Survive = true;
    /**
     * The poller started in initdata or onResume; onResume starts a new one only when this one has
     * ended.
     */
    private CheckLoginThread checkLoginThread;

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag ends the poller loop after its current sleep and makes MyHandler
        // ignore its message.
        Activity_Survive = false;
        if (info == null) {
            return;
        }

        // Mp3 keeps playing in the background; other types pause.
        if (info.getCourseType() != null && !info.getCourseType().equals("Mp3")) {
            videoControlView.videoView.pause();
        }

        // Without a logged-in user, progress is neither stored nor posted.
        if (TextUtils.isEmpty(User.getInstance().getUsername())) {
            return;
        }
        int CurrentTime = videoControlView.videoView.getCurrentPosition();
        // For a course with nodes, the current node's position is updated when a record exists, or
        // added when it does not, and is also posted with the node index.
        if (nodeItemAdapter.getNodeList() != null && nodeItemAdapter.getNodeList().size() > 0 && node.getNodeId() != null) {
            if (nodeProgressDao.findNodeProgress(info.getCourseId(), node.getNodeId()) != -1) {
                nodeProgressDao.updateNodeProgress(info.getCourseId(), node.getNodeId(), CurrentTime);
            } else {
                nodeProgressDao.addNodeProgress(User.getInstance().getUsername(), info.getCourseId(), node.getNodeId(), CurrentTime);
            }
            playVideoPresenter.postUserStudyData(info.getCourseId(), node, CurrentTime, nodePosition);
        }
        // For Mp4, the position is uploaded both as HHmmss text and in milliseconds, the same as
        // on completion.
        if ("Mp4".equals(info.getCourseType())) {

            String uptime = getVideoTime(CurrentTime);
            playVideoPresenter.uploadTimeNode(uptime, info.getCourseId(), CurrentTime);
        }
        if (intentPosition != -1 && "JYAicc".equals(info.getCourseType())) {  //从下载界面跳转过来的观看，停留后保存换过后的nodeId和进度
            info.setNodeList(nodeItemAdapter.getNodeList());
            downCourseIndoDao.updateDownCoureseInfo(info.getCourseId(), info);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Activity_Survive = false;
        // Mp3 playback is left as it is; other types stop, and the reminder timer is cancelled so
        // that it cannot post to a finished activity.
        if (info.getCourseType() != null && !info.getCourseType().equals("Mp3")) {
            videoControlView.videoView.stopPlayback();
        }
        if (timer != null) {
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
     * Holds the activity through a weak reference so that a pending message does not keep a
     * destroyed activity in memory.
     */
    static class MyHandler extends Handler {
        private WeakReference<PlayVideoActivity> weakActivity;

        public MyHandler(PlayVideoActivity activity) {
            weakActivity = new WeakReference<PlayVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Acts only while the activity is in front: it calls onPause to save and post
            // progress, then shows the logout dialog.
            if (msg.what == 1193046 && (weakActivity.get() != null && weakActivity.get().Activity_Survive)) {
                weakActivity.get().onPause();
                weakActivity.get().showDialog();
            }
        }
    }

    /**
     * Created on the main thread as a field, so the poller's message is handled there.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Background poller that calls the presenter's login check once a minute while the activity is
     * alive and in front.
     */
    static class CheckLoginThread extends Thread {
        private WeakReference<PlayVideoActivity> mActivity;

        public CheckLoginThread(PlayVideoActivity mActivity) {
            this.mActivity = new WeakReference<PlayVideoActivity>(mActivity);
        }

        @Override
        public void run() {
            while (mActivity.get() != null && mActivity.get().Activity_Survive) {
                try {
                    String msg = mActivity.get().playVideoPresenter.CheckLoginStatus();
                    // Any result other than "offline", including null, waits 60 s before the next
                    // check; "offline" ends the loop at once.
                    if (msg == null || !"offline".equals(msg)) {
                        Thread.sleep(60 * 1000);
                    } else {
                        break;
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep is printed and the loop goes on, so interruption alone
                    // does not stop the poller.
                    e.printStackTrace();
                }
            }
            // The message is sent however the loop ended. When it ended because of a pause,
            // MyHandler finds Activity_Survive false and ignores it.
            if (mActivity.get() != null) {
                mActivity.get().handler.sendEmptyMessage(1193046);
            }
        }
    }

    /**
     * SCORM chapters parsed from the JSON file. The list stays null until the request succeeds,
     * and onVideoProgress does nothing while it is null.
     */
    List<PPtNodeBean> pPtNodeBeanList;

    public void getScormJsonConfigRequest(String scormJsonConfigUrl, final CourseInfo courseInfo) {
        // Asynchronous GET for the chapter file; a failed request leaves the chapter list empty
        // and pPtNodeBeanList null.
        OkHttpUtil.getDefault(this).doGetAsync(HttpInfo.Builder().setUrl(scormJsonConfigUrl).setRequestType(2).build(), new com.example.module.common.http.callback.Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                JSONArray nodeJsonArr = jsonObject.getJSONArray("node");
                pPtNodeBeanList = JsonUitl.stringToList(nodeJsonArr.toString(), PPtNodeBean.class);
                // 解析json文件
                List<NodeBean> nodeBeanList = new ArrayList<NodeBean>();
                // Resume point and course length are both in seconds: lastLocation "200.7" gives
                // 200, and a duration of "10" minutes gives 600.
                int currentplaying = TextUtils.isEmpty(courseInfo.getLastLocation()) ? 0 : (int) Double.parseDouble(courseInfo.getLastLocation());
                int durationTime = (int) (Double.parseDouble(courseInfo.getDuration()) * 60);
                // Each chapter ends where the next one starts, and the last ends at the course
                // length. With starts 0, 120 and 300 s, the ends are 120, 300 and 600; at 200 s
                // the first chapter is "C" and the other two are not.
                for (int i = 0; i < pPtNodeBeanList.size(); i++) {
                    double nextTime = 0;
                    if (i + 1 < pPtNodeBeanList.size()) {
                        nextTime = pPtNodeBeanList.get(i + 1).getTime();
                    } else if (i + 1 == pPtNodeBeanList.size()) {  //最后一个课程
                        nextTime = durationTime;
                    }
                    if (nextTime < currentplaying || nextTime == currentplaying) {  //当前播放时间大于该节点结束时间，则该章节已完成
                        nodeBeanList.add(new NodeBean(pPtNodeBeanList.get(i).getId(),
                                pPtNodeBeanList.get(i).getName(), pPtNodeBeanList.get(i).getTime() + "", "C"));
                    } else {
                        // A browse score of exactly "100%" marks every remaining chapter done as
                        // well.
                        if (courseInfo.getBrowseScore().equals("100%")) {
                            nodeBeanList.add(new NodeBean(pPtNodeBeanList.get(i).getId(),
                                    pPtNodeBeanList.get(i).getName(), pPtNodeBeanList.get(i).getTime() + "", "C"));
                        } else {
                            nodeBeanList.add(new NodeBean(pPtNodeBeanList.get(i).getId(),
                                    pPtNodeBeanList.get(i).getName(), pPtNodeBeanList.get(i).getTime() + "", ""));
                        }
                    }
                }
                // Replaces the adapter data; the item-click handler reads chapter times from
                // pPtNodeBeanList by the same index.
                nodeItemAdapter.setData(nodeBeanList);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
            }
        });
    }

    /**
     * 实现视频全屏和非全屏的状态设置。
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape records the portrait height once, hides the status bar and enlarges the
        // player; portrait clears the flag and restores that height.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (hight == 0) {
                hight = videoControlView.getMeasuredHeight();
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏，隐藏了系统状态栏

            videoControlView.setFullScreen();
            down.setVisibility(View.GONE);
        } else {
            /**
             * 退出全屏
             */
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//清楚全屏
            videoControlView.setNormalScreen(hight);
            if (showComment) {
                down.setVisibility(View.GONE);
            } else {
                down.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in portrait stops the video and closes the screen; back in landscape only rotates
        // to portrait.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int screen = this.getResources().getConfiguration().orientation;//获取屏幕方向
            if (screen == Configuration.ORIENTATION_PORTRAIT) {
                if (videoControlView.videoView.isPlaying()) {
                    videoControlView.videoView.stopPlayback();
                }
                finish();
            } else if (screen == Configuration.ORIENTATION_LANDSCAPE) {
                // Rotating to portrait goes through onConfigurationChanged, which leaves
                // full-screen mode.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCourseDetail(CourseInfo info1) {
        // The server copy replaces info, and for JYAicc the node list is loaded before playVideo,
        // whose online branch searches nodeList.
        if (info1 != null) {
            info = info1;
            if ("JYAicc".equals(info1.getCourseType())) {
                nodeList = info1.getNodeList();
                nodeItemAdapter.setData(nodeList);
            }
            // Any positive network status other than 2 asks for confirmation through the
            // mobile-data warning before anything plays.
            if (NetworkStatus.getNetWorkStatus(this) > 0 && NetworkStatus.getNetWorkStatus(this) != 2) {
                NoWifiAlert(PlayVideoActivity.this);
            } else {
                playVideo(info1);
            }
        } else {
            ToastUtil.showToast("获取课程信息失败");
        }
    }

    @Override
    public void updataTimeNoteProgress(String result) {
        // Empty progress shows as "0%"; a value without a percent sign gets one.
        if (TextUtils.isEmpty(result)) {
            result = "0";
        }
        if (course_progress != null)
            course_progress.setText(result.contains("%") ? result : result + "%");
    }

    /**
     * Choosing to continue plays the current info; declining only closes the dialog and leaves
     * nothing playing.
     */
    public void NoWifiAlert(Context thiscontext) {
        new AlertDialog.Builder(thiscontext).setTitle("警告").setIcon(android.R.drawable.ic_dialog_alert).setMessage("目前网络状态为:数据流量，是否继续播放视频?").setCancelable(false).setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                playVideo(info);
                dialog.dismiss();
            }
        }).setNegativeButton("暂不播放", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }).show();
    }

    public void showDialog() {
        // Playback stops before the dialog, and since the dialog cannot be closed by an outside
        // touch, confirming is the way out.
        videoControlView.videoView.stopPlayback();
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_401);
        Button btn_confim = (Button) window.findViewById(R.id.btn_confim);
        btn_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Confirming cancels every download held in DownInfoList, resets the user, opens
                // the login route and closes this screen.
                for (org.xutils.common.Callback.Cancelable valu : DownInfoList.downloadInfoMap.values()) {
                    if (valu != null)
                        valu.cancel();
                }
                User.getInstance().reset();
                ARouter.getInstance().build("/main/LoginActivity").navigation();
                finish();
            }
        });
    }

    /**
     * Returns the download percentage. An Mp4 course is looked up under its name twice joined; for
     * JYAicc, each file counts for an equal share and missing entries count as 0, so 100, 50 and
     * an absent entry give 50.
     */
    private int getDownlaodProgress() {
        float progess = 0;
        if ("Mp4".equals(info.getCourseType())) {
            DownFileInfo downFileInfo = DownInfoList.downMap.get(info.getCourseName() + info.getCourseName());
            if (downFileInfo != null)
                progess = downFileInfo.getProgress();
            else
                progess = 0;

        } else if ("JYAicc".equals(info.getCourseType())) {
            List<DownFileInfo> downFileInfoList = downCourseIndoDao.findCourseInfoList(info.getCourseId());
            for (int i = 0; i < downFileInfoList.size(); i++) {
                // This local variable hides the field info inside the loop, so the key is built
                // from each stored file's own course and file names.
                DownFileInfo info = downFileInfoList.get(i);
                DownFileInfo downFileInfo = DownInfoList.downMap.get(info.getCourseName() + info.getDownName());
                if (downFileInfo != null) {
                    int downprogress = downFileInfo.getProgress();
                    progess = progess + downprogress * 1.0f / downFileInfoList.size();
                }
            }
        }
        // The fraction is cut off, not rounded: 66.6 becomes 66.
        return (int) progess;
    }

    /**
     * Returns 0 when not downloaded, 1 while downloading, 2 when partly done and 4 when complete,
     * following the state codes used below.
     */
    private int getDownLoadStatus() {
        int downStatus = 2;
        if ("Mp4".equals(info.getCourseType())) {
            DownFileInfo downFileInfo = DownInfoList.downMap.get(info.getCourseName() + info.getCourseName());
            if (downFileInfo != null)
                downStatus = downFileInfo.getState();
            else
                downStatus = 0;
        } else if ("JYAicc".equals(info.getCourseType())) {
            int finishnum = 0;
            List<DownFileInfo> downFileInfoList = downCourseIndoDao.findCourseInfoList(info.getCourseId());
            if (downFileInfoList != null) {
                for (int i = 0; i < downFileInfoList.size(); i++) {
                    DownFileInfo info = downFileInfoList.get(i);
                    DownFileInfo downFileInfo = DownInfoList.downMap.get(info.getCourseName() + info.getDownName());
                    if (downFileInfo != null) {
                        int state = downFileInfo.getState();
                        // For JYAicc, one file still downloading gives 1 and one file with no
                        // entry gives 0, and either ends the scan.
                        if (state == 1) {//正在下载
                            downStatus = 1;
                            break;
                        } else if (state == 4) {//下载完成
                            finishnum = finishnum + 4;
                            downStatus = 2;//未全部下载完成
                        }
                    } else {//未下载
                        downStatus = 0;
                        break;
                    }
                }
                // Each finished file adds 4, so three finished files give 12, which equals 3 * 4
                // and means the whole course is done.
                if (finishnum != 0 && finishnum == downFileInfoList.size() * 4) {//全部下载完成
                    downStatus = 4;
                }
            } else {
                // Without stored file records, the decision comes from the files on disk: the
                // course is complete when the file count equals the node count.
                if (nodeList.size() == 0)
                    return 0;
                String localPath = Constants.downrootPath + "/" + info.getCourseName();
                String extensionName = Filehelper.getInstance().getExtensionName(info.getOnlineUrl());
                int num = Filehelper.getInstance().GetMp4Num(localPath, extensionName);
                if (num == nodeList.size()) {
                    downStatus = 4;
                } else {
                    downStatus = 2;
                }
            }
        }
        return downStatus;
    }

    @Override
    public void onVideoProgress(int currentTime) {
        Log.e("onVideoProgress", currentTime + "");
        if (pPtNodeBeanList == null) {
            return;
        }
        // Every chapter whose end time, computed as in getScormJsonConfigRequest, is at or before
        // currentTime is selected in turn, so the last finished chapter stays highlighted. A
        // chapter not yet "C" is marked done and shows its quiz once.
        if (info.getCourseType().equals("JYScorm")) {
            for (int i = 0; i < pPtNodeBeanList.size(); i++) {
                double next = 0;
                if (i + 1 < pPtNodeBeanList.size()) {
                    next = pPtNodeBeanList.get(i + 1).getTime();
                } else if (i + 1 == pPtNodeBeanList.size()) { //结束
                    next = Double.parseDouble(info.getDuration()) * 60;
                }
                if (next < currentTime || currentTime == next) {
                    nodeItemAdapter.selected(i);
                    final NodeBean nodeBean = nodeItemAdapter.getItem(i);
                    if (!nodeBean.getStatus().equals("C")) {
                        nodeBean.setStatus("C");
                        nodeItemAdapter.notifyDataSetChanged();
                        QuestionBean questionBean = pPtNodeBeanList.get(i).getQuestion();
                        showQuestionDialog(questionBean);
                    }
                }
            }
        }
    }

    /**
     * Saves the progress of a node being left without blocking the main thread.
     */
    private class NodeSave_UploadThread extends Thread {
        int currentPosition;
        NodeBean node;
        String CourseId;

        public NodeSave_UploadThread(String CourseId, NodeBean node, int currentPosition) {
            this.CourseId = CourseId;
            this.node = node;
            this.currentPosition = currentPosition;
        }

        @Override
        public void run() {
            // The local record keeps the larger of the stored and current positions, so going back
            // does not lower it; the presenter still receives the current position.
            int findnote = nodeProgressDao.findNodeProgress(info.getCourseId(), node.getNodeId());
            if (findnote != -1) {
                int progress = 0;
                if (findnote > currentPosition) {
                    progress = findnote;
                } else {
                    progress = currentPosition;
                }
                nodeProgressDao.updateNodeProgress(info.getCourseId(), node.getNodeId(), progress);
            } else {
                nodeProgressDao.addNodeProgress(User.getInstance().getUsername(), info.getCourseId(), node.getNodeId(), currentPosition);
            }
            playVideoPresenter.postUserStudyData(CourseId, node, currentPosition, nodePosition);
        }
    }

    private void courseDown() {
        // A course without an online URL cannot be downloaded, whatever its type.
        if (info == null || info.getOnlineUrl() == null || info.getOnlineUrl().equals("")) {
            ToastUtil.showToast("下载链接异常");
            return;
        }
        // Offline, a download is refused unless the screen was opened at a given node.
        if ((intentPosition == -1) && NetworkStatus.getNetWorkStatus(this) < 0) {
            ToastUtil.showToast("网络连接失败.");
            return;
        }
        if (finishCourse) {
            ToastUtil.showToast("已经下载完成!");
            down.setText("下载完成");
        } else {
            // For Mp4, a course with no stored record is queued with state 2, started and
            // recorded. One already recorded has its file paused while state is 1, and resumed in
            // any other state.
            if ("Mp4".equals(info.getCourseType())) {
                String url = "";
                String extensionName = Filehelper.getInstance().getExtensionName(info.getOnlineUrl());
                if (info.getOnlineUrl().startsWith("http")) {
                    url = info.getOnlineUrl();
                } else {
                    url = "http://www.course-portal.example/" + info.getOnlineUrl();
                }
                if (downCourseIndoDao.findCourseInfo(info.getCourseId()) == null) {
                    ArrayList<DownFileInfo> downFileInfoList = new ArrayList<>();
                    DownFileInfo downFileInfo = new DownFileInfo(info.getCourseName(), null, url);
                    downFileInfo.setState(2);
                    DownManager.getInstance().download(downFileInfo);
                    info.setExtensionName(extensionName);
                    downFileInfoList.add(downFileInfo);
                    ToastUtil.showToast("正在下载.....");
                    downCourseIndoDao.insertDownCoureseInfo(User.getInstance().getUsername(), info.getCourseId(), info, downFileInfoList);
                } else {
                    ToastUtil.showToast("下载列表已存在");
                    DownFileInfo downFileInfo = downFileDao.findDownFileInfo(info.getCourseName() + info.getCourseName());
                    if (downFileInfo != null) {
                        if (downFileInfo.getState() != 1) {
                            DownManager.getInstance().download(downFileInfo);
                        } else {
                            DownManager.getInstance().pause(downFileInfo);
                        }
                    } else {
                        downFileInfo = new DownFileInfo(info.getCourseName(), null, url);
                        downFileInfo.setState(2);
                        DownManager.getInstance().download(downFileInfo);
                    }
                }

            } else if ("JYAicc".equals(info.getCourseType())) {
                // The node list is stored in info first, so the saved course record carries the
                // nodes that offline playback needs.
                info.setNodeList(nodeList);
                if (nodeList.size() <= 0) {

                    return;
                }
                // The extension of the first node's URL is stored for the whole course.
                String extensionName = Filehelper.getInstance().getExtensionName(nodeList.get(0).getMp4());
                info.setExtensionName(extensionName);
                ArrayList<DownFileInfo> downFileInfoList = new ArrayList<>();
                if (downCourseIndoDao.findCourseInfo(info.getCourseId()) == null) {
                    ToastUtil.showToast("正在下载.....");
                    for (int i = 0; i < nodeList.size(); i++) {
                        NodeBean node = nodeList.get(i);
                        String url = "";
                        if (node.getMp4().startsWith("http")) {
                            url = node.getMp4();
                        } else {
                            url = "http://www.course-portal.example/" + node.getMp4();
                        }
                        DownFileInfo downFileInfo = new DownFileInfo(info.getCourseName(), node, url);
                        downFileInfo.setState(2);
                        downFileInfoList.add(downFileInfo);
                        DownManager.getInstance().download(downFileInfo);
                    }
                    downCourseIndoDao.insertDownCoureseInfo(User.getInstance().getUsername(), info.getCourseId(), info,
                            downFileInfoList);
                } else {
                    ToastUtil.showToast("下载列表已存在");
                    for (int i = 0; i < nodeList.size(); i++) {
                        NodeBean node = nodeList.get(i);
                        String url = "";
                        if (node.getMp4().startsWith("http")) {
                            url = node.getMp4();
                        } else {
                            url = "http://www.course-portal.example/" + node.getMp4();
                        }
                        // Existing node files are looked up by course name plus node id, and each
                        // is paused or resumed by the same state-1 rule as Mp4.
                        DownFileInfo downFileInfo = downFileDao.findDownFileInfo(info.getCourseName() + node.getNodeId());
                        if (downFileInfo != null) {
                            if (downFileInfo.getState() != 1) {
                                DownManager.getInstance().download(downFileInfo);
                            } else {
                                DownManager.getInstance().pause(downFileInfo);
                            }
                        } else {
                            downFileInfo = new DownFileInfo(info.getCourseName(), null, url);
                            downFileInfo.setState(2);
                            DownManager.getInstance().download(downFileInfo);
                        }
                    }
                }
            } else {
                ToastUtil.showToast("视频类型不正确");
            }
        }
    }

    /**
     * Runs on the Timer thread and only posts a message, so the dialog is built by videoHandler on
     * the main thread; JYScorm courses get no reminder.
     */
    class mP4TimerTask extends TimerTask {
        @Override
        public void run() {
            if (!info.getCourseType().equals("JYScorm")) {
                videoHandler.sendEmptyMessage(MP4_VIDEO_REMINDE);
            }
        }
    }
}
