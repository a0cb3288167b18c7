/*
 * Runs a timed exam screen. It reads the exam info passed in the launching intent, asks a
 * presenter for the paper, and shows one inflated page per question in a ViewPager. Swiping is
 * disabled, so moves happen only through the previous/next buttons and a popup grid of question
 * numbers. A java.util.Timer ticks once per second on a background thread: each tick adds to the
 * elapsed count and, when a limit exists, posts to a main-thread handler that counts the minute
 * and second fields down and submits automatically at zero. Starting and stopping go through a
 * second handler (what 1 starts, what 0 stops), which lifecycle callbacks, dialogs and submit
 * results use. Submission sends questionInfos, the exam id and the ticket from the load response;
 * success opens the result screen.
 */
package com.example.module_examdetail.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.NoScrollViewPager;
import com.example.module_examdetail.R;
import com.example.module_examdetail.adapter.ExamGridViewAdapter;
import com.example.module_examdetail.adapter.ExamSubmitAdapter;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.bean.examresult.ExamResultBean;
import com.example.module_examdetail.presenter.ExamDetailContract;
import com.example.module_examdetail.presenter.ExamDetailPresenter;
import com.example.module_examdetail.widget.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * 考试页面
 */
@Route(path = "/examdetail/ExamDetailActivity")
public class ExamDetailActivity extends BaseActivity implements ExamDetailContract.View {
    private RelativeLayout examDetailBackRl;
    private TextView examDetailTitleTv;
    private NoScrollViewPager viewPager;
    private TextView tv_exam_total;
    private Button btn_exam_previous, btn_exam_next;
    private LinearLayout ll_exam_pull;
    private TextView timeLimitTv;
    ExamSubmitAdapter pagerAdapter;
    /**
     * One inflated page per question, in the same order as anSwerInfoList; its size is what the
     * next button compares against to detect the last page.
     */
    List<View> viewItems = new ArrayList<>();
    /**
     * This class creates one entry per question and sets only its question id; the type, selection
     * and content read at submit time are not set here.
     */
    public List<SaveQuestionInfo> questionInfos = new ArrayList<>();//提交试卷的答题信息
    private List<AnSwerInfo> anSwerInfoList = new ArrayList<>();//加载主体数据
    private ProgressDialog progressDialog;//数据加载弹出框
    /**
     * Shared by the single-button dialog and the 401 helper, and dismissed in onDestroy.
     */
    AlertDialog alertDialog;
    private String ExamID = "";//考试id
    private ExamDetailContract.Presenter mExamDetailPresenter;
    private ExamInfoBean examInfoBean;
    private PopupWindow mPopWindow;
    AlertDialog showSubmitDlg;
    /**
     * Limit in seconds, taken from the exam's minute limit; 0 means the exam has no limit and the
     * countdown never runs.
     */
    private int time;//考试时限(秒)
    /**
     * Incremented on every tick whether or not a limit exists, then passed to the result screen as
     * EXAM_TIME.
     */
    int examTimer = 0;//该考试一共花费的时间
    /**
     * minute and second hold the remaining time currently on screen; each handlerTime message
     * moves them back one second.
     */
    int minute = 0;
    int second = 0;
    Timer timer;
    TimerTask timerTask;
    boolean isPause = false;
    /**
     * Counts messages that arrive at 00:00, so only the first one shows the time-up notice and
     * starts auto-submission; later ones just redraw 00:00.
     */
    int isFirst;
    /**
     * Created with the no-argument constructor on the main thread, so messages posted from the
     * TimerTask's background thread are handled where the TextView may be updated.
     */
    Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Red while fewer than two whole minutes remain: at 1:59 minute is 1, at 2:00 it is 2.
            if (minute < 2) {

                timeLimitTv.setTextColor(Color.RED);
            } else {
                timeLimitTv.setTextColor(Color.BLACK);
            }
            if (minute == 0) {//说明剩余不足一分钟,开始显示秒数
                // Reaching 0:00 ends the countdown; cancelling the timer here stops further ticks,
                // and examTimer stops growing.
                if (second == 0) {
                    isFirst++;
                    if (isFirst == 1) {//让显示只弹出一次
                        showExamTimeEnd();
                    }

                    timeLimitTv.setText("00:00");
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask = null;
                    }
                } else {
                    // The second is decremented before drawing, so 0:10 becomes "00:09".
                    second--;
                    if (second >= 10) {
                        timeLimitTv.setText("0" + minute + ":" + second);
                    } else {
                        timeLimitTv.setText("0" + minute + ":0" + second);
                    }
                }
            } else {//剩余超过一分钟
                // Borrow a minute: 5:00 becomes minute 4, second 59, shown as "04:59"; second is
                // 59 here, so it never needs padding.
                if (second == 0) {//说明此时显示的需要重新赋值
                    second = 59;
                    minute--;
                    if (minute >= 10) {
                        timeLimitTv.setText(minute + ":" + second);
                    } else {
                        timeLimitTv.setText("0" + minute + ":" + second);
                    }

                } else {
                    second--;
                    if (second >= 10) {
                        if (minute >= 10) {
                            timeLimitTv.setText(minute + ":" + second);
                        } else {
                            timeLimitTv.setText("0" + minute + ":" + second);
                        }
                    } else {//秒的个位数前面补零
                        if (minute >= 10) {
                            timeLimitTv.setText(minute + ":0" + second);
                        } else {
                            timeLimitTv.setText("0" + minute + ":0" + second);
                        }
                    }
                }
            }
        }
    };
    String startTime;//开始考试时间
    String ticket;//考试ticket
    /**
     * Serialises timer control on the main looper: what 0 calls stopTime, what 1 calls startTime,
     * handled in the order sent.
     */
    private Handler handlerStopTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    stopTime();
                    break;
                case 1:
                    startTime();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_content);
        // initViews must run first because loadDatas writes the title into a view it looks up.
        initViews();
        loadDatas();
        initListener();
    }

    public void initViews() {
        examDetailBackRl = findViewById(R.id.examDetailBackRl);
        examDetailTitleTv = findViewById(R.id.examDetailTitleTv);
        viewPager = findViewById(R.id.vp_eaxm_contain);
        viewPager.setPagerEnabled(false);
        viewPager.setScrollEnabled(false);//设置禁止左右滑动
        // Must follow the viewPager lookup, since it swaps that instance's scroller by reflection.
        initViewPagerScroll();

        timeLimitTv = (TextView) findViewById(R.id.tv_exam_timeLimit);
        tv_exam_total = (TextView) findViewById(R.id.tv_exam_totalcount);
        btn_exam_previous = (Button) findViewById(R.id.btn_exam_previous);
        btn_exam_next = (Button) findViewById(R.id.btn_exam_next);
        ll_exam_pull = (LinearLayout) findViewById(R.id.ll_exam_pullmore);
    }

    public void initListener() {
        examDetailBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 means quit; the hardware back key opens the same dialog.
                showExamDialog("退出提示", "是否确认退出当前考试？", 1);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With 10 questions, position 9 shows "试题 (10/10)" and turns the next button into
                // the red submit button.
                tv_exam_total.setText("试题 (" + (position + 1) + "/" + anSwerInfoList.size() + ")");
                if (position + 1 == anSwerInfoList.size()) {
                    btn_exam_next.setText("交卷");
                    btn_exam_next.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
                    btn_exam_next.setBackground(getResources().getDrawable(R.drawable.red_shape_radius));
                } else {
                    btn_exam_next.setText("下一题");
                    btn_exam_next.setTextColor(getResources().getColor(R.color.white));
                    btn_exam_next.setBackground(getResources().getDrawable(R.drawable.white_shape_radius));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        btn_exam_previous.setOnClickListener(new View.OnClickListener() {//上一题
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() == 0) {
                    ToastUtils.showShortToast("已经是第一题");
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            }
        });
        btn_exam_next.setOnClickListener(new View.OnClickListener() {//下一题
            @Override
            public void onClick(View v) {
                // viewItems has one page per question, so this is true only on the last page.
                if ((viewPager.getCurrentItem() + 1) == viewItems.size()) {

                    // The timer stops before any dialog appears; cancelling the dialog restarts it
                    // only for limited exams.
                    isPause = true;
                    Message msg = new Message();
                    msg.what = 0;
                    handlerStopTime.sendMessage(msg);

                    // Types "0", "1" and "2" count as answered by a non-empty selection, all
                    // others by non-empty content; the first unanswered entry switches to the
                    // warning text, but both paths open the same submit dialog.
                    for (int i = 0; i < questionInfos.size(); i++) {
                        if (questionInfos.get(i).getQuestionType().equals("0") ||
                                questionInfos.get(i).getQuestionType().equals("1") ||
                                questionInfos.get(i).getQuestionType().equals("2")) {
                            if (questionInfos.get(i).getQuestionSelect().equals("")) {
                                showExamDialog("交卷提醒", "试卷未做完，是否确认提交考试", 2);
                                return;
                            }
                        } else {
                            if (questionInfos.get(i).getQuestionContent().equals("")) {
                                showExamDialog("交卷提醒", "试卷未做完，是否确认提交考试", 2);
                                return;
                            }
                        }
                    }

                    showExamDialog("交卷提醒", "是否确认提交考试", 2);
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        });
        ll_exam_pull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExamPopwindow();
            }
        });
    }

    public void loadDatas() {

        // EXAM_INFO is required here, and timeLimit must parse as an integer number of minutes, or
        // parseInt throws.
        examInfoBean = (ExamInfoBean) getIntent().getSerializableExtra("EXAM_INFO");
        examDetailTitleTv.setText(examInfoBean.getExamTitle());
        ExamID = String.valueOf(examInfoBean.getExamId());
        //初始化时间
        time = Integer.parseInt(examInfoBean.getTimeLimit()) * 60;
        if (time != 0) {
            // minute and second come from time: "90" gives time 5400, minute 90, second 0; second
            // is always 0 because time is a multiple of 60.
            minute = time;
            second = 0;
            minute = time / 60;
            second = time - minute * 60;
        }
        // Not cancelable by the user; each of the load callbacks dismisses it.
        progressDialog = ProgressDialog.show(ExamDetailActivity.this, "", "正在获取试卷...", true, false);
        mExamDetailPresenter = new ExamDetailPresenter(this);
        mExamDetailPresenter.requestExamDetail(ExamID);//开始请求试卷
    }

    private void startTime() {

        // A running task means the timer is already scheduled, so repeated start requests (load,
        // dialog cancel, resume) never schedule it twice.
        if (timerTask != null) {//计时已在进行中
            return;
        }

        // A cancelled Timer cannot be reused, so stopTime nulls it and a fresh one is made here.
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    examTimer++;
                    if (time != 0) {//有时限开始计时
                        Message msg = new Message();
                        msg.what = 0;
                        handlerTime.sendMessage(msg);
                    }
                }
            };
        }
        if (timer != null && timerTask != null) {
            // Zero delay makes the first tick immediate, so a 90-minute exam shows 89:59 as soon
            // as the paper loads.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    private void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            // Both objects are nulled so the next startTime builds a new Timer and TimerTask.
            timerTask.cancel();//将原任务从队列中移除
            timerTask = null;
        }
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onResume() {
        // At first launch isPause is false, so the timer waits for the paper to load rather than
        // starting here.
        if (isPause) {
            Message msg = new Message();
            msg.what = 1;
            handlerStopTime.sendMessage(msg);
            isPause = false;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Every pause stops the timer, so time spent away from the screen is not counted.
        isPause = true;
        Message msg = new Message();
        msg.what = 0;
        handlerStopTime.sendMessage(msg);
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Stops the timer directly rather than through handlerStopTime.
        stopTime();

        minute = -1;
        second = -1;

        if (showSubmitDlg != null && showSubmitDlg.isShowing()) {
            showSubmitDlg.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onGetExamSuccess(List<AnSwerInfo> dataItems, String ticket) {
        // Kept for submitAnswer, which sends it back with the answers.
        this.ticket = ticket;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        anSwerInfoList = dataItems;
        // Page view and answer record share an index, so page i edits questionInfos entry i.
        for (int i = 0; i < anSwerInfoList.size(); i++) {
            viewItems.add(getLayoutInflater().inflate(R.layout.viewpager_exam_item, null));
            SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo();
            saveQuestionInfo.setQuestionId(dataItems.get(i).questionId);
            questionInfos.add(saveQuestionInfo);
        }
        // With no limit the label is fixed, but the timer still starts to count elapsed seconds.
        if (time == 0) {//无限制
            timeLimitTv.setText("无限制");
        }

        // The timer starts only after the paper arrives, so loading time is not counted.
        Message msg = new Message();
        msg.what = 1;
        handlerStopTime.sendMessage(msg);
        startTime = TimeUtil.getNowTime();
        pagerAdapter = new ExamSubmitAdapter(ExamDetailActivity.this, viewItems, anSwerInfoList);
        tv_exam_total.setText("试题 (1/" + anSwerInfoList.size() + ")");
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the question count keeps every page attached instead of letting
        // ViewPager destroy pages beyond the limit.
        viewPager.setOffscreenPageLimit(anSwerInfoList.size());//默认加载的页数为所有考试页数
        viewPager.getParent().requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public void onGetExamFail(int type, String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A 401 status goes to the shared helper with the alertDialog field; other failures show
        // the server message.
        if (type == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, ExamDetailActivity.this, true);
        } else {
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void onGetExamError(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void onSubmitAnswerSuccess(ExamResultBean resultInfo) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showShortToast("提交成功");
        Intent intent = new Intent(this, ExamResultActivity.class);
        // Elapsed seconds, since examTimer grows once per one-second tick; finish removes the exam
        // screen from the back stack.
        intent.putExtra("EXAM_TIME", examTimer);
        intent.putExtra("EXAM_RESULT", resultInfo);
        intent.putExtra("EXAM_INFO", examInfoBean);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSubmitAnswerFail(int type, String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (type == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, ExamDetailActivity.this, true);
        } else {
            // Non-401 failures show the message in the single-button dialog and resume the
            // countdown for limited exams.
            showDialog(ExamDetailActivity.this, message);
            isPause = false;
            if (time != 0) {//有时限开始计时
                Message msg = new Message();
                msg.what = 1;
                handlerStopTime.sendMessage(msg);
            }
        }
    }

    @Override
    public void onSubmitAnswerError(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Shows a fixed network-failure text instead of the passed message.
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void setPresenter(ExamDetailContract.Presenter presenter) {
        mExamDetailPresenter = presenter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键弹出退出确认
            showExamDialog("退出提示", "是否确认退出当前考试？", 1);
            // Returning true consumes the back key, so the activity is left only through the
            // dialog's confirm button.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showExamTimeEnd() {

        showToast("考试时间结束！将自动提交考试成绩");
        // Waits two seconds after the notice, then submits whatever questionInfos holds at that
        // moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressDialog = ProgressDialog.show(ExamDetailActivity.this, "", "正在提交答案...", true, false);
                    // submitAnswer declares JSONException; it is only printed and the progress
                    // dialog stays shown.
                    mExamDetailPresenter.submitAnswer(ExamDetailActivity.this.questionInfos, ExamID, ticket);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    public void showExamPopwindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_exam_gvselect, null);
        mPopWindow = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);//设置包含视图
        mPopWindow.setAnimationStyle(R.style.ExamSelectDialogAnimation);
        GridView gridview = contentView.findViewById(R.id.gv_eaxm_select);
        List<String> stringList = new ArrayList<>();
        // Labels run from 1 to the number of questions, one grid cell per entry in questionInfos.
        for (int i = 0; i < questionInfos.size(); i++) {
            stringList.add("" + (i + 1));
        }
        ExamGridViewAdapter gridViewAdapter = new ExamGridViewAdapter(this, stringList);
        gridview.setAdapter(gridViewAdapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Grid positions are zero-based like page indices, so cell "3" opens page 2.
                viewPager.setCurrentItem(position);
                mPopWindow.dismiss();
            }
        });
        // The activity's decor view supplies the window token for positioning at the bottom.
        View rootview = getWindow().getDecorView();
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 退出/交卷确认提示
     */
    public void showExamDialog(String title, String msg, final int dlgType) {
        // This dialog lives in a local variable, not the field that onDestroy dismisses.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The custom layout is installed on the window after show(), replacing the dialog's
        // built-in content.
        window.setContentView(R.layout.diaolog_title_cancel_confirm);
        TextView dialog_title = window.findViewById(R.id.dialog_title);
        dialog_title.setText(title);
        TextView dialog_content = window.findViewById(R.id.dialog_content);
        dialog_content.setText(msg);
        Button btn_cancel = window.findViewById(R.id.btn_cancel);
        Button btn_confirm = window.findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // After a quit prompt the timer was never stopped; the start request then does
                // nothing because startTime sees a running task.
                isPause = false;
                if (time != 0) {//有时限开始计时
                    Message msg = new Message();
                    msg.what = 1;
                    handlerStopTime.sendMessage(msg);
                }
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Type 2 submits; any other type stops the timer and closes the exam.
                if (dlgType == 2) {
                    try {
                        progressDialog = ProgressDialog.show(ExamDetailActivity.this, "", "正在提交答案...", true, false);
                        mExamDetailPresenter.submitAnswer(questionInfos, ExamID, ticket);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    stopTime();
                    finish();
                }
            }
        });
    }

    /**
     * Returns the live list, so callers modify the same records that are submitted.
     */
    public List<SaveQuestionInfo> getQuestionInfos() {
        return questionInfos;
    }

    /**
     * 动态设置ViewPager改变页面的时间
     */
    private void initViewPagerScroll() {
        try {
            // Replaces ViewPager's private mScroller with ViewPagerScroller to change page-change
            // timing; any reflection failure is ignored and the default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    public int getViewPagerIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * 单按钮提示框
     */
    public void showDialog(Context context, final String title) {
        // Overwrites the field, so only the most recent dialog is dismissed in onDestroy.
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(com.example.module.common.R.layout.dialog_title_con);
        TextView dialog_title_tv = window.findViewById(com.example.module.common.R.id.dialog_title_tv);
        dialog_title_tv.setText(title);
        Button btn_confirm = window.findViewById(com.example.module.common.R.id.dialog_confirm_btn);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The confirm button closes the activity only when the message contains "等待阅卷";
                // otherwise it just closes the dialog.
                if (title.contains("等待阅卷")) {
                    finish();
                }
            }
        });
    }
}
