/*
 * Shows a PDF course and reports reading progress page by page, with a limit on how fast pages can
 * be turned. onCreate asks the presenter for the course detail by COURSE_ID. The success callback
 * resolves the URL and resume page, then downloads the file on a worker thread. The result goes
 * back to the main-thread handler, which calls initPdfview. Each counted forward turn uploads
 * progress and restarts a 3-second timer that blocks swiping until it ends; the back button and
 * back key upload the current 1-based page and finish.
 */
package com.example.module_video.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_video.R;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.listener.PDFCourseContract;
import com.example.module_video.presenter.PDFCoursePresenter;
import com.example.module_video.utils.FileUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/video/PlayPdfActivity")
public class PlayPdfActivity extends BaseActivity implements PDFCourseContract.View {

    private PDFCourseContract.Presenter mPresenter;

    private AlertDialog alertDialog;
    private RelativeLayout pdfBackRat;
    private TextView pdf_titleTv;
    private PDFView pdfView;
    private TextView currentPageTv;
    private int currentJumpPage = 0;
    private String courseUrl;
    private String courseId;
    /**
     * Highest page reached and counted, 1-based. A forward turn beyond it uploads this value and
     * then increments it.
     */
    private int processPage = 0;  //当前未上传进度
    private ProgressBar pdfviewPb;
    private String coursePath = "";
    private String filename = "";
    /**
     * Stays false until a reminder timer finishes. While false, forward turns are not counted and
     * horizontal moves show a toast.
     */
    private boolean couldChangepage = false;
    private CountDownTimer mReminderTimer;
    private int mLastXIntercept;
    private int mLastYIntercept;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:  //下载pdf完成
                    pdfviewPb.setVisibility(View.GONE);
                    filename = msg.obj.toString();
                    initPdfview();
                    break;
                case 1:  //直接加载pdf
                    filename = msg.obj.toString();
                    initPdfview();
                    break;
                default:
                    ToastUtils.showShortToast("文件查看失败，请检查网络");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_pdf);
        ARouter.getInstance().inject(this);

        if (getIntent() != null) {
            courseId = getIntent().getStringExtra("COURSE_ID");
        }
        // Built here, but setPresenter can replace it if the presenter calls back into this view.
        mPresenter = new PDFCoursePresenter(this, this);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        pdfviewPb = (ProgressBar) findViewById(R.id.pdfviewPb);
        currentPageTv = (TextView) findViewById(R.id.currentPageTv);
        pdf_titleTv = (TextView) findViewById(R.id.pdf_titleTv);
        pdfBackRat = (RelativeLayout) findViewById(R.id.pdfBackRat);
        pdfBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mReminderTimer != null) {
                    mReminderTimer.cancel();
                    mReminderTimer = null;
                }
                // Uploads the page as shown to the user (0-based current page plus one) before
                // closing; the timer is cancelled first so it cannot fire after finish.
                mPresenter.uploadCourseProgress(buildJsonString(pdfView.getCurrentPage() + 1, pdfView.getPageCount()));
                finish();
            }
        });
        mPresenter.getCourseDetail(courseId);
    }

    /**
     * Cancels any running timer first, so only one countdown controls swiping at a time.
     */
    private void initReminderTimer() {
        if (mReminderTimer != null) {
            mReminderTimer.cancel();
            mReminderTimer = null;
        }
        // Three seconds in total with one-second ticks. Each tick keeps swiping off, and onFinish
        // turns it back on and allows the next counted turn.
        mReminderTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips the lock once the activity is finishing, so a tick does not touch a view
                // that is being torn down.
                if (!isFinishing()) {
                    couldChangepage = false;
                    pdfView.setSwipeEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                pdfView.setSwipeEnabled(true);
                couldChangepage = true;
            }
        }.start();
    }

    public void initPdfview() {
        pdfviewPb.setVisibility(View.VISIBLE);
        // coursePath and filename are set before this runs, by the worker thread and the handler.
        File file = new File(coursePath, filename);
        Uri uri = Uri.fromFile(file);
        pdfView.fromUri(uri)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(true)
                .enableDoubletap(false)
                .defaultPage(currentJumpPage)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        pdfviewPb.setVisibility(View.GONE);
                        if (nbPages != 1) {
                            pdfView.setBackgroundColor(getResources().getColor(R.color.gray_AD));
                        }
                        currentPageTv.setVisibility(View.VISIBLE);
                        currentPageTv.setText("1/" + nbPages);
                        // Starts the first lock right after loading, so even the first turn must
                        // wait 3 seconds.
                        initReminderTimer();
                    }
                })// called after document is loaded and starts to be rendered
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        currentPageTv.setText((page + 1) + "/" + pageCount);
                        // Example: processPage 1 and a turn to index 1 gives 2 > 1. If unlocked,
                        // the timer restarts, PDFPage 1 is uploaded and processPage becomes 2.
                        if (page + 1 > processPage) {  //记录进度
                            if (couldChangepage) {
                                initReminderTimer();
                                mPresenter.uploadCourseProgress(buildJsonString(processPage, pdfView.getPageCount()));
                                processPage++;
                            } else {
                                ToastUtils.showShortToast("当前翻页速度过快！");
                                pdfView.jumpTo(page);
                            }
                        } else if (page + 2 == processPage) {//往回翻一页时重新计时
                            initReminderTimer();
                        }

                    }
                })
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                .pageSnap(true)
                .autoSpacing(true) // add dynamic spacing to fit each page on its own on the screen
                .pageFling(true) // make a fling change only a single page like ViewPager
                .load();
    }


    /**
     * Produces
     * {"jysign":"","Data":{"CId":courseId,"Params":[{"m":"PDFPage","v":p},{"m":"PDFTotalPage","v":t}]}}.
     * If a put throws JSONException, whatever was built so far is returned.
     */
    public String buildJsonString(int PDFPage, int PDFTotalPage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("jysign", "");
            JSONObject jsonData = new JSONObject();
            jsonData.put("CId", courseId);
            JSONArray jsonParams = new JSONArray();
            JSONObject params1 = new JSONObject();
            params1.put("m", "PDFPage");
            params1.put("v", PDFPage);
            JSONObject params2 = new JSONObject();
            params2.put("m", "PDFTotalPage");
            params2.put("v", PDFTotalPage);
            jsonParams.put(params1);
            jsonParams.put(params2);
            jsonData.put("Params", jsonParams);
            jsonObject.put("Data", jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same upload as the back button, then returns false so the superclass never handles
            // the key.
            mPresenter.uploadCourseProgress(buildJsonString(pdfView.getCurrentPage()+1, pdfView.getPageCount()));
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getCourseDetailSuccess(CourseInfo courseInfo) {
        pdf_titleTv.setText(courseInfo.getCourseName());
        // An online URL with no "http" in it is treated as relative and gets the portal prefix.
        if (courseInfo.getOnlineUrl().contains("http")) {
            courseUrl = courseInfo.getOnlineUrl();
        } else { //兼容相对路径
            courseUrl = "http://www.course-portal.example/" + courseInfo.getOnlineUrl();
        }
        // A stored PDFPage of 0 means no progress, so reading starts at index 0 with processPage
        // 1. A stored 5 opens index 4 with processPage 5.
        if (courseInfo.getMore().getPDFPage() == 0) {
            currentJumpPage = 0;
            processPage = 1;
        } else {
            currentJumpPage = courseInfo.getMore().getPDFPage() - 1;
            processPage = courseInfo.getMore().getPDFPage();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The local file name is the last URL segment: ".../docs/intro.pdf" gives
                // "intro.pdf".
                String[] split = courseUrl.split("/");
                // From KitKat on, files go to the app-specific external directory; earlier
                // versions use a "file" folder in public external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    coursePath = getExternalFilesDir("").getAbsolutePath() + "/";
                } else {
                    coursePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/file/";
                }
                // Only results 0, 1 and -1 send a message, so any other result leaves the spinner
                // showing and nothing loaded.
                int isDwnSuccess = FileUtils.downFile(courseUrl, coursePath, split[split.length - 1]);
                if (isDwnSuccess == 0) {  //下载pdf成功
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = split[split.length - 1];
                    handler.sendMessage(msg);
                } else if (isDwnSuccess == 1) {//直接加载pdf成功
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = split[split.length - 1];
                    handler.sendMessage(msg);
                } else if (isDwnSuccess == -1) {//下载失败
                    Message msg = new Message();
                    msg.what = -1;
                    msg.obj = split[split.length - 1];
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    public void getCourseDetailFail(int code, String msg) {
        // A 401 shows the dialog from AlertDialogUtils; any other code shows the server message.
        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void getCourseDetailError() {
        ToastUtils.showShortToast("网络请求出错");
    }

    @Override
    public void onUploadCourseProgressSuccess() {

    }

    @Override
    public void onUploadCourseProgressFail(int code, String msg) {
        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void onUploadCourseProgressError() {
        ToastUtils.showShortToast("网络请求出错，进度上传失败");
    }

    @Override
    public void setPresenter(PDFCourseContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null)
            alertDialog.dismiss();
        // Releases the viewer's rendering resources. The timer is cancelled after this so a
        // pending onFinish cannot re-enable swiping.
        pdfView.recycle();
        if (mReminderTimer != null) {
            mReminderTimer.cancel();
            mReminderTimer = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The last X/Y are saved on every event, so a move's delta is measured from the previous
        // event, not from the touch-down point.
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int detailX = x - mLastXIntercept;
                int detailY = y - mLastYIntercept;
                // A move that is mostly horizontal while pages are locked shows a toast on each
                // such event, but the event is still passed on below.
                if (Math.abs(detailX) > Math.abs(detailY)) { //横向滑动
                    if (!couldChangepage) {
                        ToastUtils.showShortToast("当前翻页速度过快！");
                    }
                }
                break;
            default:
                break;
        }
        mLastXIntercept = x;
        mLastYIntercept = y;
        return super.dispatchTouchEvent(ev);
    }
}
