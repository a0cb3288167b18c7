/*
 * A video player control panel that wraps an ijk-based video view, a seek bar, play and pause
 * buttons, a title bar and an optional PPT web page kept in step with the video. A caller supplies
 * a URL through one of the start methods or newStart, and the player's prepared, completion, error
 * and info callbacks then update the panel. Once prepared, a one-second timer posts to a
 * main-thread handler, which copies the playback position into the seek bar. Each seek-bar change
 * refreshes the time text, drives the PPT page's timer function and, on whole minutes, uploads a
 * progress node through the presenter. Detaching from the window stops the timer and destroys the
 * web view.
 */
package com.example.module_video.ijkplayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.module.common.utils.DensityUtil;
import com.example.module.common.widget.Html5WebView;
import com.example.module_video.R;
import com.example.module_video.adapter.OnLineUrlAdapter;
import com.example.module_video.adapter.VideoModeAdapter;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.bean.OnlineUrlBean;
import com.example.module_video.callback.ChnnelCallBack;
import com.example.module_video.listener.ChangeQuqlityBtnClickListener;
import com.example.module_video.listener.VideoProgressListener;
import com.example.module_video.presenter.PlayVideoPresenter;
import com.example.module_video.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The view listens to its own seek bar, its clicks, the controller slide animation and the media
 * player's callbacks, so all of its state changes run through the overrides below.
 */
public class VideoControlView extends FrameLayout implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, Animator.AnimatorListener, IMediaPlayer.OnInfoListener {

    public IjkVideoView_3 videoView;
    public LinearLayout videoPauseBtn;
    private LinearLayout videoControl_back;
    public ImageView screen_status_img;
    public ImageView videoPlayImg;
    public ImageView videoPauseImg;
    public TextView videoControl_title;
    public RelativeLayout video_titlelayout;
    public RelativeLayout loadingRL;
    private TextView videoTotalTimeText;
    public TextView videoCurTimeText;
    public TextView changeQualityTv;
    private RelativeLayout mp3CoverLat;
    private LinearLayout screenSwitchBtn;
    public SeekBar videoSeekBar;
    public ProgressBar progressBar;
    public TextView changeModeTv;
    private Html5WebView pptWebView;

    private FrameLayout viewBox;
    private final int UPDATE_VIDEO_SEEKBAR = 0x03E8;//1000

    private LinearLayout videoControllerLayout;
    private View view;
    /**
     * Length of the media in milliseconds, read once the player is prepared; it is also the seek
     * bar's maximum, so seek-bar progress is in milliseconds too.
     */
    private int duration;
    private DecimalFormat decimalformat;
    private TextView buffer_speed;

    private ChangeQuqlityBtnClickListener changeQuqlityBtnClickListener;
    private List<OnlineUrlBean> onlineUrlBeanList;
    private Context context;
    private PopupWindow popupWindow;
    ListView onVideoLv;
    private long tcpSpeed;
    private boolean isBuffing;
    private ImageView touchStatusImg;
    private TextView touchStatusTime;
    private LinearLayout touchStatusView;
    CourseInfo info;
    private PlayVideoPresenter presenter = null;
    /**
     * Starts as an empty string so that the equals checks in onSizeChanged and onProgressChanged
     * do not dereference null before a type is set; "JYScorm", "Mp4" and "Mp3" are the values the
     * code branches on.
     */
    private String videoType = "";
    private ChnnelCallBack.VideoCompelteInterface videoCompelteInterface;
    private Timer timer = null;
    private String videoName;
    private String videoID;
    private NodeBean node;
    /**
     * videoControllerShow tracks whether the bottom controller is slid into view, animation blocks
     * a second slide while one is running, and isWebLoadFinish gates the calls into the PPT page
     * until that page has finished loading.
     */
    private boolean videoControllerShow = true, animation = false,isWebLoadFinish = false;
    private boolean isShowTitle = true;
    /**
     * Counts taps on the pause button while the title is hidden, so the deferred load that
     * newStart prepares happens only on the first tap.
     */
    private int count = 0;

