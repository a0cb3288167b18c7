/*
 * Shows one course in a scrolling page and reports the learner's progress on it to the server.
 * onCreate reads the course id, builds the views and listeners, creates the presenter and asks it
 * for the course detail. loadViews then fills the page, showing only the parts the course config
 * has: description, document text, background image, video, audio, PPT and exam, each with its
 * credit figures. Video end, audio end, PPT completion, scrolling past the document, and pausing
 * each build a signed JSON payload in getCourseProcess and send it through
 * presenter.uploadSingleNode. Four load flags let the shared loading dialog close only after the
 * detail, the comment list and both text fetches have all finished or failed.
 */
package com.example.module_video.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.Constants;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.DensityUtil;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.CircleImageView;
import com.example.module.common.widget.RoundImageView;
import com.example.module_video.R;
import com.example.module_video.adapter.NewPlayCommentAdapter;
import com.example.module_video.bean.CourseEvaInfo;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.UpLoadCallInfo;
import com.example.module_video.callback.ChnnelCallBack;
import com.example.module_video.ijkplayer.VideoControlView;
import com.example.module_video.listener.ConnectionManager;
import com.example.module_video.listener.NewPlayContract;
import com.example.module_video.listener.PPtCompleteListener;
import com.example.module_video.presenter.NewPlayDetailPresenter;
import com.example.module_video.utils.AudioPlayerUtil;
import com.example.module_video.utils.ToastUtil;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/video/NewPlayCourseActivity")
public class NewPlayCourseActivity extends BaseActivity implements NewPlayContract.View {

    private Context mContext;
    private ScrollView courseContentSV;
    private RelativeLayout courseTitleLL, courseBackRl, allRl;
    private TextView courseNameTitleTv, authorNameTv, createDateTv, clickTV;
    private LinearLayout pptView,mp3_detail;
    private TextView pptNameTV, pptSizeTV, mp3NameTv, mp3StartTimeTV, mp3EndTimeTV, creditTV, examTV;
    private LinearLayout creditLL, videoLL, audioLL, wordLL, pptLL, examLL, commentLL,commentEditLl;
    private TextView videoAlreadyTV, audioAlreadyTV, wordAlreadyTV, pptAlreadyTV, examAlreadyTV, commentAlreadyTV;
    private TextView videoNeedTV, audioNeedTV, wordNeedTV, pptNeedTV, examNeedTV, commentNeedTV,commentCount_Tv,showAllCommentTv;
    private EasyRecyclerView courseComment_Rv;
    private NewPlayCommentAdapter courseCommentAdapter;
    private EditText comment_Et;
    private TextView commentCommit_Tv;
    private ProgressBar mp3PB;
    private ImageView mp3PlayIV;
    private RoundImageView courseBgRV;
    private TextView courseContentTv;
    private VideoControlView courseVCV;
    private TextView courseInformationTV;

    private NewPlayDetailPresenter presenter;
    /**
     * Starts as the COURSE_ID intent extra, with -1 if absent, and is replaced by the server's
     * course id once loadViews runs. Each upload payload and comment request uses it.
     */
    private int courseID = -1;
    private String courseName, courseContent, courseInformation;
    private CourseInfo mCourseInfo;
    /**
     * Base for every media and text path, built in loadViews as the course's online URL plus a
     * slash. It is null until the detail arrives, so handlers reading it depend on the views being
     * hidden before then.
     */
    private String FILEURLS;
    private CourseInfo.MoreBean moreBean;
    private CourseInfo.ConfigBean configBean;
    /**
     * Set only when the config holds a non-empty PPT list. It stays null otherwise, which the PPT
     * click handler checks.
     */
    private List<String> pptList;

