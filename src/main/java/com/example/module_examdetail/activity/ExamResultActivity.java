/*
 * Shows the result of a finished exam from the ExamResultBean passed in the EXAM_RESULT extra:
 * title, score, pass or fail text, time used, tries left, pass mark over total, and one list
 * section per question type that has questions. The ExamInfoBean from EXAM_INFO is kept only to
 * restart the exam in ExamDetailActivity, and EXAM_TIME gives the time used in seconds. Three
 * buttons lead on: retry checks the tries left and, when they are limited, asks first through
 * showDialog; show-answer joins all question lists for ExamAnswerActivity if the exam allows it;
 * rank opens ExamRankActivity with the exam id. initViews must run before initListener, because
 * the listeners read resultInfo and the buttons found there.
 */
package com.example.module_examdetail.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.utils.ToastUtils;
import com.example.module_examdetail.R;
import com.example.module_examdetail.adapter.ExamResultTypeAdapter;
import com.example.module_examdetail.bean.examresult.ExamResultBean;
import com.example.module_examdetail.bean.examresult.TypeQuestions;
import com.example.module_examdetail.bean.examresult.TypeQuestionsListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 考试结果详情页
 */
public class ExamResultActivity extends BaseActivity {
    private RelativeLayout examResultBackRl;
    private TextView examTitleTv;
    private TextView resultScoreTv;
    private TextView resultTipTv;
    private TextView useTimeTv;
    private TextView residualNumTv;
    private TextView examScoreTv;
    private Button btn_examRank;
    private Button btn_examTryAgain;
    private Button btn_examShowAnswer;
    private EasyRecyclerView examResultErv;

