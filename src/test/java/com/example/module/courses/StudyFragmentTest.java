/*
 * Drives the study tab of the course centre, opened through its ARouter route after a login. The
 * course list loads first. A sliding menu holds a channel tree, and picking a leaf row replaces
 * the list. Course rows and the search button start new screens, and binding the footer row loads
 * the next page. Both tests share the setup, which opens the screen and waits for the course
 * adapter, and they read rows through shown().
 */
package com.example.module.courses;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.courses.activity.MoreNoteCourseActivity;
import com.example.module.courses.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.example.app.TestHelper.bind;
import static com.example.app.TestHelper.list;
import static com.example.app.TestHelper.route;
import static com.example.app.TestHelper.start;
import static com.example.app.TestHelper.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The study tab (StudyFragment) inside the course centre screen, /course/CourseCenterActivity. */
@RunWith(RobolectricTestRunner.class)
public class StudyFragmentTest {

    private ActivityController<CourseCenterActivity> controller;
    /**
     * The course list, taken out of its container by list(); every check on shown courses reads
     * its adapter.
     */
    private RecyclerView courses;

    @Before
    public void openCourseCentre() throws Exception {
        TestHelper.login();
        controller = start(route(ARouter.getInstance().build("/course/CourseCenterActivity")));
        courses = list(controller.get().findViewById(R.id.course_recycler));
        // Waiting here lets shown() cast the adapter without meeting null.
        TestHelper.waitFor(() -> courses.getAdapter() != null);
    }

    @SuppressWarnings("unchecked")
    private List<CourseInfoBean> shown() {
        // Returns the adapter's whole data list rather than just the rows on screen, so sizes
        // count every loaded page.
        return ((RecyclerArrayAdapter<CourseInfoBean>) courses.getAdapter()).getAllData();
    }

    @Test
    public void channelTreePicksTheCoursesAndARowOpensItsCourse() throws Exception {
        CourseCenterActivity activity = controller.get();
        // Ten courses make up the first page before any channel is picked.
        assertEquals(10, shown().size());
        RecyclerView tree = (RecyclerView) activity.findViewById(R.id.study_leftrcyView);
        TestHelper.waitFor(() -> tree.getAdapter() != null);
        // the roots are the channels with ParentId 0
        assertEquals(2, tree.getAdapter().getItemCount());

        SlidingMenu menu = (SlidingMenu) activity.findViewById(R.id.study_slidingmenulayout);
        // The list icon opens the sliding menu that holds the tree.
        activity.findViewById(R.id.study_mulu).performClick();
        assertTrue(menu.isMenuShowing());
        bind(tree, 0).performClick();                // 党政教育 opens: 综合素质, 党史学习
        TestHelper.settle();
        // Positions shift as nodes open. After the first click the rows are 党政教育, 综合素质, 党史学习 and
        // the second root, so 党史学习 is at 2. Opening it inserts two rows after it, giving 6.
        bind(tree, 2).performClick();                // 党史学习 opens: 党史微课, 时政讲堂
        TestHelper.settle();
        assertEquals(6, tree.getAdapter().getItemCount());
        assertTrue(menu.isMenuShowing());
        // A leaf row closes the menu, puts its name in the title and loads that channel's three
        // courses in place of the list.
        bind(tree, 3).performClick();                // the third level: 党史微课
        TestHelper.settle();
        assertFalse(menu.isMenuShowing());
        assertEquals("党史微课", ((TextView) activity.findViewById(R.id.study_title)).getText().toString());
        assertEquals(3, shown().size());
        assertEquals("第一集 开天辟地", shown().get(0).getCourseName());

        bind(courses, 0).performClick();             // an Mp4 course opens its parts
        Intent parts = started();
        assertEquals(MoreNoteCourseActivity.class.getName(), parts.getComponent().getClassName());
        // The course id travels as a String extra named COURSE_ID.
        assertEquals("3101", parts.getStringExtra("COURSE_ID"));

        // Search starts SearchActivity directly; it is read from the shadow's queue of started
        // activities.
        activity.findViewById(R.id.study_search).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagesAreAddedAndRefreshOrResumeStartsAgainFromThePageOne() throws Exception {
        bind(courses, 10);                           // the footer shows: page 2
        // Page 2 adds three courses behind the first ten, so the thirteenth row is its last.
        TestHelper.waitFor(() -> shown().size() == 13);
        assertEquals("第三集 砥柱中流", shown().get(12).getCourseName());

        StudyFragment fragment = (StudyFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.courseCenterFragment);
        // A refresh drops the extra page and asks for page one again, bringing the list back to
        // ten.
        fragment.onRefresh();
        TestHelper.waitFor(() -> shown().size() == 10);

        bind(courses, 10);
        TestHelper.waitFor(() -> shown().size() == 13);
        // Pausing and resuming also reloads from page one, so the list shrinks from 13 back to 10.
        controller.pause().resume();
        TestHelper.waitFor(() -> shown().size() == 10);
    }
}
