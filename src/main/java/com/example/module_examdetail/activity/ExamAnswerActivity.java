/*
 * Shows an exam's questions one per page, with a horizontal strip of markers above that flags
 * which questions earned a positive score. The question list arrives as a serializable intent
 * extra and feeds the pager adapter directly, while a parallel list of flags built from it feeds
 * the strip adapter. Tapping a marker jumps the pager without animation, and selecting a page
 * scrolls the strip and marks that item current, so both stay in step by index.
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
import com.example.module_examdetail.adapter.ExamAnswerAdapter;
import com.example.module_examdetail.adapter.ExamResultRVAdapter;
import com.example.module_examdetail.bean.examresult.TypeQuestions;
import com.example.module_examdetail.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class ExamAnswerActivity extends BaseActivity {

    private RelativeLayout examAnswerBackRl;
    private RecyclerView itemChangeRv;
    private CustomViewPager examAnswerContainVp;
    private List<Boolean> booleanList = new ArrayList<>();
    private List<TypeQuestions> typeQuestionsList = new ArrayList<>();
    private ExamResultRVAdapter examResultRVAdapter;
    private ExamAnswerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_answer);
        initViews();
        initListener();
    }

    public void initViews() {
        examAnswerBackRl = (RelativeLayout) this.findViewById(R.id.examAnswerBackRl);
        if (getIntent() != null) {
            typeQuestionsList = (List<TypeQuestions>) getIntent().getSerializableExtra("TYPE_QUESTION_LIST");
        }

        // Builds one flag per question in list order, so flag index equals page index; the score
        // must parse as an integer, e.g. "3" gives true and "0" gives false.
        for (TypeQuestions typeQuestions : typeQuestionsList) {
            if (Integer.parseInt(typeQuestions.getUserScore()) > 0){
                booleanList.add(new Boolean(true));
            }else{
                booleanList.add(new Boolean(false));
            }
        }

        itemChangeRv = (RecyclerView) this.findViewById(R.id.itemChangeRv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        itemChangeRv.setLayoutManager(linearLayoutManager);
        examResultRVAdapter = new ExamResultRVAdapter(this, booleanList);
        examResultRVAdapter.setItemClickListener(new ExamResultRVAdapter.ItemClickListener() {
            @Override
            public void setItemClick(int position) {
                // The pager field is assigned further down in this method, before any tap can
                // reach this listener.
                examAnswerContainVp.setCurrentItem(position, false);
            }
        });

        itemChangeRv.setAdapter(examResultRVAdapter);


        pagerAdapter = new ExamAnswerAdapter(this, typeQuestionsList);

        examAnswerContainVp = (CustomViewPager) this.findViewById(R.id.examAnswerContainVp);
        examAnswerContainVp.setAdapter(pagerAdapter);
        //预加载全部页面
        examAnswerContainVp.setOffscreenPageLimit(typeQuestionsList.size());
        // Passing false lets the parent keep intercepting touch events, rather than reserving them
        // for the pager.
        examAnswerContainVp.getParent().requestDisallowInterceptTouchEvent(false);
        examAnswerContainVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the pager's selection in the strip: scrolls it so the matching marker is
                // visible and marks that marker current.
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
            public void onClick(View v) {
                ExamAnswerActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
