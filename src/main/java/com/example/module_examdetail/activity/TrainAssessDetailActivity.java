/*
 * Shows a training assessment one question per page and sends the collected answers through a
 * presenter. onCreate binds the views, reads the exam and training ids from the launching intent
 * and asks the presenter for the questions, and the presenter reports back through the onGetExam*
 * and onSubmitAnswer* callbacks. On success every question gets an inflated page in viewItems and
 * an empty SaveQuestionInfo in questionInfos at the same index as in anSwerInfoList, and the page
 * counter, the last-page test and the completion check all depend on these three lists staying
 * parallel. Swiping is turned off, so pages move through the previous and next buttons and a grid
 * popup of question numbers. Leaving and submitting both go through a confirm dialog, and
 * submitting first requires every answer to be filled in.
 */
package com.example.module_examdetail.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.NoScrollViewPager;
import com.example.module_examdetail.R;
import com.example.module_examdetail.adapter.TrainAssessGridViewAdapter;
import com.example.module_examdetail.adapter.TrainAssessSubmitAdapter;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.presenter.TrainAssessDetailContract;
import com.example.module_examdetail.presenter.TrainAssessDetailPresenter;
import com.example.module_examdetail.widget.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Registered with ARouter under this path, so other modules open the screen by its route string;
 * loadDatas reads the EXAM_INFO and TRAINING_ID extras from the launching intent.
 */
@Route(path = "/examdetail/TrainAssessDetailActivity")
public class TrainAssessDetailActivity extends BaseActivity implements TrainAssessDetailContract.View {
    private RelativeLayout examDetailBackRl; //返回
    private TextView examDetailTitleTv; //标题
    private NoScrollViewPager viewPager; //试题内容
    private TextView tv_exam_total;
    private Button btn_exam_previous;
    private Button btn_exam_next;
    private LinearLayout ll_exam_pull;
    AlertDialog showSubmitDlg;
    /**
     * Holds the dialog built by showDialog so that onDestroy can dismiss it and the 401 helper can
     * receive it; showExamDialog uses its own local dialog of the same name, which this field does
     * not track.
     */
    AlertDialog alertDialog;
    /**
     * One inflated page per question, filled in onGetExamSuccess; its size tells the next button
     * when the last page is showing.
     */
    List<View> viewItems = new ArrayList<>(); //试题集合
    /**
     * One answer record per question, at the same index as its page, and the whole list is what
     * gets submitted.
     */
    public List<SaveQuestionInfo> questionInfos = new ArrayList<>(); //答案集合
    TrainAssessSubmitAdapter pagerAdapter;

