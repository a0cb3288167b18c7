/*
 * Shows a rich-media course in a WebView and reports the learner's progress on it. When the
 * presenter delivers the course detail, onCourseDetail fills the credit panel and then loads the
 * course's online URL. Page scripts call the "jyzx" JavaScript bridge methods, but these act only
 * while the current page is on the course's host. Each one packs its values into a signed JSON
 * body through getCourseProcess and posts it with PlayVideoPresenter, whose success callbacks then
 * update the earned-credit labels. For VR courses a Timer posts the elapsed viewing time every
 * minute until onDestroy cancels it.
 */
package com.example.module_video.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.Constants;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.utils.DensityUtil;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module_video.R;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.callback.ChnnelCallBack;
import com.example.module_video.callback.RichMeidaCourseCallBack;
import com.example.module_video.presenter.NewPlayDetailPresenter;
import com.example.module_video.presenter.PlayVideoPresenter;
import com.example.module_video.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened through ARouter at this path; the caller must put the course id in the COURSE_ID intent
 * extra, which initData reads.
 */
@Route(path = "/video/RichMediaActivity")
public class RichMediaActivity extends BaseActivity implements ChnnelCallBack.CourseDetailCallBack, RichMeidaCourseCallBack {

    private ProgressBar webAppPb;
    /**
     * One-shot flag read in doUpdateVisitedHistory: when true, the next history update clears the
     * WebView back stack and resets the flag to false.
     */
    private boolean IS_NEED_CLEAR = false;
    private WebView webAppWebView;
    private RelativeLayout mediaCourseBackRat;
    TextView mediaCourseTitleTv;
    private LinearLayout creditLL;
    /**
     * True while the credit panel is slid out; each creditTV click flips it and picks the
     * animation direction.
     */
    private boolean isShow = false;
    private TextView creditTV;
    private LinearLayout videoLL;
    private TextView videoAlreadyTV;
    private TextView videoNeedTV;
    private LinearLayout audioLL;
    private TextView audioAlreadyTV;
    private TextView audioNeedTV;
    private TextView wordAlreadyTV;
    private TextView wordNeedTV;
    private LinearLayout wordLL;
    private TextView pptAlreadyTV;
    private TextView pptNeedTV;
    private LinearLayout pptLL;
    private TextView examAlreadyTV;
    private TextView examNeedTV;
    private LinearLayout examLL;
    private TextView examTV;
    private TextView commentAlreadyTV;
    private TextView commentNeedTV;
    private LinearLayout commentLL;
    /**
     * Required credits and content lists of the loaded course; null until onCourseDetail runs, and
     * the upload success callbacks read it.
     */
    private CourseInfo.ConfigBean configBean;
    private NewPlayDetailPresenter presenter;


    /**
     * Set in onCourseDetail and read by isCoursePage, getCourseProcess and onPageFinished, so
     * these depend on the course detail having arrived.
     */
    private CourseInfo mCourseInfo;

    /**
     * Last URL reported by onPageStarted or doUpdateVisitedHistory; volatile because the
     * JavaScript bridge methods read it on a WebView thread, not the UI thread.
     */
    private volatile String currentPageUrl;

    /**
     * Gate for every bridge method: true only when the course detail is loaded and the current
     * page's host equals the course URL's host, ignoring case.
     */
    private boolean isCoursePage() {
        // Both fields are copied to locals so that one consistent pair of values is checked even
        // if the UI thread changes them meanwhile.
        CourseInfo info = mCourseInfo;
        String pageUrl = currentPageUrl;
        if (info == null || info.getOnlineUrl() == null || pageUrl == null) {
            return false;
        }
        String courseHost = Uri.parse(info.getOnlineUrl()).getHost();
        String pageHost = Uri.parse(pageUrl).getHost();
        // Only hosts are compared, so another path, scheme or port on the same host still passes;
        // a page with no host, such as a data or blank URL, gives false.
        return courseHost != null && courseHost.equalsIgnoreCase(pageHost);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and mContext must be set before
        // any click can call DensityUtil.dip2px.
        setContentView(R.layout.activity_mediacourse);
        ARouter.getInstance().inject(this);
        mContext = this;
        initViews();
        initData();
    }

