/*
 * Checks the ranking screen. The test logs in, routes to the screen and builds it. Its pager holds
 * two lists: the first ranks people by score and the second ranks courses. The test reads rows
 * only after they have bound, then turns to the second page and checks a course row.
 */
package com.example.module.me.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.example.app.TestHelper.find;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.text;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    @Test
    public void ranksStudentsByCreditAndCoursesByPlays() throws Exception {
        TestHelper.login();
        ARouter.getInstance().build("/module_me/RankingActivity").navigation(RuntimeEnvironment.getApplication());
        // The activity is built from started(), the intent the navigation call above produced, so
        // it gets the extras the router attached.
        RankingActivity a = Robolectric.buildActivity(RankingActivity.class, started()).setup().get();
        final List<RecyclerView> lists = find(a.findViewById(R.id.rankViewPager), RecyclerView.class);
        // Index 0 of this result is taken as the people list and index 1 as the course list, so
        // the checks below depend on find returning them in pager order.
        assertEquals(2, lists.size());
        // Rows arrive after an asynchronous load, so reading children before this wait would find
        // an empty list. The checks below need only two people rows and four course rows.
        waitFor(() -> lists.get(0).getChildCount() >= 2 && lists.get(1).getChildCount() >= 4);

        View first = lists.get(0).getChildAt(0);
        assertEquals("李老师", text(first, R.id.rankItemNameTv));
        assertEquals("72.0", text(first, R.id.rankItemScoreTv));
        // The first place is marked with an image. Lower places show a text number instead, as in
        // the fourth course row.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rankItemPlaceIv).getVisibility());
        assertEquals("张三", text(lists.get(0).getChildAt(1), R.id.rankItemNameTv));

        ((ViewPager) a.findViewById(R.id.rankViewPager)).setCurrentItem(1);
        // After the page switch, the second fragment's kind label reads 课程.
        assertEquals("课程", text(a.getSupportFragmentManager().getFragments().get(1).getView(), R.id.rankKindTv));
        View fourth = lists.get(1).getChildAt(3);
        // Places are zero-padded to two digits, so child index 3 shows "04".
        assertEquals("04", text(fourth, R.id.rankItemPlaceTv));
        assertEquals("2140", text(fourth, R.id.rankItemScoreTv));
    }
}