    /**
     * Player height recorded on the first switch to landscape and reused as the fixed height when
     * the player goes back into the portrait layout.
     */
    private int hight = 0;
    private String courseBgUrl, videoUrl, audioUrl, courseContentUrl, courseInformationUrl;
    AlertDialog alertDialog;
    /**
     * Last audio position in milliseconds, written by the play listener; onPause uploads it only
     * when it is non-zero.
     */
    private int audioPosition = 0;
    private CircleImageView authorHeadIv;
    /**
     * Whether the credit panel is slid open. Only creditTV clicks and drags on the scroll view
     * change it.
     */
    private boolean isShow = false;
    /**
     * Set once a non-null course detail arrives; the scroll listener ignores events before that
     * because it reads mCourseInfo.
     */
    private boolean isLoaded = false;
    /**
     * Stops the article-read check from firing more than once per scroll-to-end. It goes back to
     * false when any upload fails, so the check can fire again.
     */
    private boolean isSubmit=false;
    /**
     * Becomes true when the audio plays to the end, after which a fresh prepare starts from zero
     * instead of the saved position.
     */
    private boolean isOnCompletion = false;
    private AudioPlayerUtil player;
    private View  isEndView;
    /**
     * Load flags for the detail, the comment list, the description text and the document text;
     * dissDialog closes the loading dialog only when all four are true.
     */
    private boolean isGetDetails=false,isGetComment=false,isGetTitle=false,isGetContent=false;
    /**
     * The order matters: the views and listeners exist before initData creates the presenter, and
     * loadData runs last because it uses both. The listeners only reach the presenter when they
     * fire, so building them first is fine.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newplaycourse);
        mContext = this;
        // A missing extra leaves -1, which is still sent as the detail request id.
        courseID = getIntent().getIntExtra("COURSE_ID", -1);
        initViews();
        initData();
        loadData();
    }

    /**
     * Binds every view, puts focus on the title, hides the player's title bar and quality switch,
     * hides the PPT and audio blocks until the detail shows them, and wires the comment list to
     * its adapter before attaching all listeners.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        courseContentSV = (ScrollView) findViewById(R.id.courseContentSV);
        allRl = findViewById(R.id.allRl);
        courseTitleLL = findViewById(R.id.courseTitleLL);
        courseBackRl = findViewById(R.id.courseBackRl);
        courseNameTitleTv = findViewById(R.id.courseNameTitleTv);
        authorHeadIv = findViewById(R.id.authorHeadIv);
        authorNameTv = findViewById(R.id.authorNameTv);
        createDateTv = findViewById(R.id.createDateTv);
        clickTV = findViewById(R.id.clickTV);
        courseBgRV = findViewById(R.id.courseBgRV);
        courseContentTv = findViewById(R.id.courseContentTv);
        courseVCV = findViewById(R.id.courseVCV);
        courseInformationTV = findViewById(R.id.courseInformationTV);
        // The title takes focus and the player is made unfocusable, so the player does not hold
        // focus when the page opens.
        courseNameTitleTv.setFocusable(true);
        courseNameTitleTv.setFocusableInTouchMode(true);
        courseNameTitleTv.requestFocus();

        courseVCV.setFocusable(false);
        courseVCV.setShowTitle(false);
        courseVCV.video_titlelayout.setVisibility(View.GONE);
        courseVCV.changeQualityTv.setVisibility(View.GONE);

        pptView = findViewById(R.id.ppt_detail);
        pptNameTV = findViewById(R.id.pptNameTV);
        pptSizeTV = findViewById(R.id.pptSizeTV);
        mp3NameTv = findViewById(R.id.mp3NameTv);
        mp3StartTimeTV = findViewById(R.id.mp3StartTimeTV);
        mp3EndTimeTV = findViewById(R.id.mp3EndTimeTV);
        mp3PlayIV = findViewById(R.id.mp3PlayIV);
        mp3PB = findViewById(R.id.mp3PB);
        mp3_detail = findViewById(R.id.mp3_detail);

        pptView.setVisibility(View.GONE);
        mp3_detail.setVisibility(View.GONE);
        creditLL = findViewById(R.id.creditLL);
        creditTV = findViewById(R.id.creditTV);
        examTV = findViewById(R.id.examTV);

        // The audio helper gets the progress bar, and its media player is later given the prepare,
        // progress and completion listeners.
        player = new AudioPlayerUtil(mp3PB);

        videoLL = findViewById(R.id.videoLL);
        audioLL = findViewById(R.id.audioLL);
        wordLL = findViewById(R.id.wordLL);
        pptLL = findViewById(R.id.pptLL);
        examLL = findViewById(R.id.examLL);
        commentLL = findViewById(R.id.commentLL);

        videoAlreadyTV = findViewById(R.id.videoAlreadyTV);
        audioAlreadyTV = findViewById(R.id.audioAlreadyTV);
        wordAlreadyTV = findViewById(R.id.wordAlreadyTV);
        pptAlreadyTV = findViewById(R.id.pptAlreadyTV);
        examAlreadyTV = findViewById(R.id.examAlreadyTV);
        commentAlreadyTV = findViewById(R.id.commentAlreadyTV);

        videoNeedTV = findViewById(R.id.videoNeedTV);
        audioNeedTV = findViewById(R.id.audioNeedTV);
        wordNeedTV = findViewById(R.id.wordNeedTV);
        pptNeedTV = findViewById(R.id.pptNeedTV);
        examNeedTV = findViewById(R.id.examNeedTV);
        commentNeedTV = findViewById(R.id.commentNeedTV);
        commentCount_Tv = findViewById(R.id.commentCount_Tv);
        showAllCommentTv = findViewById(R.id.showAllCommentTv);

        courseComment_Rv = (EasyRecyclerView)findViewById(R.id.courseComment_Rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        courseComment_Rv.setLayoutManager(linearLayoutManager);
        // The adapter is created here so that initOnListener, called at the end, can attach its
        // delete listener.
        courseCommentAdapter = new NewPlayCommentAdapter(this);
        courseComment_Rv.setAdapter(courseCommentAdapter);
        comment_Et = findViewById(R.id.comment_Et);
        commentCommit_Tv = (TextView)findViewById(R.id.commentCommit_Tv);
        commentEditLl = findViewById(R.id.commentEditLl);
        isEndView = findViewById(R.id.isEndView);
        initOnListener();
    }

    /**
     * Attaches every click, touch, scroll and media callback. Most of them upload progress through
     * getCourseProcess and presenter.uploadSingleNode, labelling each upload with the kind of
     * content so the upload toast can name it.
     */
    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    private void initOnListener() {
        // A delete asks for confirmation first. The result comes back through deleteCommentSuccess
        // or deleteCommentFail.
        courseCommentAdapter.setDeleteCommentListener(new NewPlayCommentAdapter.DeleteCommentListener() {
            @Override
            public void deleteComment(final String commentId,final int position) {
                new AlertDialog.Builder(NewPlayCourseActivity.this).setTitle("警告").setMessage("确定删除此条评论吗?").setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.deleteCommentIdRequest(commentId,position);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        courseBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the slide viewer with the page list, the base URL, the current PPT flag as 1 or 0,
        // and the PPT credit as a string. It does nothing if there is no base URL or the list is
        // null or empty.
        pptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (FILEURLS.equals("")) {
                    return;
                }
                if (pptList == null) {
                    return;
                }
                if (pptList.size() == 0) {
                    return;
                }
                Intent intent = new Intent(mContext, PhotoActivity.class);
                intent.putExtra("title", courseName);
                intent.putExtra("IsHavePPt", pptList.size());
                intent.putExtra("imagePath", (Serializable) pptList);
                intent.putExtra("URL", FILEURLS);
                intent.putExtra("IsPPtFlag", moreBean.isPPTFlag() ? 1 : 0);
                intent.putExtra("pptScore", "" + configBean.getPPTCredit());
                startActivity(intent);
            }
        });

        // When the video finishes, the seek bar is unlocked and the final position and total
        // length are uploaded as HHmmss strings with the completion flag set. For example, 83000
        // ms becomes "000123".
        courseVCV.setVideoCompelteListener(new ChnnelCallBack.VideoCompelteInterface() {
            @Override
            public void VideoCompelteListener(int currentPosition, int totalTime) {
                courseVCV.videoSeekBar.setEnabled(true);

                // A new map per upload, so only the video keys reach getCourseProcess for this
                // node.
                Map<String, String> coursePrcoessMap = new HashMap<>();
                coursePrcoessMap.put("VideoPosition", getVideoTime(currentPosition));
                coursePrcoessMap.put("VideoFlag", "true");
                coursePrcoessMap.put("VideoTotalTime", getVideoTime(totalTime));
                coursePrcoessMap.put("VideoIndex", "0");
                JSONObject jsonObject = getCourseProcess(coursePrcoessMap);
                presenter.uploadSingleNode(jsonObject.toString(),"视频");
            }
        });

        // Progress ticks update the "current / total" labels in mm:ss and store the raw current
        // time for onPause.
        player.setAudioPlay(new AudioPlayerUtil.OnAudioPlayListener() {
            @Override
            public void playAudio(int currentTime, int totalTime) {
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                String hmsCurrent = formatter.format(currentTime);
                String hmsTotal = formatter.format(totalTime);
                audioPosition = currentTime;
                mp3StartTimeTV.setText(hmsCurrent + " / ");
                mp3EndTimeTV.setText(hmsTotal);
            }
        });

        // Runs when the audio source finishes preparing and sets where playback starts. The saved
        // position comes in seconds and is scaled to milliseconds, so 12.5 becomes a seek to
        // 12500.
        player.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // After playing to the end once, a replay starts at zero instead of jumping back
                // to the saved position.
                if (isOnCompletion) {  // 播放完成,再次播放时,从头开始
                    player.seekTo(0);
                } else {
                    // Reads only the first audio entry; this listener is reached only after
                    // loadViews has given the player a URL from that same entry.
                    player.seekTo((int) (configBean.getAudioUrls().get(0).getPosition() * 1000));
                }
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                int totalTime = mp.getDuration();
                String hmsTotal = formatter.format(totalTime);
                mp3EndTimeTV.setText(hmsTotal);

            }
        });


        // At the end of the audio the button shows the stopped icon and the final position,
        // completion flag, index 0 and total time are uploaded.
        player.setOnAudioCompletionListener(new AudioPlayerUtil.OnAudioCompletionListener() {
            @Override
            public void Completion(int currentTime, int totalTime) {

                isOnCompletion = true;
                mp3PlayIV.setImageDrawable(getResources().getDrawable(R.drawable.audio_mp_stop));
                Map<String, String> coursePrcoessMap = new HashMap<>();
                coursePrcoessMap.put("AudioPosition", getVideoTime(currentTime));
                coursePrcoessMap.put("AudioFlag", "true");
                coursePrcoessMap.put("AudioIndex", "0");
                coursePrcoessMap.put("AudioTime", getVideoTime(totalTime));
                JSONObject jsonObject = getCourseProcess(coursePrcoessMap);
                presenter.uploadSingleNode(jsonObject.toString(), "音频");
            }
        });

        // Toggles audio. Any playing video is paused first, so video and audio never play together
        // from this button. The play icon is shown while audio runs and the stop icon while it is
        // paused.
        mp3PlayIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying() == false) {
                    mp3PlayIV.setImageDrawable(getResources().getDrawable(R.drawable.audio_mp_play));

                    if (courseVCV.videoView.isPlaying()) {
                        courseVCV.videoView.pause();
                        courseVCV.videoPauseImg.setImageResource(R.drawable.simple_player_arrow_white_24dp);
                        courseVCV.videoPlayImg.setVisibility(View.VISIBLE);
                    }

                    player.play();


                } else {
                    player.pause();
                    mp3PlayIV.setImageDrawable(getResources().getDrawable(R.drawable.audio_mp_stop));
                }
            }
        });


        // The reverse rule: when the video reports that it started, any playing audio is paused
        // and its button reset.
        courseVCV.setIsPlayCallBack(new VideoControlView.IsPlayCallBack() {
            @Override
            public void isPlay(boolean isPlay) {
               if (isPlay){
                   if (player.isPlaying()) {
                       mp3PlayIV.setImageDrawable(NewPlayCourseActivity.this.getResources().getDrawable(R.drawable.audio_mp_stop));
                       player.pause();
                   }
               }
            }
        });


        // Passes the exam questions as one JSON string, plus the course id and exam name, to the
        // routed exam page. It does nothing until the course detail has loaded.
        examTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCourseInfo != null) {
                    Gson gs = new Gson();
                    String listStr = gs.toJson(mCourseInfo.getConfig().getExam().getQuestions());
                    ARouter.getInstance()
                            .build("/examdetail/InterClassTestDetailActivity")
                            .withCharSequence("EXAM_INFO", listStr)
                            .withCharSequence("COURSE_ID", courseID+"")
                            .withCharSequence("EXAM_TITLE", mCourseInfo.getConfig().getExam().getExamName())
                            .navigation();
                }
            }
        });

        // Only an exactly empty box is refused; text made only of spaces is still sent. On
        // success, onSendCourseEvaSuccess reloads the list and clears the box.
        commentCommit_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = comment_Et.getText().toString();
                if ("".equals(content)) {
                    ToastUtil.showToast("评论不能为空");
                } else {
                    presenter.sendCourseEva(courseID+"", comment_Et.getText().toString(), "5");
                }
            }
        });

        // Opens the full comment list for this course; the page itself shows only what the last
        // getEvaluateList call returned.
        showAllCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,CourseCommentActivity.class);
                intent.putExtra("CourseId",courseID);
                startActivity(intent);
            }
        });
        // When the shared ConnectionManager reports that the PPT is complete, the local flag is
        // set first so a later PPT open passes 1, and then the PPT flag is uploaded.
        ConnectionManager.getInstance().setPPtCompleteListener(new PPtCompleteListener() {
            @Override
            public void onPPtComplete() {
               moreBean.setPPTFlag(true);
                Map<String, String> coursePrcoessMap = new HashMap<>();
                coursePrcoessMap.put("PPTFlag", "true");
                JSONObject jsonObject = getCourseProcess(coursePrcoessMap);
                presenter.uploadSingleNode(jsonObject.toString(), "PPT");
            }
        });


        // Slides the credit panel in and out, taking 400 ms each way. Opening moves it left by 141
        // dp from where it is; closing animates it back to translation 0.
        creditTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    isShow = false;
                    float curTranslationX = creditLL.getTranslationX();
                    ObjectAnimator animator = ObjectAnimator.ofFloat(creditLL, "translationX", curTranslationX, 0, 0);
                    animator.setDuration(400);
                    animator.start();
                } else {
                    isShow = true;
                    float curTranslationX = creditLL.getTranslationX();
                    // Three keyframes: start, -141 dp, then start minus 141 dp. From the closed
                    // position 0 the last two are equal, so the panel ends at -141 dp.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(creditLL, "translationX", curTranslationX,
                            -DensityUtil.dip2px(mContext, 141),
                            curTranslationX - DensityUtil.dip2px(mContext, 141));
                    animator.setDuration(400);
                    animator.start();
                }
            }
        });

        // Detects that the user has scrolled to the end. Once the comment box's top in the window
        // reaches or passes the marker view's top, the article-read flag is uploaded, but only if
        // it is not yet set and the document text is shown.
        courseContentSV.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if (isLoaded){
                int[] position = new int[2];
                commentEditLl.getLocationInWindow(position);

                int[] position1 = new int[2];
                isEndView.getLocationInWindow(position1);
                if (position[1] >= position1[1]&&!isSubmit){
                    if (!mCourseInfo.getMore().isArticleFlag()&&courseInformationTV.getVisibility()!=View.GONE) {
                        updateArticleFlag();
                    }
                    // Set even when no upload was needed, so the check runs once until an upload
                    // fails.
                    isSubmit = true;
                }
            }
            }
        });

        // Any drag on the page closes an open credit panel. Returning false leaves the touch to
        // the ScrollView, so scrolling still works.
        courseContentSV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getX();
                        y = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:

                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (isShow){
                            // A move counts only if it differs from the point stored on
                            // ACTION_DOWN.
                            if (event.getX() != x || event.getY() != y){
                                isShow = false;
                                float curTranslationX = creditLL.getTranslationX();
                                ObjectAnimator animator = ObjectAnimator.ofFloat(creditLL, "translationX", curTranslationX, 0, 0);
                                animator.setDuration(400);
                                animator.start();
                            }
                        }
                        break;

                }
                return false;
            }
        });
    }

    /**
     * Touch-down coordinates used by the drag check above.
     */
    float x, y;

    /**
     * Builds the upload body as {"jysign": token, "Data": {"CId": courseID, "Params": [{"m": key,
     * "v": value}, ...]}}. For example, {"PPTFlag": "true"} becomes one Params entry with m
     * "PPTFlag" and v "true". Params follows HashMap iteration order, not the order of the put
     * calls. A JSONException drops only the entry or step it hit, and the partly built object is
     * still returned.
     */
    public JSONObject getCourseProcess(Map<String, String> coursePrcoessMap) {
        // The signature is the HMAC-SHA1 of private key, app id, current date time, version, user
        // id and course id joined with "&".
        String sign = EncryptionUtils.encodeHmacSHA1(Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid + "&"
                + EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + courseID);

        // The token hex-encodes that signature joined with app id, date time and version, and is
        // sent as the jysign field.
        String token = EncryptionUtils.str2HexStr(sign + "&" + Constants.SignInfo.appid + "&"
                + EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version);

        JSONObject jsonAll = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            jsonAll.put("jysign", token);
            for (Iterator<Map.Entry<String, String>> i = coursePrcoessMap.entrySet().iterator(); i.hasNext(); ) {
                Map.Entry<String, String> entry = i.next();
                try {
                    JSONObject object1 = new JSONObject();
                    object1.put("m", entry.getKey());
                    object1.put("v", entry.getValue());
                    jsonArray.put(object1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // courseID here is whatever the field holds at call time, so uploads made before
            // loadViews send the intent id.
            jsonObject.put("CId", courseID);
            jsonObject.put("Params", jsonArray);

            jsonAll.put("Data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonAll;
    }
    /**
     * The presenter gets this activity as its view and the context; every server call below goes
     * through it.
     */
    private void initData() {
        presenter = new NewPlayDetailPresenter(this,mContext);
    }

    /**
     * The loading dialog is inherited from the base class and stays up until dissDialog finds all
     * four load flags set.
     */
    private void loadData() {
        dialog.show();
        presenter.getCouseDetailRequest(courseID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads comments each time the page comes back, for example after returning from the
        // full comment list. The same call is repeated after a comment is sent or deleted.
        presenter.getEvaluateList(courseID,"",1,2);
    }

    /**
     * Moves the player between the page layout and full screen. Landscape detaches both the player
     * and the whole page and puts the player alone at full size; portrait reverses this. The
     * portrait branch relies on the two parents saved by the landscape branch.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) { // 每次点击横竖屏切换
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏状态
            // Measured only once, before the first move, so later switches keep the original
            // portrait height.
            if (hight == 0) {
                hight = courseVCV.getMeasuredHeight();
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏，状态栏为透明色
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false)
                    .statusBarColor(com.example.module.common.R.color.transparent)
                    .init();
            // Remembers the player's original parent so portrait can put it back.
            contentView1 = (ViewGroup) courseVCV.getParent();
            contentView1.removeView(courseVCV);
            // The page root is removed from its parent and the player takes its place there,
            // filling the screen.
            contentView = (ViewGroup) allRl.getParent();
            contentView.removeView(allRl);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            courseVCV.setShowTitle(false);
            params.setMargins(0, 0, 0, 0);
            contentView.addView(courseVCV, params);
            courseVCV.screen_status_img.setImageResource(R.drawable.simple_player_icon_fullscreen_shrink); // 竖屏-->横屏
        } else {   // 竖屏状态
            // Leaves full screen and restores the status bar, then removes the player from the
            // full-screen slot.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 取消全屏，恢复状态栏
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .statusBarColor(com.example.module.common.R.color.theme_title)
                    .init();
            contentView.removeView(courseVCV);  // 视频
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Restores the player with the saved height, below the header view and with 15 dp
            // margins on all sides.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hight);
            params1.addRule(RelativeLayout.BELOW, R.id.heardLL);
            params1.setMargins(dip2pixel(mContext, 15), dip2pixel(mContext, 15), dip2pixel(mContext, 15), dip2pixel(mContext, 15));
            courseVCV.setShowTitle(false);
            // The player goes back into its old parent before the page root returns to the outer
            // container.
            contentView1.addView(courseVCV, params1);
            contentView.addView(allRl, params);
            courseVCV.screen_status_img.setImageResource(R.drawable.simple_player_icon_fullscreen_stretch);  // 横屏-->竖屏
        }
    }
    ViewGroup contentView;
    ViewGroup contentView1;

    //  dp 转 px
    public int dip2pixel(Context context, float n) {
        // applyDimension gives a float and the cast drops the fraction; at density 2.75, 15 dp is
        // 41.25 and gives 41 px.
        int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n, context.getResources().getDisplayMetrics());
        return value;
    }

    /**
     * Back in portrait closes the page; back in landscape only forces portrait, which brings the
     * portrait layout back through onConfigurationChanged. Both paths return false, and other keys
     * go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int i = this.getResources().getConfiguration().orientation;
            if (i == Configuration.ORIENTATION_PORTRAIT) {   // 竖屏直接finish
                finish();
            } else if (i == Configuration.ORIENTATION_LANDSCAPE) { // 横屏切换成竖屏
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Replaces the shown comments with the returned list and marks comments as loaded. The "show
     * all" link appears only when the total is above 2; with 0 the list stays empty.
     */
    @Override
    public void loadEvaluateList(CourseEvaInfo info) {
        isGetComment = true;
        List<CourseEvaInfo.ListBean> list = info.getList();
        courseCommentAdapter.clear();
        showAllCommentTv.setVisibility(View.INVISIBLE);
        if (info.getTotalCount() == 0){
            commentCount_Tv.setText("全部评价(0)");
        } else {
            commentCount_Tv.setText("全部评价 (" + info.getTotalCount() + ")");
            if (info.getTotalCount() > 2) {
                showAllCommentTv.setVisibility(View.VISIBLE);
            }
            courseCommentAdapter.addAll(list,true);
        }
        dissDialog();
    }

    /**
     * Any error code shows the login-expired toast, and the comment flag is still set so the
     * loading dialog can close.
     */
    @Override
    public void loadEvaluateListError(int code) {
        isGetComment = true;
        ToastUtils.showShortToast("登录失效");
        dissDialog();
    }

    /**
     * The list is fetched again instead of removing the row at the given position.
     */
    @Override
    public void deleteCommentSuccess(int position) {
        ToastUtils.showShortToast("删除评论成功");
        presenter.getEvaluateList(courseID,"",1,2);
        comment_Et.setText("");
    }

    @Override
    public void deleteCommentFail() {
        ToastUtils.showShortToast("删除评论失败");
    }

    /**
     * A non-null detail fills the page, and loadViews sets the detail flag at its end. A null
     * detail sets the flag at once so the dialog can close.
     */
    @Override
    public void loadCourseDetail(CourseInfo info) {
        if (info != null) {
            isLoaded=true;
            loadViews(info);
        }else {
            isGetDetails=true;
            ToastUtils.showLongToast("获取课程失败");
            dissDialog();
        }
    }

    /**
     * A 401 opens the shared re-login dialog; any other code only shows a toast. Either way the
     * detail flag is set.
     */
    @Override
    public void loadCourseError(int errorCode) {
        isGetDetails=true;
        if (errorCode==401){
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        }else {
            ToastUtils.showLongToast("获取详情失败");
        }
        dissDialog();
    }

    @Override
    public void onSendCourseEvaSuccess() {
        presenter.getEvaluateList(courseID,"",1,2);
        comment_Et.setText("");
    }

    @Override
    public void onEvaError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onEvaFalide(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * After an upload, the earned credit for each part is refreshed from the response when the
     * response is not null; the toast names the uploaded part.
     */
    @Override
    public void onUploadNodeSuccess(String courseType, UpLoadCallInfo info) {
        if (info != null) {
            videoAlreadyTV.setText(info.getMore().getVideoCredit() + "学分");
            audioAlreadyTV.setText(info.getMore().getAudioCredit() + "学分");
            wordAlreadyTV.setText(info.getMore().getArticleCredit() + "学分");
            pptAlreadyTV.setText(info.getMore().getPPTCredit() + "学分");
            examAlreadyTV.setText(info.getMore().getExamCredit() + "学分");
            commentAlreadyTV.setText(info.getMore().getCommentCredit() + "学分");
        }
        ToastUtil.showToast(courseType + "进度上传成功");
    }

    /**
     * Clears isSubmit so the scroll-to-end check can try the article upload again; this happens
     * for a failed upload of any kind.
     */
    @Override
    public void onUploadNodeFail(String courseType) {
        ToastUtil.showToast(courseType + "进度上传失败");
        isSubmit=false;
    }


    /**
     * Fills the page from the detail. Each optional part is shown only when its config value is
     * present and non-empty, and its URL is the base plus the relative path. The description and
     * document texts are fetched separately, and a missing one marks its load flag done at once.
     * It ends by setting the detail flag and trying to close the dialog.
     */
    public void loadViews(CourseInfo info) {

        this.mCourseInfo = info;
        this.courseName = info.getCourseName();
        String courseId = info.getCourseId();
        // Integer.valueOf throws NumberFormatException if the server id is not numeric.
        this.courseID = Integer.valueOf(courseId);
        this.courseNameTitleTv.setText(courseName);
        authorNameTv.setText(info.getTeacherName());
        createDateTv.setText(info.getCreateDate());
        clickTV.setText("已有" + info.getClickCount() + "阅读");
        // With an online URL of "files", a video path "v.mp4" becomes "files/v.mp4".
        FILEURLS = info.getOnlineUrl() + "/";
        this.moreBean = info.getMore();
        this.configBean = info.getConfig();
        // Each text fetch is started only when it has a path; otherwise its flag is set here so
        // dissDialog does not wait for it.
        if (configBean.getCourseDescriptionUrl() != null && !"".equals(configBean.getCourseDescriptionUrl())) {
            courseContentUrl = FILEURLS + configBean.getCourseDescriptionUrl();
            courseContentTv.setVisibility(View.VISIBLE);
            getCourseContent();
        } else {
            isGetTitle = true;
            courseContentTv.setVisibility(View.GONE);
        }
        if (configBean.getCourseDocUrl() != null && !"".equals(configBean.getCourseDocUrl())) {
            courseInformationUrl = FILEURLS + configBean.getCourseDocUrl();
            courseInformationTV.setVisibility(View.VISIBLE);
            getCourseInformation();
        } else {
            isGetContent = true;
            courseInformationTV.setVisibility(View.GONE);
        }
        if (configBean.getBackgroundApp() != null && !"".equals(configBean.getBackgroundApp())) {
            courseBgUrl = FILEURLS + configBean.getBackgroundApp();
            courseBgRV.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(courseBgUrl).error(R.mipmap.new_paly_img).placeholder(R.mipmap.new_paly_img).into(courseBgRV);
        } else {
            courseBgRV.setVisibility(View.GONE);
        }
        // Only the first video entry is used. Playback starts from its saved position, given in
        // seconds and scaled to milliseconds.
        if (configBean.getVideoUrls() != null && configBean.getVideoUrls().size() > 0 && !"".equals(configBean.getVideoUrls().get(0).getUrl())) {
            videoUrl = FILEURLS + configBean.getVideoUrls().get(0).getUrl();
            courseVCV.newStart(videoUrl, (int) (configBean.getVideoUrls().get(0).getPosition() * 1000), true);
            courseVCV.setVisibility(View.VISIBLE);
            // Seeking is allowed only when the browse score string contains "100"; otherwise the
            // seek bar stays locked until the video ends.
            if (info.getBrowseScore().contains("100")) {
                courseVCV.videoSeekBar.setEnabled(true);
            } else {
                courseVCV.videoSeekBar.setEnabled(false);
            }
            videoLL.setVisibility(View.VISIBLE);
            videoNeedTV.setText(" / " + configBean.getVideoCredit() + "学分");
        } else {
            courseVCV.setVisibility(View.GONE);
            videoLL.setVisibility(View.GONE);
        }

        if (configBean.getAudioUrls() != null && configBean.getAudioUrls().size() > 0 && !"".equals(configBean.getAudioUrls().get(0).getUrl())) {
            audioUrl = FILEURLS + configBean.getAudioUrls().get(0).getUrl();
            // Hands the URL to the audio helper; the start position is applied later in the
            // prepare listener.
            player.playUrl(audioUrl);
            mp3NameTv.setText(courseName + ".MP3");
            mp3_detail.setVisibility(View.VISIBLE);
            mp3StartTimeTV.setText("00:00" + " / ");
            mp3EndTimeTV.setText("00:00");
            audioNeedTV.setText(" / " + configBean.getAudioCredit() + "学分");
            audioLL.setVisibility(View.VISIBLE);
        } else {
            mp3_detail.setVisibility(View.GONE);
            audioLL.setVisibility(View.GONE);
        }


        // The PPT file size label is hidden in both branches.
        if (configBean.getPPT() != null && configBean.getPPT().size() > 0) {
            pptView.setVisibility(View.VISIBLE);
            pptNameTV.setText(courseName + ".PPT");
            pptSizeTV.setVisibility(View.GONE);
            pptNeedTV.setText(" / " + configBean.getPPTCredit() + "学分");
            pptLL.setVisibility(View.VISIBLE);
            pptList = configBean.getPPT();
        } else {
            pptView.setVisibility(View.GONE);
            pptSizeTV.setVisibility(View.GONE);
            pptLL.setVisibility(View.GONE);
        }


        // Assumes an exam object always carries a question list; a missing exam hides both the
        // exam button and its credit row.
        if (configBean.getExam() != null && configBean.getExam().getQuestions().size() > 0) {
            examNeedTV.setText(" / " + configBean.getExamCredit() + "学分");
            examLL.setVisibility(View.VISIBLE);
            examTV.setVisibility(View.VISIBLE);
        } else {
            examTV.setVisibility(View.GONE);
            examLL.setVisibility(View.GONE);
        }
        // The earned credits come from the "more" part and the required ones from the config. The
        // article and comment rows have no visibility check here.
        videoAlreadyTV.setText(moreBean.getVideoCredit() + "学分");
        wordAlreadyTV.setText(moreBean.getArticleCredit() + "学分");
        wordNeedTV.setText(" / " + configBean.getArticleCredit() + "学分");
        examAlreadyTV.setText(moreBean.getExamCredit() + "学分");
        commentAlreadyTV.setText(moreBean.getCommentCredit() + "学分");
        commentNeedTV.setText(" / " + configBean.getCommentCredit() + "学分");
        audioAlreadyTV.setText(moreBean.getAudioCredit() + "学分");
        pptAlreadyTV.setText(moreBean.getPPTCredit() + "学分");
        creditLL.setVisibility(View.VISIBLE);
        isGetDetails = true;
        dissDialog();
    }

    /**
     * Uploads only the article-read flag, labelled as text content.
     */
    public void updateArticleFlag() {
        Map<String, String> coursePrcoessMap = new HashMap<>();
        coursePrcoessMap.put("ArticleFlag", "true");
        JSONObject jsonObject = getCourseProcess(coursePrcoessMap);
        presenter.uploadSingleNode(jsonObject.toString(), "文字");

    }

    /**
     * Fetches the description text as a whole and shows it as-is. Success or failure both set its
     * flag and try to close the dialog, so a failed fetch never keeps the dialog open.
     */
    public void getCourseContent() {    // 这个方法用来加载我们请求的网络数据
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(courseContentUrl).setRequestType(2).build(), new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                isGetTitle = true;
                courseContent = info.getRetDetail().toString();  // 从网络中获取数据
                courseContentTv.setText(courseContent);
                dissDialog();
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                isGetTitle = true;
                dissDialog();
            }
        });
    }

    /**
     * Same as getCourseContent but for the document text. Whether it is visible also gates the
     * article-read upload in the scroll listener.
     */
    public void getCourseInformation() {    // 这个方法用来加载我们请求的网络数据
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(courseInformationUrl).setRequestType(2).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                isGetContent = true;
                courseInformation = info.getRetDetail().toString();  // 从网络中获取数据
                courseInformationTV.setText(courseInformation);
                dissDialog();
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                isGetContent = true;
                dissDialog();
            }
        });
    }

    /**
     * The presenter is created in initData; this setter stores nothing.
     */
    @Override
    public void setPresenter(NewPlayContract.Presenter presenter) {

    }

    /**
     * Saves where the video and audio stopped whenever the page leaves the foreground, then pauses
     * both. The upload is skipped when both positions are zero.
     */
    @Override
    protected void onPause() {
        super.onPause();
        int ms = courseVCV.videoView.getCurrentPosition();
        String upMp4Time = getVideoTime(ms);
        String upMp3Time = getVideoTime(audioPosition);

        Map<String, String> coursePrcoessMap = new HashMap<>();
        // "000000" is what getVideoTime gives for any time under one second, so a 500 ms position
        // is not sent.
        if (!upMp4Time.equals("000000")) {
            coursePrcoessMap.put("VideoPosition", "" + upMp4Time);
        }
        if (audioPosition != 0) {

            coursePrcoessMap.put("AudioPosition", "" + upMp3Time);
        }
        JSONObject jsonObject = getCourseProcess(coursePrcoessMap);
        // The payload is always built, but it is sent only if at least one position key went into
        // it.
        if (audioPosition != 0 || !upMp4Time.equals("000000")) {

            presenter.uploadSingleNode(jsonObject.toString(),"");
        }
        if (courseVCV.videoView.isPlaying()) {
            courseVCV.videoView.pause();
            courseVCV.videoPauseImg.setImageResource(R.drawable.simple_player_arrow_white_24dp);

        }

        if (player.isPlaying()) {
            mp3PlayIV.setImageDrawable(getResources().getDrawable(R.drawable.audio_mp_stop));
            player.pause();
        }
    }

    /**
     * Turns a millisecond position into a six-digit "HHmmss" string. The formatter works in UTC,
     * so zero reads as "000000". For example, 83000 ms gives "000123" and 3725000 ms gives
     * "010205".
     */
    private String getVideoTime(int ms) {

        // HH is the hour of the day, so positions of 24 hours or more wrap around.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String uptime = formatter.format(ms).replace(":", "").replace(" ", "");
        return uptime;
    }

    /**
     * Closes the 401 dialog if one is showing and stops the audio helper so it does not keep
     * playing after the page is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Each loader sets its own flag and then calls this; the dialog closes only on the call that
     * finds all four set, whatever order they finish in.
     */
    private void dissDialog(){
        if (isGetDetails && isGetContent && isGetTitle && isGetComment){
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