    private ExamInfoBean examInfoBean;
    /**
     * Replaced by the presenter's list on success; its size drives the "(n/total)" counter text.
     */
    private List<AnSwerInfo> anSwerInfoList = new ArrayList<>(); //试卷集合
    /**
     * String form of examInfoBean.getExamId(), and empty until loadDatas runs.
     */
    private String ExamID = ""; //试卷ID
    private String trainId = ""; //培训ID
    private ProgressDialog progressDialog; //进度条对话框
    private TrainAssessDetailContract.Presenter mExamDetailPresenter;
    private PopupWindow mPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_assess);

        // initViews must run first, because loadDatas writes the title view and the presenter
        // callbacks use viewPager and tv_exam_total.
        initViews();
        loadDatas();
        initListener();
    }

    public void initViews() {
        examDetailBackRl = (RelativeLayout) findViewById(R.id.examDetailBackRl);
        examDetailTitleTv = (TextView) findViewById(R.id.examDetailTitleTv);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_eaxm_contain);
        // Both flags are off, so the user cannot swipe between pages and only setCurrentItem calls
        // change the question.
        viewPager.setPagerEnabled(false);
        viewPager.setScrollEnabled(false); //禁止滑动
        // Swaps in ViewPagerScroller before any adapter is set, so later setCurrentItem animations
        // use it.
        initViewPagerScroll(); //初始化ViewPager
        tv_exam_total = (TextView) findViewById(R.id.tv_exam_totalcount);
        btn_exam_previous = (Button) findViewById(R.id.btn_exam_previous);
        btn_exam_next = (Button) findViewById(R.id.btn_exam_next);
        ll_exam_pull = (LinearLayout) findViewById(R.id.ll_exam_pullmore);
    }

    public void initListener() {
        //退出评论
        examDetailBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExamDialog("退出提示", "是否放弃评论？", 1);
            }
        });

        //切换题目后更新进度和按钮
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The counter is 1-based: page index 2 of 5 questions shows "(3/5)".
                tv_exam_total.setText("评论项 (" + (i + 1) + "/" + anSwerInfoList.size() + ")");
                // On the last page the next button becomes a red submit button. Going back to any
                // earlier page restores the white "next" style, so with 5 questions only index 4
                // shows the submit button.
                if ((i + 1) == anSwerInfoList.size()) {
                    btn_exam_next.setText("提交");
                    btn_exam_next.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
                    btn_exam_next.setBackground(getResources().getDrawable(R.drawable.red_shape_radius));
                } else {
                    btn_exam_next.setText("下一条");
                    btn_exam_next.setTextColor(getResources().getColor(R.color.white));
                    btn_exam_next.setBackground(getResources().getDrawable(R.drawable.white_shape_radius));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        //上一题
        btn_exam_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At index 0 there is no earlier page, so the click only shows a toast.
                if (viewPager.getCurrentItem() == 0) {
                    ToastUtils.showShortToast("已经是第一题");
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            }
        });

        //下一题 提交试卷
        btn_exam_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses viewItems.size(), which equals the number of loaded questions. On the last
                // page the click checks the answers instead of moving on.
                if ((viewPager.getCurrentItem() + 1) == viewItems.size()) {
                    // Types "0", "1" and "2" are checked through questionSelect and every other
                    // type through questionContent. The first empty one stops with a toast, and no
                    // submit dialog is shown.
                    for (int i = 0; i < questionInfos.size(); i++) {
                        //单选 多选 判断 QuestionSelect 没有选择时为空
                        if (questionInfos.get(i).getQuestionType().equals("0")
                                || questionInfos.get(i).getQuestionType().equals("1")
                                || questionInfos.get(i).getQuestionType().equals("2")) {
                            if (TextUtils.isEmpty(questionInfos.get(i).getQuestionSelect())) {
                                ToastUtils.showShortToast("评论未做完");
                                return;
                            }
                        } else { //问答和填空 QuestionContent 没有输入是为空
                            if (TextUtils.isEmpty(questionInfos.get(i).getQuestionContent())) {
                                ToastUtils.showShortToast("评论未做完");
                                return;
                            }
                        }
                    }
                    // dlgType 2 makes the dialog's confirm button submit; type 1, used for
                    // leaving, makes it finish the activity.
                    showExamDialog("提醒", "是否确认提交评论", 2);
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        });

        //上拉列表
        ll_exam_pull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExamPopwindow();
            }
        });
    }

    public void loadDatas() {
        if (getIntent() != null) {
            examInfoBean = (ExamInfoBean) getIntent().getSerializableExtra("EXAM_INFO");
            trainId = getIntent().getStringExtra("TRAINING_ID");
            // Concatenating with "" turns the exam id into the string the presenter expects.
            ExamID = examInfoBean.getExamId()+"";
        }
        examDetailTitleTv.setText(examInfoBean.getExamTitle());

        // Indeterminate and not cancelable, so it stays up until one of the presenter callbacks
        // dismisses it.
        progressDialog = ProgressDialog.show(TrainAssessDetailActivity.this, "", "正在获取试卷...", true, false);

        mExamDetailPresenter = new TrainAssessDetailPresenter(this);
        // Training id first, then exam id; the result arrives in onGetExamSuccess, onGetExamFail
        // or onGetExamError.
        mExamDetailPresenter.requestExamDetail(trainId, ExamID);
    }

    @Override
    protected void onDestroy() {
        // Dismissing open dialogs before the activity goes away keeps them from outliving the
        // window they are attached to.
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
    public void onGetExamSuccess(List<AnSwerInfo> dataItems) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        anSwerInfoList = dataItems;
        for (int i = 0; i < anSwerInfoList.size(); i++) {
            viewItems.add(getLayoutInflater().inflate(R.layout.viewpager_exam_item, null));

            SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo();
            // The record starts with only the question id, so its answer fields stay empty until
            // filled in, and the completion check in the next button relies on that.
            saveQuestionInfo.setQuestionId(dataItems.get(i).questionId);
            questionInfos.add(saveQuestionInfo);
        }

        pagerAdapter = new TrainAssessSubmitAdapter(this, viewItems, anSwerInfoList);
        tv_exam_total.setText("评论项 (1/" + anSwerInfoList.size() + ")");
        viewPager.setAdapter(pagerAdapter);
        // Keeping every page offscreen alive means pages are never destroyed and rebuilt while the
        // user moves between questions.
        viewPager.setOffscreenPageLimit(anSwerInfoList.size()); //预加载全部页面
        // Passing false lets the parent intercept touch events again.
        viewPager.getParent().requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public void onGetExamFail(int type, String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // An authorization failure (401) goes to the shared dialog helper; any other failure shows
        // the server's message as a toast.
        if (type == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void onGetExamError(String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The message is not shown; network errors always get the same fixed toast.
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void onSubmitAnswerSuccess() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showShortToast("提交成功");
        // A successful submit closes the screen.
        finish();
    }

    @Override
    public void onSubmitAnswerFail(int type, String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (type == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            // Other failures appear in a modal dialog, and its button closes the screen only for
            // certain messages (see showDialog).
            showDialog(this, msg);
        }
    }

    @Override
    public void onSubmitAnswerError(String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void setPresenter(TrainAssessDetailContract.Presenter presenter) {
        mExamDetailPresenter = presenter;
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen closes only if the user confirms in
        // the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExamDialog("退出提示", "是否放弃评论？", 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a new popup on each call. The third constructor argument makes it focusable, and it
     * is shown at the bottom of the decor view.
     */
    public void showExamPopwindow() {
        View contentView = LayoutInflater.from(TrainAssessDetailActivity.this).inflate(
                R.layout.dialog_exam_gvselect, null);

        // 设置PopupWindow的View
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setAnimationStyle(R.style.ExamSelectDialogAnimation);
        GridView gridview = (GridView) contentView.findViewById(R.id.gv_eaxm_select);

        // Labels run from 1 to n, while grid positions run from 0, so a position is also a page
        // index: tapping "1" (position 0) opens the first question.
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < questionInfos.size(); i++) {
            stringList.add(i + 1 + "");
        }
        TrainAssessGridViewAdapter gridViewAdapter = new TrainAssessGridViewAdapter(this, stringList);
        gridview.setAdapter(gridViewAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewPager.setCurrentItem(position);
                mPopWindow.dismiss();
            }
        });

        // The attached decor view of this activity supplies the window token anchor, and the popup
        // is shown at the bottom of the screen.
        View rootview = getWindow().getDecorView();
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    public void showExamDialog(String title, String msg, final int dlgType) {
        //动态创建对话框
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false); //点击对话框以外不取消对话框
        // show() must come before replacing the window content, because AlertDialog builds its own
        // layout when first shown and would cover a layout set earlier.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.diaolog_title_cancel_confirm);

        //标题
        TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
        dialog_title.setText(title);

        TextView dialog_content = (TextView) window.findViewById(R.id.dialog_content);
        dialog_content.setText(msg);

        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);

        Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        //点击确定提交
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // 2 submits the answers; any other dlgType finishes the activity.
                if (dlgType == 2) {
                    //提交评论
                    try {
                        progressDialog = ProgressDialog.show(TrainAssessDetailActivity.this, "", "正在提交答案...", true, false);
                        // Sends the whole questionInfos list with the exam and training ids; the
                        // outcome arrives in one of the onSubmitAnswer* callbacks. submitAnswer
                        // can throw JSONException, which is only printed.
                        mExamDetailPresenter.submitAnswer(questionInfos, ExamID, trainId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finish();
                }

            }
        });

    }

    /**
     * Returns the field itself rather than a copy, so changes made through it end up in what gets
     * submitted.
     */
    public List<SaveQuestionInfo> getQuestionInfos() {
        return questionInfos;
    }

    //初始化滑动控件
    private void initViewPagerScroll() {
        try {
            // Reaches the private mScroller field of the support ViewPager by reflection. If the
            // field is missing or cannot be set, the exceptions are swallowed and the default
            // scroller stays in place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Index of the question currently shown, for callers outside the activity.
     */
    public int getViewPagerIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * Stores the dialog in the field so onDestroy can dismiss it; this dialog has a single confirm
     * button.
     */
    public void showDialog(final Context context, final String title) {
        //动态创建对话框
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false); //点击对话框以外不取消对话框
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(com.example.module.common.R.layout.dialog_title_con);

        TextView dialog_title_tv = (TextView) window.findViewById(com.example.module.common.R.id.dialog_title_tv);
        dialog_title_tv.setText(title);

        //确定
        Button btn_confirm = (Button) window.findViewById(com.example.module.common.R.id.dialog_confirm_btn);
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // Only a message containing this marker text closes the screen; any other message
                // just dismisses the dialog.
                if (title.contains("等待阅卷")) {
                    finish();
                }
            }
        });
    }
}
