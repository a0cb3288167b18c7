/*
 * Hosts a two-tab exam list screen. initViews builds one ExamListFragment per tab, for "formal"
 * and "practice", and hands them with their titles to a FindAdapter on a NoScrollViewPager whose
 * paging and scrolling are switched off. It then binds the TabLayout to that pager so that tapping
 * a tab switches pages. initListener makes the back image close the activity, and onCreate calls
 * it after initViews because the image is looked up there.
 */
package com.example.module.exam.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.adapter.FindAdapter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.widget.NoScrollViewPager;
import com.example.module.common.widget.TabLayoutMethod;
import com.example.module.exam.R;
import com.example.module.exam.fragment.ExamListFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/exam/ExamActivity")
public class ExamActivity extends BaseActivity {

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private ImageView examBackIv;
    FindAdapter findAdapter;
    List<String> titleList;
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        initViews();
        initListener();
    }

    public void initViews() {
        examBackIv = (ImageView) findViewById(R.id.examBackIv);
        tabLayout = (TabLayout) findViewById(R.id.examTabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.exam_tab_find_fragment);
        viewPager.setPagerEnabled(false);
        viewPager.setScrollEnabled(false);
        // Titles and fragments are added in matching order, so the first title labels the formal
        // list and the second labels the practice list.
        titleList = new ArrayList<>();
        titleList.add("正式考试");
        titleList.add("在线练习");
        fragmentList = new ArrayList<>();
        ExamListFragment examFragment1 = new ExamListFragment("formal");
        // Only the first tab's fragment is flagged for first load; it is item 0, the page the
        // pager shows when the screen opens.
        examFragment1.setFirstLoad(true);
        ExamListFragment examFragment2 = new ExamListFragment("practice");
        fragmentList.add(examFragment1);
        fragmentList.add(examFragment2);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        findAdapter = new FindAdapter(getSupportFragmentManager(), this, titleList, fragmentList);
        viewPager.setAdapter(findAdapter);
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);
        // The indicator change is posted to a later pass of the UI message loop, so it runs after
        // setupWithViewPager has created the tabs.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutMethod.setIndicator(tabLayout, 20, 20);
            }
        });
    }


    public void initListener() {
        examBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
