/*
 * Shows two ranking pages, students and courses, in a swipeable pager tied to a tab strip, with a
 * back control that closes the screen.
 */
package com.example.module.me.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.adapter.FindAdapter;
import com.example.module.common.base.BaseActivity;
import com.example.module.me.R;
import com.example.module.me.fragment.CourseRankFragment;
import com.example.module.me.fragment.StudentRankFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 排行榜：学员（学分）与课程（播放次数）两个标签
 */
@Route(path = "/module_me/RankingActivity")
public class RankingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        // List order fixes page order: index 0 is the student ranking and index 1 the course
        // ranking, matching by position the two titles passed with them.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new StudentRankFragment());
        fragments.add(new CourseRankFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.rankViewPager);
        viewPager.setAdapter(new FindAdapter(getSupportFragmentManager(), this, Arrays.asList("学员排行", "课程排行"), fragments));
        ((TabLayout) findViewById(R.id.rankTabLayout)).setupWithViewPager(viewPager);
        findViewById(R.id.rankBackRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