    /**
     * When the title is hidden, the loading layer is hidden too, and the controller animation
     * keeps the title bar gone from then on.
     */
    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
        if (!isShowTitle) {
            loadingRL.setVisibility(GONE);
        }
    }

    public void setOnlineUrlBeanList(List<OnlineUrlBean> onlineUrlBeanList) {
        this.onlineUrlBeanList = onlineUrlBeanList;
    }

    public VideoControlView(Context context) {
        this(context, null);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    public void setVideoCompelteListener(ChnnelCallBack.VideoCompelteInterface videoCompelteListener) {
        this.videoCompelteInterface = videoCompelteListener;

    }

    public void setChangeQualityClick(ChangeQuqlityBtnClickListener clickListener) {
        changeQuqlityBtnClickListener = clickListener;
    }

    /**
     * The pause button stays disabled until onPrepared enables it, so it cannot be tapped before
     * the player is ready.
     */
    public void start(String url) {
        videoPauseBtn.setEnabled(false);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }
    /**
     * Loads nothing yet: it stores the URL, the start offset in milliseconds and the flag, and the
     * first tap on the pause button then loads and seeks. The screen switch stays disabled until
     * that tap. When isNewPlay is true, a cover image is shown, and onPrepared hides it again.
     */
    public void newStart(String url, int seek,boolean isNewPlay) {
        this.isNewPlay = isNewPlay;
        this.VideoUrl = url;
        this.position = seek;
        videoPauseBtn.setEnabled(true);
        screenSwitchBtn.setEnabled(false);
        if (isNewPlay){
            mp3CoverLat.setBackgroundDrawable(getResources().getDrawable(R.mipmap.new_play_video));
            mp3CoverLat.setVisibility(VISIBLE);
        }
    }

    /**
     * Chooses a layout by media type and the current mode label, sets the video URI and starts
     * playback; for the picture-in-picture case it also loads pptUrl into the web view.
     */
    public void start(String url, String pptUrl, String videoType) {
        String path = pptUrl;
        Log.e("pptUrl", path);
        this.videoType = videoType;
        VideoUrl = url;
        videoPauseBtn.setEnabled(false);
        // Only the "JYScorm" type in the first mode label gets the small video over the PPT page;
        // any other mode, or any other type, plays the URL full size with the web view hidden.
        if (videoType.equals("JYScorm") && changeModeTv.getText().toString().equals("画中画")) {
            changeModeTv.setVisibility(VISIBLE);

            // In this mode the URL is treated as a folder, and the file name is appended to it.
            videoView.setVideoURI(Uri.parse(url + "/" + "file.mp4"));
            WindowManager wm = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);

            // The display width is stored in the field because the mode popup sizes the video from
            // it later.
            width = wm.getDefaultDisplay().getWidth();
            videoView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = videoView.getLayoutParams();
                    params.width = width / 3;
                    // The video gets a third of the width at a 2:1 shape, computed in integer
                    // steps; for a width of 1080 that is 360 by 180, and for 1000 it is 333 by
                    // 166.
                    params.height = width / 3 * 2 / 4;
                    videoView.setLayoutParams(params);
                }
            });


            changeQualityTv.setVisibility(GONE);
            pptWebView.setVisibility(VISIBLE);
            initPPt(path);
        } else {
            changeModeTv.setVisibility(GONE);
            if (videoType.equals("Mp4")) {
                changeQualityTv.setVisibility(VISIBLE);
            } else {
                changeQualityTv.setVisibility(GONE);

            }
            if (videoType.equals("Mp3")) {
                mp3CoverLat.setBackgroundDrawable(getResources().getDrawable(R.drawable.mp3));

                mp3CoverLat.setVisibility(VISIBLE);
            }
            pptWebView.setVisibility(GONE);
            videoView.setVideoURI(Uri.parse(url));
        }
        videoView.start();
    }


    /**
     * Set by both start variants and by newStart; the deferred first-tap load reads it, and so
     * does the init call into the PPT page.
     */
    private String VideoUrl;

    private void initPPt(String url) {
        pptWebView.loadUrl(url);
    }

    /**
     * Both screen modes swap the toggle icon and replace the layout params with RelativeLayout
     * params, so the parent is expected to be a RelativeLayout. The normal mode takes its height
     * in pixels from the caller.
     */
    public void setFullScreen() {
        screen_status_img.setImageResource(R.drawable.simple_player_icon_fullscreen_shrink);
        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        videoView.requestLayout();
    }

    public void setNormalScreen(int hight) {
        screen_status_img.setImageResource(R.drawable.simple_player_icon_fullscreen_stretch);
        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                hight));
        videoView.requestLayout();
    }

    /**
     * All child views are found here, so the view must be inflated from XML; if it is built in
     * code, onFinishInflate is not called and every child field stays null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent and then added as the only child below, so the
        // view's layout params come from the addView call.
        view = LayoutInflater.from(context).inflate(R.layout.view_video_control_, null);
        viewBox = (FrameLayout) view.findViewById(R.id.viewBox);
        videoView = (IjkVideoView_3) view.findViewById(R.id.videoView);
        videoPauseBtn = (LinearLayout) view.findViewById(R.id.videoPauseBtn);
        screenSwitchBtn = (LinearLayout) view.findViewById(R.id.screen_status_btn);
        screen_status_img = (ImageView) view.findViewById(R.id.screen_status_img);
        videoControllerLayout = (LinearLayout) view.findViewById(R.id.videoControllerLayout);
        pptWebView = (Html5WebView) view.findViewById(R.id.pptWebView);
        videoCurTimeText = (TextView) view.findViewById(R.id.videoCurTime);
        videoTotalTimeText = (TextView) view.findViewById(R.id.videoTotalTime);
        videoSeekBar = (SeekBar) view.findViewById(R.id.videoSeekBar);
        videoPlayImg = (ImageView) view.findViewById(R.id.videoPlayImg);
        videoPlayImg.setVisibility(GONE);
        videoPauseImg = (ImageView) view.findViewById(R.id.videoPauseImg);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        buffer_speed = (TextView) view.findViewById(R.id.buffer_speed);
        buffer_speed.setVisibility(GONE);
        changeQualityTv = (TextView) view.findViewById(R.id.changeQualityTv);
        changeModeTv = (TextView) view.findViewById(R.id.changeModeTv);
        videoControl_back = (LinearLayout) view.findViewById(R.id.videoControl_back);
        videoControl_title = (TextView) view.findViewById(R.id.videoControl_title);
        video_titlelayout = (RelativeLayout) view.findViewById(R.id.video_titlelayout);
        loadingRL = (RelativeLayout) view.findViewById(R.id.loadingRL);
        mp3CoverLat = (RelativeLayout) view.findViewById(R.id.mp3CoverLat);
        decimalformat = new DecimalFormat("0.0");

        videoControl_back.setOnClickListener(this);
        videoPauseBtn.setOnClickListener(this);
        videoSeekBar.setOnSeekBarChangeListener(this);
        videoPauseBtn.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        screenSwitchBtn.setOnClickListener(this);
        videoPlayImg.setOnClickListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        viewBox.setOnClickListener(this);
        changeModeTv.setOnClickListener(this);
        changeQualityTv.setOnClickListener(this);
        // Every listener is set before the panel is attached, so no callback can arrive before its
        // target field has been found.
        addView(view);

        pptWebView.setOnPageFinishedListener(new Html5WebView.OnPageFinishedListener() {
            @Override
            public void onPageFinished(String url) {
                // Backslashes are escaped before quotes: if the two replace steps ran the other
                // way round, the backslash added in front of each quote would itself be doubled.
                // If VideoUrl is null, string concatenation writes the text null into the call.
                pptWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 转义后放入 JS 单引号字符串
                        String initStr = VideoUrl == null ? null
                                : VideoUrl.replace("\\", "\\\\").replace("'", "\\'");
                        final String call = "javascript:init('" + initStr + "')";
                        pptWebView.loadUrl(call);
                    }
                });
                // Set as soon as the first page finishes, so onProgressChanged starts sending
                // timer calls to the page from then on.
                isWebLoadFinish = true;
            }
        });

    }

    /**
     * Display width in pixels, set only on the picture-in-picture path of start; the mode popup
     * uses it when it restores the small video.
     */
    int width;

    /**
     * The resize is posted so that it runs after the current layout pass. It reapplies the
     * one-third, 2:1 sizing to the new width, but only while the type and the mode label still
     * select picture-in-picture.
     */
    @Override
    protected void onSizeChanged(final int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        videoView.post(new Runnable() {
            @Override
            public void run() {
                if (videoType.equals("JYScorm") && changeModeTv.getText().toString().equals("画中画")) {
                    ViewGroup.LayoutParams params = videoView.getLayoutParams();
                    params.width = w / 3;
                    params.height = w / 3 * 2 / 4;
                    videoView.setLayoutParams(params);
                }
            }
        });

    }

    /**
     * Must be called before playback for the "Mp4", "JYScorm" or "Mp3" types, because
     * onProgressChanged dereferences info and presenter for those types on each whole minute.
     */
    public void setUpdateSigleTime(CourseInfo info, PlayVideoPresenter presenter, String videoType, String videoName, String videoID, NodeBean node) {
        this.presenter = presenter;
        this.info = info;
        this.videoType = videoType;
        this.videoName = videoName;
        this.videoID = videoID;
        this.node = node;
    }

    /**
     * Set by newStart; when it is true, onPrepared hides the cover that newStart showed.
     */
    private boolean isNewPlay = false;
    @Override
    public void onPrepared(IMediaPlayer mp) {
        // The total time is shown as minutes and seconds without hours, so 5,400,000 ms shows as
        // 90:00.
        duration = videoView.getDuration();
        int[] time = getMinuteAndSecond(duration);
        videoTotalTimeText.setText(String.format("%02d:%02d", time[0], time[1]));
        // A matching maximum lets the handler pass the current position in milliseconds straight
        // to setProgress.
        videoSeekBar.setMax(duration);
        progressBar.setVisibility(GONE);
        buffer_speed.setVisibility(GONE);
        if (isNewPlay){
           mp3CoverLat.setVisibility(GONE);
        }
        mp.start();
        // Playback is started here rather than by the caller, and the pause button is enabled only
        // now, which undoes the disable done in the start methods.
        videoPauseBtn.setEnabled(true);
        videoPauseImg.setImageResource(R.drawable.simple_player_icon_media_pause);
        // There is only one Timer per view, and it is created on the first prepare. A later
        // onPrepared finds timer already set and does not schedule again; a TimerTask can be
        // scheduled only once, so each new Timer gets a new task that runs timerTask.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timerTask.run();
                }
            }, 0, 1000);
        }

    }

    /**
     * Built on the thread that creates the view, normally the main thread; this lets the timer
     * thread reach the seek bar, which must only be touched from the UI thread.
     */
    private Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_VIDEO_SEEKBAR:
                    // While paused or stopped, the seek bar keeps its value, so the timer ticks do
                    // not fight a user drag, which pauses the video.
                    if (videoView.isPlaying()) {
                        videoSeekBar.setProgress(videoView.getCurrentPosition());
                    }
                    break;

            }
        }
    };


    /**
     * Runs on the Timer's background thread, so it only sends a message and never touches views
     * itself.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            videoHandler.sendEmptyMessage(UPDATE_VIDEO_SEEKBAR);
        }
    };

    /**
     * Minutes are not wrapped into hours; for example, 125,000 ms gives 125 seconds, then {2, 5},
     * and 3,725,000 ms gives {62, 5}.
     */
    private int[] getMinuteAndSecond(int mils) {
        int second = mils / 1000;
        int minute = second / 60;
        second = second % 60;
        int[] time = {minute, second};
        return time;
    }


    /**
     * The offset is in milliseconds, the same unit as the seek bar.
     */
    public void seekTo(int seek) {
        videoView.seekTo(seek);
    }


    /**
     * The pause icon switches back to the play arrow and the large play overlay appears; the
     * listener receives the final position and the duration, both in milliseconds.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        videoPauseImg.setImageResource(R.drawable.simple_player_arrow_white_24dp);
        videoPlayImg.setVisibility(View.VISIBLE);
        if (videoCompelteInterface != null)
        videoCompelteInterface.VideoCompelteListener(videoView.getCurrentPosition(), videoView.getDuration());
    }


    /**
     * 模拟点击播放按钮
     */
    public void startPlayVideo() {
        // Goes through the same onClick branch as a real tap on the overlay, which starts playback
        // and hides the overlay.
        videoPlayImg.performClick();
    }

    /**
     * Start offset in milliseconds from newStart, applied only on the deferred first-tap load.
     */
    private int position = 0;

    /**
     * All clickable children share this one handler and are told apart by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.videoPlayImg) {
            videoView.start();
            videoPlayImg.setVisibility(GONE);
            videoPauseImg.setImageResource(R.drawable.simple_player_icon_media_pause);

        } else if (id == R.id.videoPauseBtn) {
            // With the title hidden, the first tap loads VideoUrl, seeks to the stored offset,
            // starts playback and enables the screen switch. The count rises before the empty-URL
            // check, so if the URL is empty, every later tap falls through to the normal play and
            // pause toggle.
            if (!isShowTitle&& count==0){
                count++;
                loadingRL.setVisibility(VISIBLE);
                if (TextUtils.isEmpty(VideoUrl))return;
                videoView.setVideoURI(Uri.parse(VideoUrl));
                videoView.seekTo(position);
                videoView.start();
                videoPauseImg.setImageResource(R.drawable.simple_player_icon_media_pause);
                videoPlayImg.setVisibility(GONE);
                screenSwitchBtn.setEnabled(true);
                if (isPlayCallBack != null){
                    isPlayCallBack.isPlay(true);
                }
                return;
            }

            // Toggles on the player's live state rather than on a stored flag. The PPT page
            // receives a matching pause or play call through a posted script URL, and the play
            // callback gets the new state.
            if (videoView.isPlaying()) {
                videoView.pause();
                videoPauseImg.setImageResource(R.drawable.simple_player_arrow_white_24dp);
                videoPlayImg.setVisibility(GONE);
                if (isPlayCallBack != null){
                    isPlayCallBack.isPlay(false);
                }
                // The null check matters because onDetachedFromWindow sets pptWebView to null
                // after destroying it.
                if (pptWebView != null) {
                    pptWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            final String call = "javascript:pause()";
                            pptWebView.loadUrl(call);
                        }
                    });
                }

            } else {
                videoView.start();
                videoPauseImg.setImageResource(R.drawable.simple_player_icon_media_pause);
                videoPlayImg.setVisibility(GONE);
                if (isPlayCallBack != null){
                    isPlayCallBack.isPlay(true);
                }
                if (pptWebView != null) {
                    pptWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            final String call = "javascript:play()";
                            pptWebView.loadUrl(call);
                        }
                    });
                }
            }
        } else if (id == R.id.viewBox) {
            // The controller slides by exactly its own height in 200 ms, down to hide and up to
            // show. Its current y is read before each slide, so the two directions cancel out.
            final float curY = videoControllerLayout.getY();
            // Taps that arrive while a slide is running are ignored; onAnimationEnd clears the
            // flag and flips videoControllerShow.
            if (!animation) {
                if (videoControllerShow) {
                    this.animation = true;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(videoControllerLayout, "y",
                            curY, curY + videoControllerLayout.getHeight());
                    animator.setDuration(200);
                    animator.start();
                    animator.addListener(this);
                } else {
                    this.animation = true;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(videoControllerLayout, "y",
                            curY, curY - videoControllerLayout.getHeight());
                    animator.setDuration(200);
                    animator.start();
                    animator.addListener(this);
                }
            }
        } else if (id == R.id.screen_status_btn) {
            // Only a requested orientation is flipped here, and the resulting configuration change
            // is left to the Activity. The cast needs the view to be built with an Activity
            // context.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        } else if (id == R.id.videoControl_back) {
            // In portrait, back stops playback and closes the Activity; in landscape, it only
            // returns to portrait, so a first back press leaves full screen.
            int orientation_back = getResources().getConfiguration().orientation;
            if (orientation_back == Configuration.ORIENTATION_PORTRAIT) {
                videoView.stopPlayback();
                ((Activity) context).finish();

            } else if (orientation_back == Configuration.ORIENTATION_LANDSCAPE) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (id == R.id.changeQualityTv) {
            // onlineUrlBeanList must have been set through setOnlineUrlBeanList before this tap,
            // because the quality adapter is built from it.
            showChangeQuerityWindow(onlineUrlBeanList, changeQualityTv);
        } else if (id == R.id.changeModeTv) {
            // The order of the labels matters: the mode popup acts on the index, with 0 as
            // picture-in-picture, 1 as PPT only and 2 as video only.
            List<String> stringList = new ArrayList<>();
            stringList.add("画中画");
            stringList.add("PPT");
            stringList.add("视频");
            showModeChangeWindow(stringList, changeModeTv);
        }
    }


    /**
     * Runs both for timer updates and for user drags, and it fires only when the progress value
     * actually changes.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
        int[] timenohour = getMinuteAndSecond(progress);
        videoCurTimeText.setText(String.format("%02d:%02d", timenohour[0], timenohour[1]));
        // The hour-aware split is used only to build the upload key and to detect the whole-minute
        // points.
        int[] time = getMinuteAndSecondAndHour(progress);

        // The PPT page receives whole seconds, so 65,400 ms becomes timer(65); the progress
        // listener gets the same second count.
        if (videoType.equals("JYScorm") && isWebLoadFinish && pptWebView != null) {
            if (videoProgressListener != null) {
                videoProgressListener.onVideoProgress(progress / 1000);
            }
            pptWebView.post(new Runnable() {
                @Override
                public void run() {
                    // The check is repeated inside the posted task because the view can be
                    // detached, and the field set to null, between the post and the run.
                    if (pptWebView == null) {
                        return;
                    }
                    final String call = "javascript:timer(" + progress / 1000 + ")";
                    pptWebView.loadUrl(call);
                }
            });
        }
        // A node is uploaded whenever the seconds part is 0, which happens once per whole minute
        // of playback. For example, 120,500 ms splits into {0, 2, 0} and gives the key "000200".
        if ((videoType.equals("Mp4") || videoType.equals("JYScorm") || "Mp3".equals(videoType)) && time[2] == 0) {
            String uptime = String.format("%02d%02d%02d", time[0], time[1], time[2]);
            Log.e("sx", "info.getCourseId()=0=" + info.getCourseId() + "uptime==" + uptime + "videoView.getCurrentPosition()==" + videoView.getCurrentPosition());
            // The key "000000" covers the first second of the media, so nothing is uploaded before
            // the first whole minute.
            if (uptime.equals("000000")) {
            } else {
                Log.e("sx", "info.getCourseId()=1=" + info.getCourseId() + "uptime==" + uptime + "videoView.getCurrentPosition()==" + videoView.getCurrentPosition());
                presenter.uploadTimeNode(uptime, info.getCourseId(), videoView.getCurrentPosition());
            }
        }
    }

    /**
     * Receives whole seconds of progress, but only on the "JYScorm" path once the PPT page has
     * loaded.
     */
    public VideoProgressListener videoProgressListener;

    public void setOnVideoProgress(VideoProgressListener videoProgressListener) {
        this.videoProgressListener = videoProgressListener;

    }

    /**
     * For example, 3,725,000 ms gives 3725 seconds, then 62 minutes and 5 seconds, then {1, 2, 5}.
     * Values below 60 skip both divisions.
     */
    private int[] getMinuteAndSecondAndHour(int mils) {
        // The integer division already truncates, so Math.floor changes nothing for non-negative
        // input.
        int second = (int) Math.floor(mils / 1000);
        int hour = 0;
        int minute = 0;
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        int[] time = {hour, minute, second};
        return time;
    }

    /**
     * Pausing during the drag stops the handler from overwriting the thumb, because it only
     * updates while the player is playing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        videoView.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the dropped thumb position in milliseconds, then always resumes, even if the
        // video was paused before the drag.
        videoView.seekTo(videoSeekBar.getProgress());
        videoView.start();
        videoPlayImg.setVisibility(INVISIBLE);
        videoPauseImg.setImageResource(R.drawable.simple_player_icon_media_pause);
    }


    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * The flag and the shown state change only when the slide finishes, so the next tap slides
     * from the settled position. The title bar follows the controller, except when titles are
     * disabled.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        this.animation = false;
        videoControllerShow = !videoControllerShow;
        if (isShowTitle) {
            if (videoControllerShow) {
                video_titlelayout.setVisibility(VISIBLE);
            } else {
                video_titlelayout.setVisibility(GONE);
            }
        } else {
            video_titlelayout.setVisibility(GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Only the buffering start and end codes change the panel: the spinner appears while buffering
     * and is hidden when buffering ends. Code 700 and any other code do nothing.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {

        switch (what) {
            case 700:
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                /** 开始缓冲 */
                progressBar.setVisibility(View.VISIBLE);
                buffer_speed.setVisibility(GONE);
                isBuffing = true;
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                /** 缓冲结束 */
                isBuffing = false;
                buffer_speed.setVisibility(GONE);
                progressBar.setVisibility(View.GONE);
                break;
        }
        // Returning false leaves the info event open for any other handling in the player.
        return false;
    }

    /**
     * Hides both buffering indicators so that no spinner stays on screen after a failure, then
     * shows a short toast.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        progressBar.setVisibility(GONE);
        buffer_speed.setVisibility(GONE);
        Toast.makeText(context, "播放出错!", Toast.LENGTH_SHORT).show();
        // Returning true marks the error as handled here.
        return true;
    }


    /**
     * Cancelling the timer and setting it to null lets a later onPrepared create a fresh one if
     * the view is used again.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops any seek-bar update already queued, so no update runs against a view that is being
        // torn down.
        videoHandler.removeMessages(UPDATE_VIDEO_SEEKBAR);
        if (pptWebView != null) {
            pptWebView.clearCache(true);
            pptWebView.clearHistory();
            // The web view is removed from its parent before destroy, and the field is then set to
            // null, which turns every later PPT call into a no-op through the null checks.
            ViewGroup parent = ((ViewGroup) pptWebView.getParent());
            parent.removeView(pptWebView);
            pptWebView.destroy();
            pptWebView = null;
        }

        super.onDetachedFromWindow();
    }

    /**
     * Shows a 200-pixel-wide list of view modes above the mode button, or dismisses it if it is
     * already open, so a second tap closes the popup.
     */
    private void showModeChangeWindow(final List<String> stringList, View parent) {
        // Both popup builders share one popupWindow and one onVideoLv, and each one builds the
        // window only when it is null. The adapter is set again each time the window is shown.
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_bubble, null);
            onVideoLv = (ListView) view.findViewById(R.id.onVideoLv);

            VideoModeAdapter videoModeAdapter = new VideoModeAdapter(context, stringList);
            onVideoLv.setAdapter(videoModeAdapter);
            int width = 200;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            popupWindow = new PopupWindow(
                    view, width, height);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {

            int[] load = new int[2];
            parent.getLocationOnScreen(load);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            onVideoLv.setAdapter(new VideoModeAdapter(context, stringList));
            // The popup is placed half the anchor's width to the left and one anchor height plus
            // 100 dp above it, in screen coordinates taken from getLocationOnScreen.
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, load[0] - parent.getWidth() / 2 - DensityUtil.dip2px(context,2), load[1] - parent.getHeight() - DensityUtil.dip2px(context,100));
            onVideoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    popupWindow.dismiss();
                    // Picking the mode already shown on the button only shows a toast and changes
                    // nothing.
                    if (stringList.get(i).equals(changeModeTv.getText().toString().trim())) {
                        ToastUtil.showToast("当前已处于" + stringList.get(i) + "模式");
                        return;
                    }
                    if (i == 0) {
                        pptWebView.setVisibility(VISIBLE);
                        videoView.setVisibility(VISIBLE);

                        ViewGroup.LayoutParams params = videoView.getLayoutParams();
                        // This width is the display-width field set in start, not the local 200
                        // above; the result is the same one-third, 2:1 size as on first load.
                        params.width = width / 3;
                        params.height = width / 3 * 2 / 4;
                        videoView.setLayoutParams(params);


                    } else if (i == 1) {
                        pptWebView.setVisibility(VISIBLE);
                        // INVISIBLE rather than GONE keeps the video view's size and place in the
                        // layout while only the PPT page shows.
                        videoView.setVisibility(INVISIBLE);
                    } else {
                        pptWebView.setVisibility(GONE);
                        videoView.setVisibility(VISIBLE);
                        ViewGroup.LayoutParams params = videoView.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        videoView.setLayoutParams(params);
                    }
                    // The button text is the stored mode: start and onSizeChanged compare it with
                    // the first label to decide whether to apply the small-video sizing.
                    changeModeTv.setText(stringList.get(i));

                }
            });
        }
    }

    /**
     * Shows the list of online sources above the quality button, 20 dp higher than the anchor, and
     * reports the chosen source to the quality listener.
     */
    private void showChangeQuerityWindow(final List<OnlineUrlBean> onlineUrlBeanList, View parent) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_bubble, null);
            onVideoLv = (ListView) view.findViewById(R.id.onVideoLv);

            OnLineUrlAdapter onLineUrlAdapter = new OnLineUrlAdapter(context, onlineUrlBeanList);
            onVideoLv.setAdapter(onLineUrlAdapter);
            int width = 200;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            popupWindow = new PopupWindow(
                    view, width, height);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {

            int[] load = new int[2];
            parent.getLocationOnScreen(load);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.getWidth();
            // A new adapter is built from the list passed in on each showing, so changes to the
            // list appear the next time the popup opens.
            onVideoLv.setAdapter(new OnLineUrlAdapter(context, onlineUrlBeanList));
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, load[0] - parent.getWidth() / 2 - DensityUtil.dip2px(context,2), load[1] - parent.getHeight() - DensityUtil.dip2px(context,20));
            onVideoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Without a quality listener, picking an item does nothing, and the popup
                    // stays open.
                    if (changeQuqlityBtnClickListener != null) {
                        popupWindow.dismiss();
                        OnlineUrlBean onlineUrlBean = onlineUrlBeanList.get(position);
                        String videoQualityName = null;
                        // Quality codes 0 to 3 map to the four labels shown on the button; the
                        // chosen label is compared with the current text to skip a reselection.
                        if (onlineUrlBean.getQuality() == 0) {
                            videoQualityName = "普清";
                        } else if (onlineUrlBean.getQuality() == 1) {
                            videoQualityName = "高清";
                        } else if (onlineUrlBean.getQuality() == 2) {
                            videoQualityName = "超清";
                        }
                        else if (onlineUrlBean.getQuality() == 3) {
                            videoQualityName = "1080";
                        }

                        if (changeQualityTv.getText().toString().equals(videoQualityName)) {
                            Toast.makeText(context, "当前已经是" + videoQualityName + "模式", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        changeQualityTv.setText(videoQualityName);
                        // The button label is updated before the listener runs, and the listener
                        // receives the chosen bean from the list.
                        changeQuqlityBtnClickListener.onChangeQualityClick(onlineUrlBeanList.get(position));

                    }
                }
            });

        }
    }

    private Handler handler = new Handler();

    /**
     * Notified with true when playback is started from the pause button and with false when it is
     * paused there.
     */
    public IsPlayCallBack isPlayCallBack;

    public void setIsPlayCallBack(IsPlayCallBack isPlayCallBack){
        this.isPlayCallBack = isPlayCallBack;
    }
    /**
     * A single-method callback that reports the play state as a boolean.
     */
    public interface IsPlayCallBack {
         void isPlay(boolean isPlay);
    }
}
