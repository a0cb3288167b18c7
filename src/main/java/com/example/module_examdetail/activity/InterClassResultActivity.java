/*
 * Shows the summary of an in-class assignment: the number of questions, and the counts of right
 * and wrong answers as the caller passed them in. The question list and saved answers are kept
 * only to pass on to InterClassAnswerActivity, under the same EXAM_INFO and EXAM_ANSWER keys, when
 * the show-answer text is tapped.
 */
package com.example.module_examdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module_examdetail.R;
import com.example.module_examdetail.bean.QuestionsBean;
import com.example.module_examdetail.bean.SaveQuestionInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课内作业结果页面
 */
public class InterClassResultActivity extends BaseActivity {
    private RelativeLayout interClassBackRl;
    private TextView totalCountTv;
    private TextView rightTv;
    private TextView errorTv;
    private TextView showAnswerTv;
    private List<QuestionsBean> questionsBeans= new ArrayList<>();
    public List<SaveQuestionInfo> questionInfos= new ArrayList<>();
    /**
     * The right and wrong counts are taken as given from the intent, not worked out here; both
     * default to 0 when missing.
     */
    private int ExamRightCount=0;
    private int ExamErrorCount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter_class_result);
        initViews();
        initListener();
    }

    public void initViews() {
        interClassBackRl=findViewById(R.id.interClassBackRl);
        totalCountTv=findViewById(R.id.totalCountTv);
        rightTv=findViewById(R.id.rightTv);
        errorTv=findViewById(R.id.errorTv);
        showAnswerTv=findViewById(R.id.showAnswerTv);

        if (getIntent()!=null){
            ExamRightCount=getIntent().getIntExtra("ExamRightCount",0);
            ExamErrorCount=getIntent().getIntExtra("ExamErrorCount",0);
            questionsBeans= (List<QuestionsBean>) getIntent().getSerializableExtra("EXAM_INFO");
            questionInfos=(List<SaveQuestionInfo>) getIntent().getSerializableExtra("EXAM_ANSWER");
        }
        // The total is the size of the question list, not the sum of the two counts.
        totalCountTv.setText(questionsBeans.size()+"题");
        rightTv.setText(ExamRightCount+"题");
        errorTv.setText(ExamErrorCount+"题");
    }

    public void initListener() {
        interClassBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        showAnswerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(InterClassResultActivity.this,InterClassAnswerActivity.class);
                // These keys match what InterClassAnswerActivity reads; the casts select
                // putExtra's Serializable overload.
                intent.putExtra("EXAM_INFO", (Serializable) questionsBeans);
                intent.putExtra("EXAM_ANSWER", (Serializable) questionInfos);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