    private void initData() {
        // The activity is both the context and the callback; the course detail is handled in
        // onCourseDetail.
        playVideoPresenter = new PlayVideoPresenter(this, this);
        // Without an intent no detail is requested, so the WebView stays empty and the bridge
        // stays closed.
        if (getIntent() != null) {
            course_id = getIntent().getStringExtra("COURSE_ID");
            playVideoPresenter.GetCourseDetail(course_id);
        }
    }

    /**
     * Formats a millisecond span as a compact HHmmss string. The formatter works in UTC, so the
     * span is shown as elapsed time. For example,
     * 3,725,000 ms gives "01:02:05", which becomes "010205". Spans of 24 hours or more wrap,
     * because HH runs from 00 to 23.
     */
    private String getVideoTime(int time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String uptime = formatter.format(time).replace(":", "").replace(" ", "");
        return uptime;
    }

    String course_id;
    private Context mContext;
    private PlayVideoPresenter playVideoPresenter;

    @SuppressLint("WrongViewCast")
    public void initViews() {
        creditLL = (LinearLayout) this.findViewById(R.id.creditLL);
        creditTV = (TextView) this.findViewById(R.id.creditTV);
        examTV = (TextView) this.findViewById(R.id.examTV);
        videoLL = this.findViewById(R.id.videoLL);
        audioLL = this.findViewById(R.id.audioLL);
        wordLL = this.findViewById(R.id.wordLL);
        pptLL = this.findViewById(R.id.pptLL);
        examLL = this.findViewById(R.id.examLL);
        commentLL = this.findViewById(R.id.commentLL);
        videoAlreadyTV = this.findViewById(R.id.videoAlreadyTV);
        audioAlreadyTV = this.findViewById(R.id.audioAlreadyTV);
        wordAlreadyTV = this.findViewById(R.id.wordAlreadyTV);
        pptAlreadyTV = this.findViewById(R.id.pptAlreadyTV);
        examAlreadyTV = this.findViewById(R.id.examAlreadyTV);
        commentAlreadyTV = this.findViewById(R.id.commentAlreadyTV);
        videoNeedTV = this.findViewById(R.id.videoNeedTV);
        audioNeedTV = this.findViewById(R.id.audioNeedTV);
        wordNeedTV = this.findViewById(R.id.wordNeedTV);
        pptNeedTV = this.findViewById(R.id.pptNeedTV);
        examNeedTV = this.findViewById(R.id.examNeedTV);
        commentNeedTV = this.findViewById(R.id.commentNeedTV);
        mediaCourseBackRat = (RelativeLayout) findViewById(R.id.mediaCourseBackRat);
        mediaCourseTitleTv = findViewById(R.id.mediaCourseTitleTv);
        webAppWebView = (WebView) this.findViewById(R.id.courseWebView);
        webAppPb = (ProgressBar) this.findViewById(R.id.webAppPb);
        // The top-left back area closes the activity at once, without walking the WebView history.
        mediaCourseBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Slides the credit panel sideways over 400 ms, starting from its current translation so
        // that a click during a running animation does not jump.
        creditTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    isShow = false;
                    float curTranslationX = creditLL.getTranslationX();
                    // Hiding runs the keyframes current, 0, 0, which returns the panel to its
                    // layout position.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(creditLL, "translationX", curTranslationX,
                            0, 0 + 0);
                    animator.setDuration(400);
                    animator.start();
                } else {
                    isShow = true;
                    float curTranslationX = creditLL.getTranslationX();
                    // Showing runs current, -141 dp, current - 141 dp, where 141 dp is turned into
                    // pixels by DensityUtil.dip2px; from rest (0) both later keyframes are -141
                    // dp.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(creditLL, "translationX", curTranslationX,
                            -DensityUtil.dip2px(mContext, 141), curTranslationX - DensityUtil.dip2px(mContext, 141));
                    animator.setDuration(400);
                    animator.start();
                }
            }
        });
        // Runs last because it needs webAppWebView, which is looked up above.
        initWebSettings();
    }

    public void initWebSettings() {
        WebSettings webAppWebSettings = webAppWebView.getSettings();
        webAppWebSettings.setLoadWithOverviewMode(true);
        webAppWebSettings.setBuiltInZoomControls(true);
        webAppWebSettings.setDisplayZoomControls(false);
        webAppWebSettings.setLoadsImagesAutomatically(true);
        webAppWebSettings.setDefaultTextEncodingName("utf-8");
        // Pages are always fetched from the network; the 8 MB app cache in the app's cache
        // directory is configured as well.
        webAppWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webAppWebSettings.setDomStorageEnabled(true);
        webAppWebSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webAppWebSettings.setAppCachePath(appCachePath);
        webAppWebSettings.setAllowFileAccess(true);
        webAppWebSettings.setAppCacheEnabled(true);
        //增加接口，方便页面访问
        webAppWebSettings.setJavaScriptEnabled(true);
        // With JavaScript on, page scripts can call the @JavascriptInterface methods of this
        // activity through window.jyzx; each of those methods first checks isCoursePage.
        webAppWebView.addJavascriptInterface(this, "jyzx");
        webAppWebView.setWebViewClient(new WebViewClient() {
            // Every navigation is loaded in this same WebView instead of being handed to another
            // app; returning true marks it as handled.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                webview.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded before the page loads, so bridge calls made by the new page are checked
                // against its own host.
                currentPageUrl = url;
                webAppPb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webAppPb.setVisibility(View.GONE);
                // Each finished page restarts the span that the VR timer task reports.
                startTime = System.currentTimeMillis();
                String content = view.getTitle();
                if (!TextUtils.isEmpty(content)) {
                    // For VR courses the header shows the page's own title; other courses keep the
                    // course name set in onCourseDetail.
                    if (mCourseInfo.getCourseType().equals("VR")) {
                        mediaCourseTitleTv.setText(content);
                    }
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Also catches in-page history changes that do not start a new page load, keeping
                // isCoursePage current.
                currentPageUrl = url;
                if (IS_NEED_CLEAR) {
                    IS_NEED_CLEAR = false;
                    view.clearHistory();
                }
            }
        });

        webAppWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // WebView reports progress as 0 to 100, matching the bar's default maximum.
                webAppPb.setProgress(newProgress);
            }
        });

        webAppWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Acts on back key down only and consumes it, so onKeyDown does not handle it
                // again. Other events return false and continue to other handlers.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webAppWebView.canGoBack()) {
                        webAppWebView.goBack();// 返回前一个页面
                    } else {
                        finish();// 关闭当前Activity页面
                    }
                    return true;
                }
                return false;
            }
        });
    }

    // 返回键先在网页历史中后退，没有历史时关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reached when the WebView's key listener has not consumed the back key, for example when
        // the WebView lacks focus; it goes back in the page history first and finishes only when
        // none is left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键退回
            if (webAppWebView.canGoBack()) {
                webAppWebView.goBack();// 返回前一个页面
            } else {
                finish();// 关闭当前Activity页面
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void h5VideoUploadAPI(String str) {
        // Calls from pages on any other host are dropped silently.
        if (!isCoursePage()) {
            return;
        }
        Log.e("h5VideoUploadAPI", str);
        try {
            // Example: {"VideoFlag":true,"VideoIndex":2} becomes the parameters VideoFlag "true",
            // VideoIndex "2" and VideoPosition "0", and is posted with the video label.
            JSONObject jsonObjectStr = new JSONObject(str);
            boolean VideoFlag = jsonObjectStr.getBoolean("VideoFlag");
            int VideoIndex = jsonObjectStr.getInt("VideoIndex");
            Map<String, String> coursePrcoessMap = new HashMap<>();
            coursePrcoessMap.put("VideoFlag", VideoFlag + "");
            coursePrcoessMap.put("VideoIndex", VideoIndex + "");
            coursePrcoessMap.put("VideoPosition", 0 + "");
            JSONObject jsonObject = getCourseProcess(coursePrcoessMap);
            playVideoPresenter.postUploadCourseProgress(jsonObject.toString(), "视频", this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void h5AudioUploadAPI(String str) {
        if (!isCoursePage()) {
            return;
        }
        Log.e("h5AudioUploadAPI", str);
        try {
            // Same flow as the video method, but AudioPosition is always sent as "1".
            JSONObject jsonObjectStr = new JSONObject(str);
            boolean AudioFlag = jsonObjectStr.getBoolean("AudioFlag");
            int AudioIndex = jsonObjectStr.getInt("AudioIndex");
            Map<String, String> coursePrcoessMap = new HashMap<>();
            coursePrcoessMap.put("AudioFlag", AudioFlag + "");
            coursePrcoessMap.put("AudioIndex", AudioIndex + "");
            coursePrcoessMap.put("AudioPosition", 1 + "");
            JSONObject jsonObject = getCourseProcess(coursePrcoessMap);
            playVideoPresenter.postUploadCourseProgress(jsonObject.toString(), "音频", this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void h5ArticleUploadAPI(String str) {
        if (!isCoursePage()) {
            return;
        }
        Log.e("h5ArticleUploadAPI", str);
        try {
            // Only the boolean ArticleFlag is read and sent; the post uses the article label.
            JSONObject jsonObjectStr = new JSONObject(str);
            boolean ArticleFlag = jsonObjectStr.getBoolean("ArticleFlag");
            Map<String, String> coursePrcoessMap = new HashMap<>();
            coursePrcoessMap.put("ArticleFlag", ArticleFlag + "");
            JSONObject jsonObject = getCourseProcess(coursePrcoessMap);
            playVideoPresenter.postUploadCourseProgress(jsonObject.toString(), "文章", this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void h5PPTUploadAPI(String str) {
        if (!isCoursePage()) {
            return;
        }
        Log.e("h5PPTUploadAPI", str);
        try {
            // Only the boolean PPTFlag is read and sent; the post uses the PPT label.
            JSONObject jsonObjectStr = new JSONObject(str);
            boolean PPTFlag = jsonObjectStr.getBoolean("PPTFlag");
            Map<String, String> coursePrcoessMap = new HashMap<>();
            coursePrcoessMap.put("PPTFlag", PPTFlag + "");
            JSONObject jsonObject = getCourseProcess(coursePrcoessMap);
            playVideoPresenter.postUploadCourseProgress(jsonObject.toString(), "PPT", this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void h5ExamUploadAPI(String str) {
        if (!isCoursePage()) {
            return;
        }
        Log.e("h5ExamUploadAPI", str);
        try {
            // Both counts must be integers; they are sent as strings, for example ExamRightCount
            // "8" and ExamTotalCount "10".
            JSONObject jsonObjectStr = new JSONObject(str);
            int ExamRightCount = jsonObjectStr.getInt("ExamRightCount");
            int ExamTotalCount = jsonObjectStr.getInt("ExamTotalCount");
            Map<String, String> coursePrcoessMap = new HashMap<>();
            coursePrcoessMap.put("ExamRightCount", ExamRightCount + "");
            coursePrcoessMap.put("ExamTotalCount", ExamTotalCount + "");
            JSONObject jsonObject = getCourseProcess(coursePrcoessMap);
            playVideoPresenter.postUploadCourseProgress(jsonObject.toString(), "考试", this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void h5CommentUploadAPI(String str) {
        if (!isCoursePage()) {
            return;
        }
        Log.e("h5CommentUploadAPI", str);
        try {
            // Content is sent as given and Score as a string; if either key is missing, nothing is
            // posted.
            JSONObject jsonObjectStr = new JSONObject(str);
            String Content = jsonObjectStr.getString("Content");
            int Score = jsonObjectStr.getInt("Score");
            Map<String, String> coursePrcoessMap = new HashMap<>();
            coursePrcoessMap.put("Content", Content);
            coursePrcoessMap.put("Score", Score + "");
            JSONObject jsonObject = getCourseProcess(coursePrcoessMap);
            playVideoPresenter.postUploadCourseProgress(jsonObject.toString(), "评论", this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //记录VR或链接开始时间
    private long startTime;
    /**
     * Scheduled only for VR courses in onCourseDetail; cancelled and released in onDestroy.
     */
    private Timer timer = new Timer();
    /**
     * Runs on the Timer's background thread, not the UI thread, and posts the elapsed time as
     * VideoTime with VideoIndex "0".
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            long endTime = System.currentTimeMillis();//结束时间
            // Example: a page finished 125,000 ms earlier gives "00:02:05" from getVideoTime,
            // which is sent as "000205".
            long rangeTime = endTime - startTime;
            Log.e("time", getVideoTime((int) rangeTime) + "");
            Map<String, String> coursePrcoessMap = new HashMap<>();
            coursePrcoessMap.put("VideoTime", getVideoTime((int) rangeTime) + "");
            coursePrcoessMap.put("VideoIndex", 0 + "");
            JSONObject jsonObject = getCourseProcess(coursePrcoessMap);
            //这里只记录VRTime
            playVideoPresenter.postUploadCourseProgress(jsonObject.toString(), "", RichMediaActivity.this);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the task and the timer are cancelled so that no more posts run after the activity
        // is gone; purge drops the cancelled task from the timer's queue.
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void onCourseDetail(CourseInfo courseInfo) {
        // Stored before the page loads, because isCoursePage and getCourseProcess need it as soon
        // as page scripts run.
        mCourseInfo = courseInfo;
        configBean = courseInfo.getConfig();
        if (courseInfo.getCourseType().equals("VR")) {
            creditLL.setVisibility(View.GONE);
            // The first report comes 60 s after the detail arrives, and one follows every 60 s
            // after that.
            timer.schedule(task, 60 * 1000, 60 * 1000);
        } else {
            // VR courses take their title from the page in onPageFinished instead.
            mediaCourseTitleTv.setText(courseInfo.getCourseName());
        }
        CourseInfo.MoreBean more = courseInfo.getMore();
        // Video, audio and PPT rows show only when their lists are non-empty, and the exam row
        // shows only when an exam exists; the article and comment rows keep their layout
        // visibility.
        if (configBean.getVideoUrls().size() > 0) {
            videoLL.setVisibility(View.VISIBLE);
        } else {
            videoLL.setVisibility(View.GONE);
        }
        if (configBean.getAudioUrls().size() > 0) {
            audioLL.setVisibility(View.VISIBLE);
        } else {
            audioLL.setVisibility(View.GONE);
        }
        if (configBean.getPPT().size() > 0) {
            pptLL.setVisibility(View.VISIBLE);
        } else {
            pptLL.setVisibility(View.GONE);
        }
        if (configBean.getExam() == null) {
            examLL.setVisibility(View.GONE);
        } else {
            examLL.setVisibility(View.VISIBLE);
        }
        // Each row shows earned over required credit; for example, earned 2 and required 5 reads
        // "2学分" then " / 5学分".
        videoAlreadyTV.setText(more.getVideoCredit() + "学分");
        videoNeedTV.setText(" / " + configBean.getVideoCredit() + "学分");
        wordAlreadyTV.setText(more.getArticleCredit() + "学分");
        wordNeedTV.setText(" / " + configBean.getArticleCredit() + "学分");
        examAlreadyTV.setText(more.getExamCredit() + "学分");
        examNeedTV.setText(" / " + configBean.getExamCredit() + "学分");
        commentAlreadyTV.setText(more.getCommentCredit() + "学分");
        commentNeedTV.setText(" / " + configBean.getCommentCredit() + "学分");
        audioAlreadyTV.setText(more.getAudioCredit() + "学分");
        audioNeedTV.setText(" / " + configBean.getAudioCredit() + "学分");
        pptAlreadyTV.setText(more.getPPTCredit() + "学分");
        pptNeedTV.setText(" / " + configBean.getPPTCredit() + "学分");
        // Loaded last, so any bridge call from the page finds the course fields already set.
        webAppWebView.loadUrl(courseInfo.getOnlineUrl());
    }

    @Override
    public void updataTimeNoteProgress(String timeNote) {
        if (TextUtils.isEmpty(timeNote)) {
        }
    }

    public JSONObject getCourseProcess(Map<String, String> coursePrcoessMap) {
        // The string to sign joins six values with '&': the private key, app id, current
        // date-time, version, user id and course id.
        String encrypt = Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid + "&"
                + EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version + "&"
                + User.getInstance().getUserId() + "&"
                + mCourseInfo.getCourseId();
        // 加密
        String ec = EncryptionUtils.encodeHmacSHA1(encrypt);
        // The signature header is the HMAC result followed by the app id, the date-time read
        // again, and the version, all joined with '&'.
        String jysign = ec + "&" + Constants.SignInfo.appid + "&"
                + EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version;
        // The joined header is passed through EncryptionUtils.str2HexStr before it is stored as
        // jysign.
        jysign = EncryptionUtils.str2HexStr(jysign);
        JSONObject jsonAll = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonAll.put("jysign", jysign);
            // Each entry becomes an {"m": key, "v": value} object; HashMap iteration sets the
            // order, so Params are not in insertion order.
            Iterator<Map.Entry<String, String>> i = coursePrcoessMap.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<String, String> entry = i.next();
                try {
                    JSONObject object = new JSONObject();
                    object.put("m", entry.getKey());
                    object.put("v", entry.getValue());
                    jsonArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Result shape: {"jysign": ..., "Data": {"CId": course id, "Params": [...]}}; a
            // JSONException leaves the object partly filled but still returns it.
            jsonObject.put("CId", mCourseInfo.getCourseId());
            jsonObject.put("Params", jsonArray);
            jsonAll.put("Data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonAll;
    }

    /**
     * 处理视频播放上传代码
     */
    @Override
    public void VideoUploadSuccess() {
        ToastUtil.showToast("视频进度提交成功");
        // On success the earned label is set to the full required video credit from configBean,
        // not to a value returned by the server.
        videoAlreadyTV.setText(configBean.getVideoCredit() + "学分");
    }

    @Override
    public void AudioUploadSuccess() {
        ToastUtil.showToast("音频进度提交成功");
        // Sets the audio earned label to the full required audio credit.
        audioAlreadyTV.setText(configBean.getAudioCredit() + "学分");
    }

    @Override
    public void TextUploadSuccess() {
        ToastUtil.showToast("文章进度提交成功");
        // The article success updates the word row, which shows article credit.
        wordAlreadyTV.setText(configBean.getArticleCredit() + "学分");
    }

    @Override
    public void PPTUploadSuccess() {
        ToastUtil.showToast("PPT进度提交成功");
        // Sets the PPT earned label to the full required PPT credit.
        pptAlreadyTV.setText(configBean.getPPTCredit() + "学分");
    }

    @Override
    public void ExamUploadSuccess() {
        ToastUtil.showToast("考试进度提交成功");
        // Sets the exam earned label to the full required exam credit.
        examAlreadyTV.setText(configBean.getExamCredit() + "学分");
    }

    @Override
    public void CommentUploadSuccess() {
        ToastUtil.showToast("评论进度提交成功");
        // Sets the comment earned label to the full required comment credit.
        commentAlreadyTV.setText(configBean.getCommentCredit() + "学分");
    }
}
