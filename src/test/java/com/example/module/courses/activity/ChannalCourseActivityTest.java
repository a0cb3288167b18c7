/*
 * Opens the channel course screen through its ARouter route with STATE, CHANNELID, TITLE and
 * COURSETYPE extras, and checks what STATE 1 adds. With STATE 1, a sliding menu carries a tree
 * rooted at the given channel, and its leaf rows reload the list. A popup filter also narrows the
 * list by play type. Without STATE 1, both are hidden. Each test logs in, opens its own screen and
 * reads the loaded rows through shown().
 */
package com.example.module.courses.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.courses.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.example.app.TestHelper.bind;
import static com.example.app.TestHelper.list;
import static com.example.app.TestHelper.route;
import static com.example.app.TestHelper.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** /courses/ChannalCourseActivity: one channel's courses, with STATE 1 its channel tree and the type filter. */
@RunWith(RobolectricTestRunner.class)
public class ChannalCourseActivityTest {

    private ChannalCourseActivity activity;
    private RecyclerView courses;

    /**
     * COURSETYPE is sent here even when empty; the third test instead leaves out both STATE and
     * COURSETYPE.
     */
    private void open(int state, String channelId, String title, String type) throws Exception {
        TestHelper.login();
        activity = (ChannalCourseActivity) start(route(ARouter.getInstance().build("/courses/ChannalCourseActivity").withInt("STATE", state)
                .withString("CHANNELID", channelId).withString("TITLE", title).withString("COURSETYPE", type))).get();
        courses = list(activity.findViewById(R.id.noticeErv));
    }

    @SuppressWarnings("unchecked")
    private List<CourseInfoBean> shown() {
        // Returns the adapter's full data, so sizes cover every page loaded rather than only the
        // rows on screen.
        return ((RecyclerArrayAdapter<CourseInfoBean>) courses.getAdapter()).getAllData();
    }

    @Test
    public void channelTreeIsRootedAtTheChannelAndPicksItsCourses() throws Exception {
        open(1, "12", "党史学习", "");
        assertEquals("党史学习", ((TextView) activity.findViewById(R.id.courseTitleTv)).getText().toString());
        // Channel 12 has no courses of its own, so the no data image shows until a child channel
        // is picked.
        TestHelper.waitFor(() -> activity.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE);

        RecyclerView tree = (RecyclerView) activity.findViewById(R.id.course_leftErv);
        TestHelper.waitFor(() -> tree.getAdapter() != null);
        assertEquals(1, tree.getAdapter().getItemCount());   // the CHANNELID node alone is the root
        activity.findViewById(R.id.openMenuIv).performClick();
        SlidingMenu menu = (SlidingMenu) activity.findViewById(R.id.course_slide_menu);
        bind(tree, 0).performClick();
        TestHelper.settle();
        // Opening the root inserts its two children after it (党史学习, 党史微课, 时政讲堂), so position 1 is
        // 党史微课.
        assertEquals(3, tree.getAdapter().getItemCount());
        bind(tree, 1).performClick();                         // 党史微课
        TestHelper.settle();
        // Picking a leaf closes the menu and switches both the title and the list to that channel.
        assertFalse(menu.isMenuShowing());
        assertEquals("党史微课", ((TextView) activity.findViewById(R.id.courseTitleTv)).getText().toString());
        assertEquals(3, shown().size());
        // Once the list has rows it comes back into view in place of the no data image.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noticeErv).getVisibility());

        activity.findViewById(R.id.courseSearchIV).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typeFilterNarrowsTheListAndDefaultShowsAllAgain() throws Exception {
        open(1, "11", "综合素质", "");
        // With no type given, channel 11 lists nine courses of every type.
        TestHelper.waitFor(() -> shown().size() == 9);
        TestHelper.settle();        // the footer's request for page 2 is answered: a later answer would count as page 1
        activity.findViewById(R.id.screenTV).performClick();
        // The filter opens a PopupWindow, found as the latest one the shadow application recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView types = (ListView) popup.getContentView().findViewById(com.example.module.common.R.id.screen_pop_lv);
        TestHelper.waitFor(() -> types.getCount() == 9);     // "默认" and the eight play types

        types.performItemClick(null, 3, 3);                  // 三分屏
        // A choice dismisses the popup before the list reloads.
        assertFalse(popup.isShowing());
        TestHelper.settle();
        // Only the two courses of type ThreeScreenCourse remain, and the loop checks each one.
        assertEquals(2, shown().size());
        for (CourseInfoBean course : shown()) {
            assertEquals("ThreeScreenCourse", course.getType());
        }
        types.performItemClick(null, 0, 0);                 // 默认
        TestHelper.settle();
        // The default entry clears the filter, so all nine courses come back.
        assertEquals(9, shown().size());
    }

    @Test
    public void withoutStateOneThereIsNoTreeNorFilterAndNoTypeMeansAllTypes() throws Exception {
        TestHelper.login();
        // Neither STATE nor COURSETYPE is put on this route.
        activity = (ChannalCourseActivity) start(route(ARouter.getInstance().build("/courses/ChannalCourseActivity")
                .withString("CHANNELID", "11").withString("TITLE", "综合素质"))).get();
        courses = list(activity.findViewById(R.id.noticeErv));
        TestHelper.waitFor(() -> shown().size() == 9);
        // Without STATE 1 the menu icon and the filter are gone, and the tree never gets an
        // adapter.
        assertEquals(View.GONE, activity.findViewById(R.id.openMenuIv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.screenTV).getVisibility());
        assertNull(((RecyclerView) activity.findViewById(R.id.course_leftErv)).getAdapter());
    }
}
