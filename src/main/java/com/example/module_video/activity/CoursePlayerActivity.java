/*
 * Plays a course video and shows its detail, catalog and evaluation tabs, keeping the server told
 * of playback progress. The course comes either from the launching intent, when a file path extra
 * is present, or from CourseDetailPresenter, whose loadCourseDetail callback builds the same tabs
 * and picks what to play. Two course types are handled: "JYAicc", a list of nodes each with its
 * own MP4, and "Mp4", a single online video. Player callbacks, the seek bar and lifecycle methods
 * send positions to the presenter as HHMMSS strings, while videoDetailHandler pauses playback for
 * a confirmation prompt five minutes after each start and between nodes. A background thread polls
 * login status each minute, and a connectivity receiver triggers offline uploads when a network is
 * up.
 */
package com.example.module_video.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.base.BaseApplication;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_video.R;
import com.example.module_video.bean.CourseEvaluateBean;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.bean.VideoijkBean;
import com.example.module_video.fragment.CourseCatalogFragment;
import com.example.module_video.fragment.CourseDetailFragment;
import com.example.module_video.fragment.CourseEvaluateFragment;
import com.example.module_video.listener.OnShowThumbnailListener;
import com.example.module_video.listener.VideoPlayInfoListener;
import com.example.module_video.listener.VideoPlayerContract;
import com.example.module_video.listener.onCatalogSelectInterface;
import com.example.module_video.presenter.CourseDetailPresenter;
import com.example.module_video.utils.ImeiUtils;
import com.example.module_video.utils.MediaUtils;
import com.example.module_video.widget.PlayerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class CoursePlayerActivity extends BaseActivity implements VideoPlayerContract.View, MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener, onCatalogSelectInterface, VideoPlayInfoListener, PlayerView.onPlayPauseListener {
    AlertDialog alertDialog;
    private List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> mFragmentArrayList;
    private String courseId;
    private PlayerView player;
    private TabLayout tabLayout;
    ViewPager viewPager;
    String url1;
    private CourseInfo courseInfo;
    private CourseDetailPresenter presenter;
    private List<NodeBean> nodeList;
    private int mProgress;
    String uptime;
    CourseCatalogFragment catalogFragment;
    /**
     * Message codes for videoDetailHandler; the values only need to be distinct. MP4_VIDEO_REMINDE
     * is the five-minute pause prompt and VIDEO_NEXT_NODE the prompt shown after a node finishes.
     */
    private final int MP4_VIDEO_REMINDE = 2000;
    private final int VIDEO_PAUSE = 1000;
    private final int VIDEO_RESTART = 3000;
    private final int VIDEO_NEXT_NODE = 4000;
    private final int VIDEO_SELECT_NODE = 5000;
    private videoDetailHandler videoHandler = new videoDetailHandler();
    AlertDialog alertDialog1;
    /**
     * Player position in milliseconds, refreshed on every seek bar change; onPlayCompleted reports
     * this value, so it holds the last position seen before completion.
     */
    private int ms;

    /**
     * Optional; every call site checks it for null before passing the index of the node about to
     * play.
     */
    private OnPlayNextNodeListener onPlayNextNodeListener;
    private PowerManager.WakeLock wakeLock;
    View rootView;
    String filePath;
    /**
     * Index into nodeList of the node loaded in the player; it stays 0 for Mp4 courses.
     */
    int nodePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.Ext.init(BaseApplication.getIns());
        // Set before any CheckLoginThread exists, because the thread's loop runs only while this
        // flag is true.
        isLoginStatus = true;
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ARouter.getInstance().inject(this);
        // The course id is read as a CharSequence extra and cast, so it must have been put as a
        // String; initData later parses it as an integer.
        courseId = (String) getIntent().getCharSequenceExtra("COURSE_ID");
        filePath = getIntent().getStringExtra("filePath");
        presenter = new CourseDetailPresenter(this, this);
        initView();
        // A non-empty filePath means the course arrives in the intent as a serialized CourseInfo
        // and no detail request is made; otherwise initData fetches it and loadCourseDetail does
        // this same setup.
        if (!TextUtils.isEmpty(filePath)) {
            url1 = filePath;
            courseInfo = (CourseInfo) getIntent().getSerializableExtra("info");
            if (courseInfo == null) {
                ToastUtils.showShortToastSafe(R.string.get_CouseInfo_Failed);
                // The receiver is registered even on this early exit so the unconditional
                // unregisterReceiver in onDestroy has a matching registration.
                registerReceiver();
                return;
            }
            if (courseInfo.getCourseType().equals("JYAicc")) {
                nodeList = courseInfo.getNodeList();
                String lastNodeId = courseInfo.getLastNodeId();
                // Resume point: the node whose id matches the last watched node, or index 0 when
                // none matches.
                nodePosition = getNodePositionById(lastNodeId, nodeList);
                addTabLayout(true);

                // Pages come from mFragmentArrayList and titles, which addTabLayout fills in the
                // same order, so index i of each describes the same tab; setupWithViewPager then
                // rebuilds the tabs from these page titles.
                viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return mFragmentArrayList.get(position);
                    }

                    @Override
                    public int getCount() {
                        return mFragmentArrayList.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return titles.get(position);
                    }
                });
                tabLayout.setupWithViewPager(viewPager);

                // Plays the node after the last watched one unless its status is "C" (any case) or
                // there is none. With 5 nodes and resume index 2, node 3 with status "N" plays and
                // nodePosition becomes 3; if node 3 is "c", or the resume index is 4, the resume
                // node itself plays. The else branch reads index nodePosition, so the list needs
                // at least one node.
                if (nodePosition + 1 <= nodeList.size() - 1 && !(nodeList.get(nodePosition + 1).getStatus().equalsIgnoreCase("C"))) {
                    url1 = "http://www.course-host.example/" + nodeList.get(nodePosition + 1).getMp4();
                    if (onPlayNextNodeListener != null) {
                        onPlayNextNodeListener.onPlayNextNode(nodePosition + 1);
                    }
                    nodePosition++;
                } else {
                    url1 = "http://www.course-host.example/" + nodeList.get(nodePosition).getMp4();
                    if (onPlayNextNodeListener != null) {
                        onPlayNextNodeListener.onPlayNextNode(nodePosition);
                    }
                }
                // Playback starts here only when a last location is recorded, and it starts from
                // the beginning of the chosen node; the position inside the node is not used.
                if (!TextUtils.isEmpty(courseInfo.getLastLocation())) {
                    startPlayVideo(0);
                }
            } else if (courseInfo.getCourseType().equals("Mp4")) {
                addTabLayout(false);
                url1 = "http://www.course-host.example/" + courseInfo.getOnlineUrl();
                viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return mFragmentArrayList.get(position);
                    }

                    @Override
                    public int getCount() {
                        return mFragmentArrayList.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return titles.get(position);
                    }
                });
                tabLayout.setupWithViewPager(viewPager);
                // For Mp4, the last location is whole seconds. An empty value starts from 0, and a
                // non-numeric value throws NumberFormatException.
                startPlayVideo(TextUtils.isEmpty(courseInfo.getLastLocation()) ? 0 : Integer.valueOf(courseInfo.getLastLocation()) * 1000);
            }
            // The activity listens to the player's seek bar so onProgressChanged can report
            // progress on whole minutes.
            player.getSeekBar().setOnSeekBarChangeListener(this);
            // catalogFragment exists only for "JYAicc" courses; this pushes the possibly advanced
            // nodePosition, since the fragment's arguments were built before that increment.
            if (catalogFragment != null) catalogFragment.refreshCatalogAdapter((ArrayList<NodeBean>) courseInfo.getNodeList(), nodePosition);
            // The login-check thread is created and started once; later passes of
            // loadCourseDetail (after onUploadNodeSuccess) find it already started.
            if (checkLoginThread == null) {
                checkLoginThread = new CheckLoginThread(CoursePlayerActivity.this);
            }
            checkLoginThread.start();
        } else {
            initData();
        }
        registerReceiver();
    }

    /**
     * 网络状态监听
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        // Runs on every connectivity change, and once right after registration because
        // CONNECTIVITY_ACTION is a sticky broadcast.
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // Only the type of the changed network is checked, not whether it is connected, so any
            // mobile network event shows the Wi-Fi suggestion.
            if (networkInfo.getType() == (ConnectivityManager.TYPE_MOBILE)) {
                ToastUtils.showShortToastSafe("您正在使用2G/3G/4G网络，建议在WIFI环境观看");
            }
            // When neither mobile nor Wi-Fi is connected a disconnect toast shows; otherwise the
            // presenter reads the stored courses and uploads the offline node records.
            if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                ToastUtils.showShortToastSafe("网络连接已断开，请检查网络");
            } else {
                presenter.findAllDBcourse();
                presenter.uploadOfflineNode();
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        getLayoutInflater();
        // The inflated root is kept in rootView because PlayerView is built on it and the layout
        // listener below measures it.
        rootView = LayoutInflater.from(CoursePlayerActivity.this).inflate(R.layout.course_player, null);
        setContentView(rootView);

        player = new PlayerView(this, rootView) {
            @Override
            public PlayerView toggleProcessDurationOrientation() {
                return setProcessDurationOrientation(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ?
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public PlayerView setPlaySource(List<VideoijkBean> list) {
                return super.setPlaySource(list);
            }
        }
                .setProcessDurationOrientation(0)

                .setScaleType(1)
                .forbidTouch(false)
                .hideCenterPlayer(true)
                .showThumbnail(new OnShowThumbnailListener() {
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {
                        Glide.with(CoursePlayerActivity.this).load(R.drawable.video_bg).placeholder(R.color.bg_999999).error(R.color.white).into(ivThumbnail);
                    }
                })
                .setChargeTie(false, 60);
        player.setOnPlayPauseListener(this);
        player.setonVideoPlayInfoListener(this);

        tabLayout = findViewById(R.id.flg_tabs);
        viewPager = findViewById(R.id.rankVp);

        // Reruns on every layout pass: when the content view is more than 100 pixels shorter than
        // the window's root view the system bars are made visible, otherwise the navigation bar is
        // hidden.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                if (heightDiff > 100) {
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else {
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });
        //防止休眠
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The screen is held bright while the screen is in front. It is acquired here and again
        // in every onResume, and released on pause and on back press. The lock is not
        // reference-counted, so one release frees it however often it was acquired.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
    }

    private void initData() {
        // The progress dialog stays up until loadCourseDetail dismisses it. courseId must be
        // numeric, since Integer.valueOf throws NumberFormatException on anything else, null
        // included.
        dialog.show();
        presenter.getCouseDetailRequest(Integer.valueOf(courseId));
    }

    @Override
    public boolean isActive() {
        // Always reports false to the presenter contract.
        return false;
    }

    boolean isLoginStatus;

    @Override
    public void loadCourseDetail(CourseInfo info) {
        dialog.dismiss();
        if (courseInfo == null) {
            if (info != null) {
                courseInfo = info;
                if (courseInfo.getCourseType().equals("JYAicc")) {
                    nodeList = info.getNodeList();
                    String lastNodeId = info.getLastNodeId();
                    nodePosition = getNodePositionById(lastNodeId, nodeList);
                    addTabLayout(true);

                    viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            return mFragmentArrayList.get(position);
                        }

                        @Override
                        public int getCount() {
                            return mFragmentArrayList.size();
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            return titles.get(position);
                        }
                    });
                    tabLayout.setupWithViewPager(viewPager);

                    // Same next-node rule as in onCreate: the following node plays unless it is
                    // missing or has status "C".
                    if (nodePosition + 1 <= nodeList.size() - 1 && !(nodeList.get(nodePosition + 1).getStatus().equalsIgnoreCase("C"))) {
                        url1 = "http://www.course-host.example/" + nodeList.get(nodePosition + 1).getMp4();
                        if (onPlayNextNodeListener != null) {
                            onPlayNextNodeListener.onPlayNextNode(nodePosition + 1);
                        }
                        nodePosition++;
                    } else {
                        url1 = "http://www.course-host.example/" + nodeList.get(nodePosition).getMp4();
                        if (onPlayNextNodeListener != null) {
                            onPlayNextNodeListener.onPlayNextNode(nodePosition);
                        }
                    }
                    if (!TextUtils.isEmpty(info.getLastLocation())) {
                        startPlayVideo(0);
                    }
                } else if (courseInfo.getCourseType().equals("Mp4")) {
                    addTabLayout(false);
                    url1 = "http://www.course-host.example/" + courseInfo.getOnlineUrl();
                    viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            return mFragmentArrayList.get(position);
                        }

                        @Override
                        public int getCount() {
                            return mFragmentArrayList.size();
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            return titles.get(position);
                        }
                    });
                    tabLayout.setupWithViewPager(viewPager);
                    // Last location is whole seconds, so "90" resumes at 90 × 1000 = 90,000 ms and
                    // an empty value starts from 0.
                    startPlayVideo(TextUtils.isEmpty(info.getLastLocation()) ? 0 : Integer.valueOf(info.getLastLocation()) * 1000);
                }
                player.getSeekBar().setOnSeekBarChangeListener(this);
            } else {
                ToastUtils.showShortToastSafe(R.string.get_CouseInfo_Failed);
            }
        } else {
            if (info != null) {
                catalogFragment.refreshCatalogAdapter((ArrayList<NodeBean>) info.getNodeList(), nodePosition);
            }
        }
        // Same single-instance thread as in onCreate, started only on the first call.
        if (checkLoginThread == null) {
            checkLoginThread = new CheckLoginThread(CoursePlayerActivity.this);
        }
        if (checkLoginThread.getState() == Thread.State.NEW) checkLoginThread.start();
    }

    /**
     * Linear search for the first node whose id equals lastNodeId, which must not be null since
     * equals is called on it. With ids [a, b, c] and "b" it returns 1; with no match it returns 0,
     * the same as a match on the first node.
     */
    private int getNodePositionById(String lastNodeId, List<NodeBean> list) {
        for (int index = 0; index < list.size(); index++) {
            if (lastNodeId.equals(list.get(index).getNodeId())) {
                return index;
            }
        }
        return 0;
    }

    @Override
    public void onLoginStatusError() {
        // Opens the login screen through its ARouter path; this activity is not finished here.
        ARouter.getInstance().build("/main/LoginActivity").navigation();
    }

    @Override
    public void onSendCourseEvaSuccess() {

    }

    @Override
    public void onEvaError(String msg) {

    }

    @Override
    public void onEvaFalide(String msg) {

    }

    @Override
    public void loadEvaluateList(List<CourseEvaluateBean> list) {

    }

    @Override
    public void onUploadNodeSuccess() {
        // Refetches course details so loadCourseDetail, now on its refresh branch, updates the
        // catalog with the server's current node list.
        presenter.getCouseDetailRequest(Integer.valueOf(courseId));
    }

    @Override
    public void onLoginOut() {
        // Clearing the flag ends CheckLoginThread once its current sleep returns; playback is
        // paused before the 401 dialog is shown.
        isLoginStatus = false;
        player.pausePlay();
        AlertDialogUtils.show401Dialog(alertDialog, CoursePlayerActivity.this, true);
    }

    /**
     * time is a start offset in milliseconds; a non-zero offset seeks and starts from it, while 0
     * starts from the beginning of url1. courseInfo and url1 must already be set.
     */
    private void startPlayVideo(int time) {
        if (time != 0) {
            player
                    .setTitle(courseInfo.getCourseName())
                    .setPlaySource(url1)
                    .seekTo(time)
                    .startPlay(time);
        } else {
            player
                    .setTitle(courseInfo.getCourseName())
                    .setPlaySource(url1)
                    .startPlay();
        }
        // Any pending reminder or prompt message is dropped, and the five-minute reminder restarts
        // from now.
        videoHandler.removeCallbacksAndMessages(null);
        videoHandler.sendEmptyMessageDelayed(MP4_VIDEO_REMINDE, 5 * 60 * 1000);
    }

    /**
     * Builds the detail fragment, the catalog fragment only when catalog is true, and the
     * evaluation fragment, keeping titles in the same order as mFragmentArrayList. It must run
     * after courseInfo is set, and for catalogs after nodePosition is found, because the bundles
     * capture those values.
     */
    private void addTabLayout(boolean catalog) {
        mFragmentArrayList = new ArrayList<>();
        // These tabs are replaced once setupWithViewPager runs with the adapter; the visible tabs
        // follow titles.
        tabLayout.addTab(tabLayout.newTab().setText("简介"));
        tabLayout.addTab(tabLayout.newTab().setText("评价"));
        titles.add("简介");
        CourseDetailFragment detailFragment = new CourseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseInfo", courseInfo);
        detailFragment.setArguments(bundle);
        mFragmentArrayList.add(detailFragment);
        if (catalog) {
            catalogFragment = new CourseCatalogFragment();
            Bundle cataBundle = new Bundle();
            // The node list must be Serializable at runtime for this cast; the position passed is
            // the resume node as computed so far.
            cataBundle.putSerializable("catalogInfo", (Serializable) courseInfo.getNodeList());
            cataBundle.putInt("nodeposition", nodePosition);
            catalogFragment.setOnCatalogSeceInterface(this);
            catalogFragment.setArguments(cataBundle);
            mFragmentArrayList.add(catalogFragment);
            tabLayout.addTab(tabLayout.newTab().setText("目录"));
            titles.add("目录");
        }
        titles.add("评价");
        CourseEvaluateFragment evaFragment = new CourseEvaluateFragment();
        bundle = new Bundle();
        bundle.putString("courseId", courseId);
        evaFragment.setArguments(bundle);
        mFragmentArrayList.add(evaFragment);
    }

    @Override
    public void setPresenter(VideoPlayerContract.Presenter presenter) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are handled in place, so the player is told directly instead of
        // being rebuilt.
        if(player!=null)
            player.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Only when the player does not consume the press does the activity go back and release
        // the wake lock.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
            if (wakeLock != null) {
                wakeLock.release();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaUtils.muteAudioFocus(this, true);
        // Only Mp4 courses report on pause; the current position is split into hours, minutes and
        // seconds and sent as HHMMSS together with the raw milliseconds.
        if(player!=null&&courseInfo!=null&&courseInfo.getCourseType().equalsIgnoreCase("Mp4")){
            int[] stopTime = getMinuteAndSecondAndHour(player.getCurrentPosition());
            String upTime = String.format("%02d%02d%02d", stopTime[0], stopTime[1], stopTime[2]);
            // Positions under one second format as "000000" and are not reported.
            if (!upTime.equals("000000")) {
                presenter.uploadSingleNode(upTime, courseInfo.getCourseId(), player.getCurrentPosition());
            }
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
        if(player!=null)
            player.onPause();
    }

    @Override
    protected void onResume() {
        // Mirrors onPause: the player resumes, muteAudioFocus is called with false and the wake
        // lock is taken again.
        super.onResume();
        if(player!=null)
            player.onResume();
        MediaUtils.muteAudioFocus(this, false);
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup order matters for the login thread: isLoginStatus is cleared before interrupt so
        // the woken loop exits instead of polling again.
        super.onDestroy();
        if(player!=null)
            player.onDestroy();
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        // Queued reminders are dropped before the handler reference is cleared, so none fires into
        // the destroyed activity.
        videoHandler.removeCallbacksAndMessages(null);
        videoHandler = null;
        unregisterReceiver(receiver);
        isLoginStatus = false;
        if (checkLoginThread != null) {
            checkLoginThread.interrupt();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every seek bar change and records both the bar progress and the player position.
        // Progress is reported only when the seconds field is 0, i.e. on a whole minute, and only
        // for Mp4 courses.
        int[] stopTime = getMinuteAndSecondAndHour(player.getCurrentPosition());
        mProgress = progress;
        ms = player.getCurrentPosition();
        //整分钟时上报播放进度
        if (stopTime[2] == 0) {
            // For example 3,720,500 ms gives 3720 s, which splits into [1, 2, 0] and formats as
            // "010200".
            uptime = String.format("%02d%02d%02d", stopTime[0], stopTime[1], stopTime[2]);
            if (!uptime.equals("000000")) {
                if (courseInfo.getCourseType().equalsIgnoreCase("Mp4")) {
                    presenter.uploadSingleNode(uptime, courseInfo.getCourseId(), player.getCurrentPosition());
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onCatalogSeceInterface(int position) {
        // A catalog pick always starts the chosen node from its beginning, whatever its recorded
        // progress.
        url1 = "http://www.course-host.example/" + nodeList.get(position).getMp4();
        startPlayVideo(0);
        //更新catalogFragment
        catalogFragment.refreshCatalogAdapter((ArrayList<NodeBean>) nodeList, position);
        // nodePosition is updated last; the refresh above already receives the new position as its
        // argument.
        nodePosition = position;
    }

    @Override
    public void onPlayCompleted() {
        // For "JYAicc" the finished node is uploaded with the last seen position and the next-node
        // prompt is queued; for Mp4 the last position is reported as HHMMSS using the intent's
        // course id.
        if (courseInfo.getCourseType().equals("JYAicc")) {
            presenter.uploadMultipleNode(courseInfo.getCourseId(), nodeList.get(nodePosition), ms);
            videoHandler.sendEmptyMessage(VIDEO_NEXT_NODE);
        } else if (courseInfo.getCourseType().equals("Mp4")) {
            int[] stopTime = getMinuteAndSecondAndHour(ms);
            String upTime = String.format("%02d%02d%02d", stopTime[0], stopTime[1], stopTime[2]);
            if (!upTime.equals("000000")) {
                presenter.uploadSingleNode(upTime, courseId, ms);
            }
        }
    }

    @Override
    public void onPlayPause() {
        // Pausing clears every queued message, which cancels the pending five-minute reminder;
        // onPlayStart schedules it again.
        videoHandler.sendEmptyMessage(VIDEO_PAUSE);
    }

    @Override
    public void onPlayStart() {
        videoHandler.removeCallbacksAndMessages(null);
        videoHandler.sendEmptyMessageDelayed(MP4_VIDEO_REMINDE, 5 * 60 * 1000);
    }


    /**
     * Runs on the thread that created it, here the main thread, so it can touch the player and
     * show dialogs; every message is sent by this activity.
     */
    @SuppressLint("HandlerLeak")
    private class videoDetailHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VIDEO_PAUSE:
                    videoHandler.removeCallbacksAndMessages(null);
                    break;
                case MP4_VIDEO_REMINDE:
                    // Fires five minutes after the latest start: playback pauses behind a dialog
                    // that cannot be cancelled, so only the confirm button resumes it.
                    player.pausePlay();
                    alertDialog1 = new AlertDialog.Builder(CoursePlayerActivity.this).create();
                    alertDialog1.setCancelable(false);
                    alertDialog1.show();
                    Window window = alertDialog1.getWindow();
                    window.setContentView(R.layout.dialog_playnextnode);
                    Button btn_confim = window.findViewById(R.id.btn_confim);
                    TextView textView = window.findViewById(R.id.dialog_content);
                    textView.setText("继续播放");
                    // Confirming restarts the five-minute countdown before resuming playback.
                    btn_confim.setOnClickListener(v -> {
                        alertDialog1.dismiss();
                        videoHandler.removeCallbacksAndMessages(null);
                        videoHandler.sendEmptyMessageDelayed(MP4_VIDEO_REMINDE, 5 * 60 * 1000);
                        player.startPlay();
                    });
                    break;
                case VIDEO_RESTART:
                    // Restarts the five-minute countdown without touching playback.
                    videoHandler.removeCallbacksAndMessages(null);
                    videoHandler.sendEmptyMessageDelayed(MP4_VIDEO_REMINDE, 5 * 60 * 1000);
                    break;
                case VIDEO_NEXT_NODE:
                    // Shown after a "JYAicc" node completes; playback stays paused until the
                    // prompt is confirmed.
                    player.pausePlay();
                    alertDialog1 = new AlertDialog.Builder(CoursePlayerActivity.this).create();
                    alertDialog1.setCancelable(false);
                    alertDialog1.show();
                    Window window2 = alertDialog1.getWindow();
                    window2.setContentView(R.layout.dialog_playnextnode);
                    Button next_confim = window2.findViewById(R.id.btn_confim);
                    TextView textView2 = window2.findViewById(R.id.dialog_content);
                    textView2.setText("播放下一章");
                    next_confim.setOnClickListener(v -> {
                        alertDialog1.dismiss();
                        // Advances only while a next node exists; on the last node the dialog just
                        // closes and nothing more plays.
                        if (nodePosition + 1 < nodeList.size()) {
                            url1 = "http://www.course-host.example/" + nodeList.get(++nodePosition).getMp4();
                            player
                                    .setTitle(courseInfo.getCourseName())
                                    .setPlaySource(url1)
                                    .startPlay();
                            if (onPlayNextNodeListener != null) {
                                onPlayNextNodeListener.onPlayNextNode(nodePosition);
                            }
                        }
                    });
                    break;
                case VIDEO_SELECT_NODE:
                    if (onPlayNextNodeListener != null) {
                        // Notifies the listener of the node after nodePosition without changing
                        // nodePosition or the play source.
                        onPlayNextNodeListener.onPlayNextNode(nodePosition + 1);
                    }
                    break;
            }
        }
    }

    /**
     * Splits milliseconds into [hours, minutes, seconds]; minutes and seconds stay below 60 and
     * hours are unbounded. For example 3,725,000 ms gives 3725 s, then 62 min 5 s, then [1, 2, 5],
     * which callers format as "010205".
     */
    private int[] getMinuteAndSecondAndHour(int mils) {
        // mils / 1000 is already integer division, so the floor changes nothing and any sub-second
        // remainder is dropped.
        int sec = (int) Math.floor(mils / 1000);
        int[] time = new int[3];
        int m = 0;
        int h = 0;
        if (sec >= 60) {
            m = sec / 60;
            sec = sec % 60;
        }
        if (m >= 60) {
            h = m / 60;
            m = m % 60;
        }
        time[0] = h;
        time[1] = m;
        time[2] = sec;
        return time;
    }

    public void setOnPlayNextNodeListener(OnPlayNextNodeListener onPlayNextNodeListener) {
        this.onPlayNextNodeListener = onPlayNextNodeListener;
    }

    /**
     * 播放下一个媒体文件的接口
     */
    public interface OnPlayNextNodeListener {
        /**
         * 得到下一个视频的位置
         *
         * @param nodePosition
         */
        void onPlayNextNode(int nodePosition);
    }

    /**
     * Created once per activity by onCreate or loadCourseDetail and interrupted in onDestroy.
     */
    CheckLoginThread checkLoginThread;

    class CheckLoginThread extends Thread {
        Context context;

        public CheckLoginThread(Context context1) {
            context = context1;
        }

        @Override
        public void run() {
            // Polls the login status with the device IMEI, then sleeps a minute; the loop ends
            // once onLoginOut or onDestroy clears isLoginStatus.
            while (isLoginStatus) {
                try {
                    presenter.checkLoginStatus(ImeiUtils.getImei(context));
                    //休眠1分钟
                    sleep(1000 * 60);
                } catch (InterruptedException e) {
                    // An interrupt from onDestroy lands here; since the flag was cleared first,
                    // the loop condition then fails and the thread ends.
                    e.printStackTrace();
                }
            }
        }
    }
}
