/*
 * Runs one in-class test: it turns a question list passed in as JSON into one ViewPager page per
 * question, lets the user move between questions, and then submits a signed score summary.
 * onCreate runs in a fixed order. initViews parses the intent and builds the pages and the
 * parallel answer list, loadDatas creates the presenter, and initListener wires the buttons.
 * Answers gather in questionInfos, whose index i belongs to questionsBeans index i. buildJson
 * counts right and wrong answers from those two lists and sends the counts through the presenter.
 * The presenter's success, fail and error callbacks either open the result screen or show
 * feedback.
 */
package com.example.module_examdetail.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.example.module.common.Constants;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.NoScrollViewPager;
import com.example.module_examdetail.R;
import com.example.module_examdetail.adapter.InterClassGridViewAdapter;
import com.example.module_examdetail.adapter.InterClassSubmitAdapter;
import com.example.module_examdetail.bean.QuestionsBean;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.presenter.InterTestDetailContract;
import com.example.module_examdetail.presenter.InterTestDetailPresenter;
import com.example.module_examdetail.widget.ViewPagerScroller;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/examdetail/InterClassTestDetailActivity")
public class InterClassTestDetailActivity extends BaseActivity implements InterTestDetailContract.View{

    private RelativeLayout examDetailBackRv;
    private TextView examDetailTitleTv;

    /**
     * Both paging and swiping are turned off in initViews, so the page changes only through the
     * previous and next buttons and the question grid.
     */
    private NoScrollViewPager viewPager;

    private LinearLayout ll_exam_pull;

    private TextView tv_exam_total;

    private Button btn_exam_previous;

    private Button btn_exam_next;
    AlertDialog showSubmitDlg;
    private  InterTestDetailContract.Presenter mInterDetailPresenter;

    /**
     * Holds one inflated page per question, in question order; its size is what the next button
     * compares against to find the last page.
     */
    List<View> viewItems = new ArrayList<>();

    private List<QuestionsBean> questionsBeans = new ArrayList<>();

    private PopupWindow mPopWindow;

    private ProgressDialog progressDialog;

    private String courseId;

    /**
     * Holds one entry per question, seeded with that question's theme id, at the same index as
     * questionsBeans. It is public and also returned by getQuestionInfos, so other code holding
     * the activity works on this same list instead of a copy.
     */
    public List<SaveQuestionInfo> questionInfos = new ArrayList<SaveQuestionInfo>();
    /**
     * The three counters are recomputed from scratch on each buildJson call; the right and error
     * counts are then passed to the result screen.
     */
    private int ExamRightCount = 0;
    private int ExamErrorCount = 0;
    private int ExamTotalCount = 0;
    AlertDialog alertDialog;


    private String examTitle;

    InterClassSubmitAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter_class_test);
        // initViews must run first, because initListener attaches listeners to the views it looks
        // up.
        initViews();
        loadDatas();
        initListener();
    }

    public void initViews() {
        examDetailBackRv = (RelativeLayout) findViewById(R.id.examDetailBackRv);
        examDetailTitleTv = (TextView) findViewById(R.id.examDetailTitleTv);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_eaxm_contain);
        // Swiping is blocked, so the user moves between questions only through the buttons or the
        // grid.
        viewPager.setScrollEnabled(false);
        viewPager.setPagerEnabled(false);
        // Must run after viewPager is found, since it swaps the scroller on that instance.
        initViewPagerScroll();
        tv_exam_total = (TextView) findViewById(R.id.tv_exam_totalcount);
        btn_exam_previous = (Button) findViewById(R.id.btn_exam_previous);
        btn_exam_next = (Button) findViewById(R.id.btn_exam_next);
        ll_exam_pull = (LinearLayout) findViewById(R.id.ll_exam_pullmore);

        if (getIntent() != null){
            String listStr = getIntent().getStringExtra("EXAM_INFO");
            courseId = getIntent().getStringExtra("COURSE_ID");
            examTitle = getIntent().getStringExtra("EXAM_TITLE");
            // The question list arrives as a JSON string under EXAM_INFO; the course id is needed
            // later for both the signature and the request body.
            questionsBeans = JsonUitl.stringToList(listStr, QuestionsBean.class );
        }

        if(!TextUtils.isEmpty(examTitle)){
            examDetailTitleTv.setText(examTitle);
        }

        // Every question gets a blank page and an empty answer record together, which keeps
        // viewItems, questionsBeans and questionInfos the same length.
        for(int i =0 ; i < questionsBeans.size(); i++){
            viewItems.add(getLayoutInflater().inflate(R.layout.viewpager_exam_item, null));
            SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo();
            saveQuestionInfo.setQuestionId(questionsBeans.get(i).getThemeId());
            questionInfos.add(saveQuestionInfo);
        }

        pagerAdapter = new InterClassSubmitAdapter(this, viewItems, questionsBeans);
        // The counter starts at question 1 because the pager opens on position 0. For example,
        // with 5 questions it reads "(1/5)".
        tv_exam_total.setText("试题 (1/"  + questionsBeans.size() + ")");
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the question count keeps every question page alive, so pages the user
        // leaves are never destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(questionsBeans.size());
        viewPager.getParent().requestDisallowInterceptTouchEvent(false);

    }

    public void initListener() {
        examDetailBackRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 only closes the activity on confirm; nothing is submitted.
                showExamDialog("退出提示", "是否放弃考试？", 1);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is zero-based, so one is added for display. With 5 questions,
                // position 4 shows "(5/5)" and falls into the branch below that turns the next
                // button into the submit button.
                tv_exam_total.setText("试题 (" + (position + 1) + "/" + questionsBeans.size() + ")");

                if (position + 1 == questionsBeans.size()) {
                    btn_exam_next.setText("交卷");
                    btn_exam_next.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    btn_exam_next.setBackground(getResources().getDrawable(R.drawable.red_shape_radius));
                }else{
                    btn_exam_next.setText("下一题");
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
                // On the first question, a toast is shown instead of moving to an invalid index.
                if (viewPager.getCurrentItem()==0){
                    ToastUtils.showShortToast("已经是第一题");
                }else{
                    viewPager.setCurrentItem(viewPager.getCurrentItem()-1);//返回上一题
                }
            }
        });

        btn_exam_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch runs only on the last page, where the button acts as submit instead
                // of next.
                if (viewPager.getCurrentItem() + 1 == viewItems.size()) {

                    for(int i = 0; i < questionInfos.size(); i ++) {
                        // Types "0", "1" and "2" keep their answer in the select field, while
                        // every other type keeps it in the content field. The first empty one
                        // found opens the warning variant of the submit dialog, and return stops
                        // the loop there.
                        if (questionInfos.get(i).getQuestionType().equals("0") || questionInfos.get(i).getQuestionType().equals("1") ||
                                questionInfos.get(i).getQuestionType().equals("2")){
                            if (questionInfos.get(i).getQuestionSelect().equals("")) {
                                showExamDialog("交卷提醒", "试卷未做完，是否确认提交考试", 2);
                                return;
                            }
                        }else{
                            if (questionInfos.get(i).getQuestionContent().equals("")) {
                                showExamDialog("交卷提醒", "试卷未做完，是否确认提交考试", 2);
                                return;
                            }
                        }

                    }

                    // This is reached only when no record is empty; both variants use dialog type
                    // 2, so submitting is always possible.
                    showExamDialog("交卷提醒", "是否确认提交考试", 2);

                } else {
                    //题目跳转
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

        // The presenter gets this view so it can report back through the onSubmitAnswer callbacks;
        // setPresenter can replace it later.
        mInterDetailPresenter=  new InterTestDetailPresenter(this);

    }


    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed here so their windows are not left attached to a destroyed
        // activity.
        if (showSubmitDlg != null && showSubmitDlg.isShowing()){
            showSubmitDlg.dismiss();
        }
        if (progressDialog != null){
            progressDialog.dismiss();
        }

        if(alertDialog != null){
            alertDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onSubmitAnswerSuccess() {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        ToastUtils.showShortToast("提交成功");

        Intent intent = new Intent(InterClassTestDetailActivity.this, InterClassResultActivity.class);
        // Both lists are handed to the result screen together with the counts that buildJson
        // computed just before the submit.
        intent.putExtra("EXAM_INFO", (Serializable) questionsBeans);
        intent.putExtra("EXAM_ANSWER", (Serializable) questionInfos);
        intent.putExtra("ExamRightCount", ExamRightCount);
        intent.putExtra("ExamErrorCount", ExamErrorCount);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSubmitAnswerFail(int type, String message) {

        if (progressDialog != null){
            progressDialog.dismiss();
        }
        // A 401 code goes to the shared dialog helper. Any other failure shows the server message
        // in showDialog, which also decides whether to close the screen.
        if (type == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            showDialog(this, message);
        }
    }

    @Override
    public void onSubmitAnswerError(String message) {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        ToastUtils.showShortToast("网络连接失败");
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so returning true keeps the activity open until the user
        // confirms in the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExamDialog("退出提示", "是否放弃考试？", 1);
            return true;
        }

        return  super.onKeyDown(keyCode, event);
    }

    //考试选择PopWindow
    public void showExamPopwindow() {

        // A new popup and grid are built on every call. The grid labels run from 1 to the number
        // of answer records, so cell position i maps straight to pager index i.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.dialog_exam_gvselect, null);

        // The last argument makes the popup focusable, so touches outside it and the back key
        // dismiss it.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setAnimationStyle(R.style.ExamSelectDialogAnimation);
        GridView gridview = (GridView) contentView.findViewById(R.id.gv_eaxm_select);
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < questionInfos.size(); i++) {
            stringList.add(i + 1 + "");
        }
        InterClassGridViewAdapter gridViewAdapter = new InterClassGridViewAdapter(this, stringList);
        gridview.setAdapter(gridViewAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewPager.setCurrentItem(position);
                mPopWindow.dismiss();
            }
        });

        View rootview = getWindow().getDecorView();
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The title and message can change, but the buttons do the same thing each time. Type 2
     * submits and every other type closes the activity.
     */
    public void showExamDialog(String title, String msg, int dlgType) {

        // This local dialog is separate from the alertDialog field, so onDestroy does not dismiss
        // it.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // show() is called before setContentView on the window, and the custom layout's views are
        // only looked up after that.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.diaolog_title_cancel_confirm);

        TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
        dialog_title.setText(title);

        TextView dialog_content = (TextView) window.findViewById(R.id.dialog_content);
        dialog_content.setText(msg);

        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);

        //手动设置按钮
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
                    // The progress dialog cannot be cancelled; it stays up until one of the three
                    // presenter callbacks dismisses it.
                    progressDialog = ProgressDialog.show(InterClassTestDetailActivity.this, "", "正在提交答案...", true, false);
                    mInterDetailPresenter.submitAnswer(buildJson());
                } else {
                    finish();
                }

            }
        });
    }

    /**
     * Counts a question as right when its stored answer string equals the recorded selection, and
     * as an error otherwise. For example, 5 questions with 3 matches give right 3, error 2 and
     * total 5. The request then carries Params
     * [{"m":"ExamRightCount","v":3},{"m":"ExamTotalCount","v":5}].
     */
    private String buildJson() {
        ExamRightCount = 0;
        ExamErrorCount = 0;
        // The total is taken from questionInfos, which initViews built to the same length as
        // questionsBeans.
        ExamTotalCount = questionInfos.size();
        for (int i = 0; i < questionsBeans.size(); i++) {
            if(questionsBeans.get(i).getAnswer().equals(questionInfos.get(i).getQuestionSelect())){
                ExamRightCount += 1;
            }else{
                ExamErrorCount += 1;
            }

        }
        // The signed string joins the key, app id, current time, version, user id and course id
        // with "&"; changing this order changes the HMAC-SHA1 result.
        String sign = Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid + "&" +
                EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId()
                + "&" + courseId;
        String signResult = EncryptionUtils.encodeHmacSHA1(sign);

        // After the digest, the plain app id, time and version are appended, and the whole string
        // is hex-encoded into the jysign token.
        signResult += "&" + Constants.SignInfo.appid + "&" + EncryptionUtils.getSystemDateTime() + "&" + Constants.SignInfo.version;

        String token = EncryptionUtils.str2HexStr(signResult);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("jysign", token);
            JSONObject jsonData = new JSONObject();
            jsonData.put("CId", courseId);

            JSONArray jsonParams = new JSONArray();

            JSONObject params1 = new JSONObject();
            params1.put("m", "ExamRightCount");
            params1.put("v", ExamRightCount);

            JSONObject params2 = new JSONObject();
            params2.put("m", "ExamTotalCount");
            params2.put("v", ExamTotalCount);

            jsonParams.put(params1);
            jsonParams.put(params2);

            jsonData.put("Params", jsonParams);

            jsonObject.put("Data", jsonData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public List<SaveQuestionInfo> getQuestionInfos() {
        return questionInfos;
    }

    /***
     * 初始化滑动速度
     */
    private void initViewPagerScroll() {
        try {
            // Reflection puts a ViewPagerScroller in place of ViewPager's private scroller field
            // to set the page-change speed. Any failure is ignored and leaves the default scroller
            // in place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    public int getViewPagerIndex(){
        return viewPager.getCurrentItem();
    }

    public void showDialog(Context context, final String title) {
        // Unlike showExamDialog, this stores the dialog in the field, so onDestroy can dismiss it.
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(com.example.module.common.R.layout.dialog_title_con);

        TextView dialog_title_tv = (TextView) window.findViewById(com.example.module.common.R.id.dialog_title_tv);
        dialog_title_tv.setText(title);

        Button btn_confirm = (Button) window.findViewById(com.example.module.common.R.id.dialog_confirm_btn);
        //手动设置按钮
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Confirming dismisses the dialog, and the activity also closes when the message
                // contains the marker text checked here.
                if (title.contains("等待阅卷")) {
                    finish();
                }
            }
        });
    }

    @Override
    public void setPresenter(InterTestDetailContract.Presenter presenter) {
        mInterDetailPresenter=presenter;
    }


}
