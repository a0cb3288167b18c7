/*
 * Shows a learning survey one item per page and submits the answers. onCreate binds the views,
 * reads the ExamInfoBean from the intent and asks TrainAssessDetailPresenter for the items. The
 * presenter answers through the contract callbacks; onGetExamSuccess builds one inflated page and
 * one SaveQuestionInfo per item and gives them to TrainAssessSubmitAdapter. Swiping is disabled,
 * so pages change only through the previous/next buttons and the number-grid popup. On the last
 * page the next button checks that every entry in questionInfos holds an answer, asks for
 * confirmation, then passes questionInfos and ExamID to the presenter's submitAnswer.
 */
package com.example.module.me.activity;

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

import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.NoScrollViewPager;
import com.example.module.me.R;
import com.example.module.me.adapter.TrainAssessGridViewAdapter;
import com.example.module.me.adapter.TrainAssessSubmitAdapter;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module.me.bean.ExamInfoBean;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module.me.contract.TrainAssessDetailContract;
import com.example.module.me.presenter.TrainAssessDetailPresenter;
import com.example.module_examdetail.widget.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 学习调查填写页
 *
 */
public class LearningSurveyDetailActivity extends BaseActivity implements TrainAssessDetailContract.View {

    private RelativeLayout examDetailBackRl;//返回按钮
    private TextView examDetailTitleTv;//标题
    private TrainAssessDetailContract.Presenter mExamDetailPresenter;
    private NoScrollViewPager viewPager;
    /**
     * One inflated page per survey item, filled in onGetExamSuccess; the next button compares the
     * current page against its size to decide between moving on and submitting.
     */
    List<View> viewItems = new ArrayList<>();
    private ExamInfoBean examInfoBean;
    TrainAssessSubmitAdapter pagerAdapter;
    private TextView tv_exam_total;
    private Button btn_exam_previous, btn_exam_next;
    private LinearLayout ll_exam_pull;
    private PopupWindow mPopWindow;
    /**
     * One entry per survey item, in the same order as anSwerInfoList and seeded with only the
     * question id; getQuestionInfos exposes it, and it is both the list checked before submit and
     * the list sent.
     */
    public List<SaveQuestionInfo> questionInfos = new ArrayList<>();
    /**
     * Shared by the load request and the submit request; every presenter callback dismisses it, so
     * whichever request is pending gets its dialog closed.
     */
    private ProgressDialog progressDialog;
    private List<AnSwerInfo> anSwerInfoList = new ArrayList<>();
    AlertDialog showSubmitDlg;
    /**
     * Holds the dialog created by showDialog and is handed to the 401 helper, so onDestroy can
     * dismiss whichever of these is still open.
     */
    AlertDialog alertDialog;
    /**
     * String form of the bean's exam id, used both to fetch the items and to submit the answers.
     */
    private String ExamID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learningsurvey_detail);
        // Views must be bound first, because loadDatas writes the title and initListener attaches
        // to the pager and buttons.
        initViews();
        loadDatas();
        initListener();
    }

    public void initViews() {
        examDetailBackRl = (RelativeLayout) findViewById(R.id.examDetailBackRl);
        examDetailTitleTv = (TextView) findViewById(R.id.examDetailTitleTv);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_eaxm_contain);
        // Both switches are off so the user cannot swipe between items; pages change only through
        // setCurrentItem calls from the buttons and the grid.
        viewPager.setPagerEnabled(false);
        viewPager.setScrollEnabled(false);

        // Swaps in ViewPagerScroller as the pager's scroller, which drives the animation of the
        // setCurrentItem calls.
        initViewPagerScroll();
        tv_exam_total = (TextView) findViewById(R.id.tv_exam_totalcount);
        btn_exam_previous = (Button) findViewById(R.id.btn_exam_previous);
        btn_exam_next = (Button) findViewById(R.id.btn_exam_next);
        ll_exam_pull = (LinearLayout) findViewById(R.id.ll_exam_pullmore);
    }

    public void initListener() {
        examDetailBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExamDialog("退出提示", "是否放弃调查填写？", 1);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: on position 2 with 5 items it reads "(3/5)".
                tv_exam_total.setText("调查项 (" + (position + 1) + "/" + anSwerInfoList.size() + ")");
                // On the last item the next button turns into a red submit button; any other page
                // restores the white "next" style, so moving back from the last page undoes the
                // change.
                if ((position + 1) == anSwerInfoList.size()) {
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
            public void onPageScrollStateChanged(int state) {

            }
        });
        btn_exam_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() == 0) {
                    ToastUtils.showShortToast("已经是第一题");
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            }
        });
        btn_exam_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page count equals the item count, so this is true only on the last page, where
                // the button acts as submit.
                if ((viewPager.getCurrentItem() + 1) == viewItems.size()) {
                    for (int k = 0; k < questionInfos.size(); k++) {
                        // Types "0", "1" and "2" count as answered when a selection is stored; any
                        // other type needs non-empty free-text content. The first unanswered entry
                        // shows a "survey not finished" toast and stops the submit.
                        if (questionInfos.get(k).getQuestionType().equals("0") ||
                                questionInfos.get(k).getQuestionType().equals("1") ||
                                questionInfos.get(k).getQuestionType().equals("2")) {
                            if (TextUtils.isEmpty(questionInfos.get(k).getQuestionSelect())) {
                                ToastUtils.showShortToast("调查未做完");
                                return;
                            }
                        } else {
                            if (TextUtils.isEmpty(questionInfos.get(k).getQuestionContent())) {
                                ToastUtils.showShortToast("调查未做完");
                                return;
                            }
                        }
                    }
                    // Type 2 makes the confirm button submit instead of closing the page.
                    showExamDialog("提醒", "是否确认提交调查", 2);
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

        if (getIntent() != null) {
            // The bean is passed under the "EXAM_INFO" key; its title fills the header and its
            // exam id becomes ExamID.
            examInfoBean = (ExamInfoBean) getIntent().getSerializableExtra("EXAM_INFO");
            ExamID = String.valueOf(examInfoBean.getExamId());
        }
        examDetailTitleTv.setText(examInfoBean.getExamTitle());
        // Not cancelable by the user; it stays until one of the fetch callbacks dismisses it.
        progressDialog = ProgressDialog.show(this, "", "正在获取试卷...", true, false);
        mExamDetailPresenter = new TrainAssessDetailPresenter(this);
        mExamDetailPresenter.requestExamDetail(ExamID);
    }

    @Override
    protected void onDestroy() {
        //关闭提交Dilg
        if (showSubmitDlg != null && showSubmitDlg.isShowing()) {
            showSubmitDlg.dismiss();
        }

        //关闭进度弹框
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        //关闭提示弹框
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onGetExamSuccess(List<AnSwerInfo> dataItems) {
        //隐藏进度弹框
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // The server list replaces the empty initial list, so the counter and the last-page checks
        // use the fetched count from here on.
        anSwerInfoList = dataItems;
        for (int i = 0; i < anSwerInfoList.size(); i++) {
            // Pages are inflated without a parent; the adapter receives them together with the
            // item data.
            viewItems.add(getLayoutInflater().inflate(R.layout.viewpager_exam_item, null));
            SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo();
            saveQuestionInfo.setQuestionId(dataItems.get(i).questionId);
            questionInfos.add(saveQuestionInfo);
        }
        pagerAdapter = new TrainAssessSubmitAdapter(this, viewItems, dataItems);
        // onPageSelected does not fire for the first page, so the initial "(1/n)" counter is set
        // here.
        tv_exam_total.setText("调查项 (1/" + anSwerInfoList.size() + ")");
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the item count keeps every page alive, so input entered on a page is
        // not lost when the user moves away from it.
        viewPager.setOffscreenPageLimit(anSwerInfoList.size());
        viewPager.getParent().requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public void onGetExamFail(int type, String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Type 401 goes to the shared 401 dialog helper; any other type shows the server's message
        // as a toast.
        if (type == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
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
    public void onSubmitAnswerSuccess() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showShortToast("提交成功");
        // Closing the page after a successful submit returns the user to the previous screen.
        finish();
    }

    @Override
    public void onSubmitAnswerFail(int type, String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (type == 401) {
            // Same 401 handling as the fetch; other failures go to showDialog, which closes the
            // page only when the message contains "等待阅卷".
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            showDialog(this, message);
        }
    }

    @Override
    public void onSubmitAnswerError(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void setPresenter(TrainAssessDetailContract.Presenter presenter) {
        // Replaces the presenter created in loadDatas with the one the contract supplies.
        mExamDetailPresenter = presenter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the page stays open until the user confirms
        // leaving in the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExamDialog("退出提示", "是否放弃调查填写？", 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a new popup on each call with one grid cell per question, labelled from 1: three
     * questions give "1", "2", "3".
     */
    public void showExamPopwindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_exam_gvselect, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setAnimationStyle(R.style.ExamSelectDialogAnimation);
        GridView gridview = (GridView) contentView.findViewById(R.id.gv_eaxm_select);
        List<String> stringList = new ArrayList<String>();
        for (int i = 0; i < questionInfos.size(); i++) {
            stringList.add("" + (i + 1));
        }

        TrainAssessGridViewAdapter gridViewAdapter = new TrainAssessGridViewAdapter(this, stringList);
        gridview.setAdapter(gridViewAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is 0-based like the page index, so tapping cell "3" (position
                // 2) shows the third item.
                viewPager.setCurrentItem(position);
                mPopWindow.dismiss();
            }
        });
        // The popup is anchored to the activity's decor view, used only for its window token.
        // Gravity.BOTTOM places the popup at the bottom of the screen.
        View rootview = getWindow().getDecorView();
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * dlgType 2 submits the answers on confirm; any other value closes the page. Cancel only
     * dismisses.
     */
    public void showExamDialog(String title, String msg, final int dlgType) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        // The custom layout replaces the window content after show(), and the title, message and
        // buttons are looked up in that layout.
        window.setContentView(R.layout.diaolog_title_cancel_confirm);

        final TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
        dialog_title.setText(title);
        final TextView dialog_content = (TextView) window.findViewById(R.id.dialog_content);
        dialog_content.setText(msg);

        final Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        final Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (dlgType == 2) {
                    try {
                        // A progress dialog is shown before the request and closed by the submit
                        // callbacks; submitAnswer declares JSONException, which is caught and
                        // printed here.
                        progressDialog = ProgressDialog.show(LearningSurveyDetailActivity.this, "", "正在提交答案...", true, false);
                        mExamDetailPresenter.submitAnswer(questionInfos, ExamID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    public List<SaveQuestionInfo> getQuestionInfos() {
        return questionInfos;
    }

    private void initViewPagerScroll() {
        try {
            // Reflection reaches ViewPager's private mScroller field and replaces it; if the field
            // is missing or not writable the exceptions are ignored and the pager keeps its
            // default scroller.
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
        // Current page index, 0-based, in step with the positions in questionInfos.
        return viewPager.getCurrentItem();
    }

    /**
     * 显示提示弹框，标题含“等待阅卷”时确认后关闭activity
     */
    public void showDialog(Context context, final String title) {
        // Stored in the field rather than a local, so onDestroy can dismiss it if the page closes
        // while it is open.
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(com.example.module.common.R.layout.dialog_title_con);

        final TextView dialog_title_tv = (TextView) window.findViewById(com.example.module.common.R.id.dialog_title_tv);
        dialog_title_tv.setText(title);

        final Button btn_confirm = (Button) window.findViewById(com.example.module.common.R.id.dialog_confirm_btn);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Only a message containing "等待阅卷" closes the page on confirm; any other message
                // leaves the survey open.
                if (title.contains("等待阅卷")) {
                    finish();
                }
            }
        });
    }
}
