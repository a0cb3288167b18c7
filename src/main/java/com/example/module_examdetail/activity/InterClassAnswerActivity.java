/*
 * Lets the user review in-class questions one per page, next to a horizontal strip of markers that
 * show whether each answer was right. The question list and the saved answers arrive as the
 * EXAM_INFO and EXAM_ANSWER extras and are matched by index. The strip and the pager drive each
 * other: tapping a marker moves the pager, and selecting a page scrolls the strip and highlights
 * its marker.
 */
package com.example.module_examdetail.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module_examdetail.R;
import com.example.module_examdetail.adapter.ExamResultRVAdapter;
import com.example.module_examdetail.adapter.InterClassAnswerAdapter;
import com.example.module_examdetail.bean.QuestionsBean;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 课内试题
 */
public class InterClassAnswerActivity extends BaseActivity {
    private RelativeLayout examAnswerBackRl;
    private RecyclerView itemChangeRv;
    private CustomViewPager examAnswerContainVp;
    private InterClassAnswerAdapter pagerAdapter;
    private ExamResultRVAdapter examResultRVAdapter;
    /**
     * One flag per saved answer, true when it equals the question's answer; index i belongs to
     * question i.
     */
    private List<Boolean> booleanList=new ArrayList<>();
    private List<QuestionsBean> questionsBeans=new ArrayList<>();
    public List<SaveQuestionInfo> questionInfos= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_answer);
        initViews();
        initListener();
    }

    public void initViews() {
        examAnswerBackRl=findViewById(R.id.examAnswerBackRl);
        if (getIntent()!=null){//获取课内试题信息
            questionsBeans= (List<QuestionsBean>) getIntent().getSerializableExtra("EXAM_INFO");
            questionInfos= (List<SaveQuestionInfo>) getIntent().getSerializableExtra("EXAM_ANSWER");
        }

        // Answer i is checked against question i, so the question list must be at least as long as
        // the answer list. For example, a selection "A" against an answer "A" adds true, and "B"
        // adds false.
        for (int i=0;i<questionInfos.size();i++){
            if (questionInfos.get(i).getQuestionSelect().equals(questionsBeans.get(i).getAnswer())){
                booleanList.add(new Boolean(true));//选择正确
            }else {
                booleanList.add(new Boolean(false));//选择错误
            }
        }

        itemChangeRv=findViewById(R.id.itemChangeRv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);//设置为水平布局
        itemChangeRv.setLayoutManager(linearLayoutManager);
        examResultRVAdapter=new ExamResultRVAdapter(this,booleanList);
        itemChangeRv.setAdapter(examResultRVAdapter);
        pagerAdapter=new InterClassAnswerAdapter(this,questionsBeans,questionInfos);
        examAnswerContainVp=findViewById(R.id.examAnswerContainVp);
        examAnswerContainVp.setAdapter(pagerAdapter);
        // Keeps every question page built at once, so moving between pages never rebuilds one.
        examAnswerContainVp.setOffscreenPageLimit(questionsBeans.size());
        // Passing false lets the parent go on intercepting touch events.
        examAnswerContainVp.getParent().requestDisallowInterceptTouchEvent(false);
        examResultRVAdapter.setItemClickListener(new ExamResultRVAdapter.ItemClickListener() {
            @Override
            public void setItemClick(int position) {
                // false jumps straight to the page with no scroll animation.
                examAnswerContainVp.setCurrentItem(position,false);
            }
        });
        examAnswerContainVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the marker strip in step when the user swipes the pager.
                itemChangeRv.smoothScrollToPosition(position);
                examResultRVAdapter.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initListener() {
        examAnswerBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