    private ExamResultTypeAdapter examResultTypeAdapter;
    private ExamResultBean resultInfo;
    private ExamInfoBean examInfoBean;//获取考试信息
    /**
     * One entry per question type that has at least one question, in the order judge, single,
     * multiple, text, blanks; filled in initViews.
     */
    private List<TypeQuestionsListBean> typeQuestionsListBeans=new ArrayList<>();
    /**
     * Time spent in seconds; 0 when the extra is missing.
     */
    private int examTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        initViews();
        initListener();
    }

    public void initViews() {
        if (getIntent() != null) {
            resultInfo = (ExamResultBean) getIntent().getSerializableExtra("EXAM_RESULT");
            examInfoBean = (ExamInfoBean) getIntent().getSerializableExtra("EXAM_INFO");
            examTime=getIntent().getIntExtra("EXAM_TIME",0);
        }
        examResultBackRl = findViewById(R.id.examResultBackRl);
        examTitleTv = findViewById(R.id.examTitleTv);
        resultScoreTv = findViewById(R.id.resultScoreTv);
        resultTipTv = findViewById(R.id.resultTipTv);
        useTimeTv = findViewById(R.id.useTimeTv);
        residualNumTv = findViewById(R.id.residualNumTv);
        examScoreTv = findViewById(R.id.examScoreTv);
        btn_examRank = findViewById(R.id.btn_examRank);
        btn_examTryAgain = findViewById(R.id.btn_examTryAgain);
        btn_examShowAnswer = findViewById(R.id.btn_examShowAnswer);

        examTitleTv.setText(resultInfo.getExam().getName());
        // Under a minute the seconds are shown as they are; otherwise the remainder after whole
        // minutes picks the form. For example 120 gives 2 and 0, shown as "2分钟", and 125 gives 2
        // and 5, shown as "2分5秒".
        if (examTime<60){
            useTimeTv.setText(examTime+"秒");
        }else if ((examTime-((examTime/60)*60))==0){
            useTimeTv.setText(examTime/60+"分钟");
        }else if ((examTime-((examTime/60)*60))>0){
            useTimeTv.setText(examTime/60+"分"+(examTime-((examTime/60)*60))+"秒");
        }

        if (resultInfo!=null){
            resultScoreTv.setText(resultInfo.getUserExamDetail().getScore());
            if (resultInfo.isPassFlag()) {
                resultTipTv.setText("恭喜你，通过考试！");
            } else {
                resultTipTv.setText("未通过，再接再厉！");
            }
            // A tries limit of "0" means no limit. Otherwise the limit string is parsed as a
            // number, the attempts already made are subtracted, and the result is cut to an int: a
            // limit of "3" with 1 attempt shows "2次".
            if (resultInfo.getExam().getTriesLimit().equals("0")){
               residualNumTv.setText("无限制");
            }else {
                residualNumTv.setText(((int)(Double.parseDouble(resultInfo.getExam().getTriesLimit())-resultInfo.getLattemptNumber()))+"次");
            }
            // Shows the pass mark over the total, for example "60/100分".
            examScoreTv.setText(resultInfo.getExam().getPassingScore()+"/"+resultInfo.getExam().getTotalScore()+"分");
            examResultErv = (EasyRecyclerView) findViewById(R.id.examResultErv);
            examResultTypeAdapter = new ExamResultTypeAdapter(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            examResultErv.setLayoutManager(linearLayoutManager);
            examResultErv.setAdapter(examResultTypeAdapter);
            // A section is added only for a non-null, non-empty type list, so the adapter gets no
            // empty section; each one carries a fixed tag naming its type.
            if (resultInfo.getType0Questions()!=null&&resultInfo.getType0Questions().size()>0){
                typeQuestionsListBeans.add(new TypeQuestionsListBean("Judge",resultInfo.getType0Questions()));//判断题
            }
            if (resultInfo.getType1Questions()!=null&&resultInfo.getType1Questions().size()>0){
                typeQuestionsListBeans.add(new TypeQuestionsListBean("Single",resultInfo.getType1Questions()));//单选题
            }
            if (resultInfo.getType2Questions()!=null&&resultInfo.getType2Questions().size()>0){
                typeQuestionsListBeans.add(new TypeQuestionsListBean("More",resultInfo.getType2Questions()));//多选题
            }
            if (resultInfo.getType3Questions()!=null&&resultInfo.getType3Questions().size()>0){
                typeQuestionsListBeans.add(new TypeQuestionsListBean("Text",resultInfo.getType3Questions()));//文本题
            }
            if (resultInfo.getType4Questions()!=null&&resultInfo.getType4Questions().size()>0){
                typeQuestionsListBeans.add(new TypeQuestionsListBean("Blanks",resultInfo.getType4Questions()));//填空题
            }
            examResultTypeAdapter.addAll(typeQuestionsListBeans);
        }
    }

    public void initListener() {
        examResultBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_examTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//判断还有多少次考试机会
                // Uses the same rule as the tries-left text: with "0" the exam restarts at once,
                // with no dialog.
                if (resultInfo.getExam().getTriesLimit().equals("0")){
                    //无限制
                    Intent intent=new Intent(ExamResultActivity.this, ExamDetailActivity.class);
                    intent.putExtra("EXAM_INFO",examInfoBean);
                    startActivity(intent);
                    // Finishing closes this result page, so the new attempt replaces it instead of
                    // stacking on top of it.
                    finish();
                }else {
                    // The same count that residualNumTv shows; a nonzero count asks for
                    // confirmation, and zero stops with a toast.
                    int times=(int)(Double.parseDouble(resultInfo.getExam().getTriesLimit())-resultInfo.getLattemptNumber());
                    if (times!=0){
                        showDialog("考试提醒","当前考试剩余"+times+"次考试机会，是否继续考试？");
                    }else {
                        ToastUtils.showShortToast("考试次数已用完");
                    }
                }
            }
        });
        btn_examShowAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer page opens only when the exam's view flag allows it.
                if (resultInfo.getExam().isViewFlag()) {
                    Intent intent = new Intent(ExamResultActivity.this, ExamAnswerActivity.class);
                    List<TypeQuestions> typeQuestionList = new ArrayList<>();
                    // All five type lists are joined in the same order as the sections; a null
                    // list is skipped, as with the null checks in initViews.
                    if (resultInfo.getType0Questions()!=null) typeQuestionList.addAll(resultInfo.getType0Questions());
                    if (resultInfo.getType1Questions()!=null) typeQuestionList.addAll(resultInfo.getType1Questions());
                    if (resultInfo.getType2Questions()!=null) typeQuestionList.addAll(resultInfo.getType2Questions());
                    if (resultInfo.getType3Questions()!=null) typeQuestionList.addAll(resultInfo.getType3Questions());
                    if (resultInfo.getType4Questions()!=null) typeQuestionList.addAll(resultInfo.getType4Questions());
                    // The cast selects putExtra's Serializable overload; ArrayList itself
                    // implements Serializable.
                    intent.putExtra("TYPE_QUESTION_LIST", (Serializable) typeQuestionList);
                    startActivity(intent);
                }else {
                    ToastUtils.showShortToast("当前不允许查看答案");
                }
            }
        });

        btn_examRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ExamResultActivity.this,ExamRankActivity.class);
                // The rank page reads this value back as the EXAM_ID string extra.
                intent.putExtra("EXAM_ID",resultInfo.getUserExamDetail().getExamId());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a two-button confirm dialog with the given title and message. Cancel only closes it;
     * confirm closes it, restarts the exam in ExamDetailActivity with the saved exam info, and
     * then finishes this page. Touching outside the dialog also cancels it.
     */
    public void showDialog(String title,String msg){
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The custom layout is set on the window after show(), so it replaces the default dialog
        // content; the title, message and buttons are then looked up on that window.
        window.setContentView(R.layout.diaolog_title_cancel_confirm);
        TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
        dialog_title.setText(title);
        TextView dialog_content = (TextView) window.findViewById(R.id.dialog_content);
        dialog_content.setText(msg);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before finish() keeps the dialog from outliving the activity.
                alertDialog.dismiss();
                Intent intent=new Intent(ExamResultActivity.this, ExamDetailActivity.class);
                intent.putExtra("EXAM_INFO",examInfoBean);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
