/*
 * Drives GroupActivity's department picker through its list. setUp opens the screen with a title
 * extra and waits for the top-level rows. Each test then taps rows by adapter position, presses
 * back or the back icon, and checks the rows, the title and the GroupInfo the screen posts on
 * EventBus. Tapping a group shows its children below a "当前部门" row and puts the group's name in the
 * title. Tapping that first row picks the group being viewed, and tapping 培训部, two levels down,
 * picks it; either pick posts a GroupInfo and finishes the screen.
 */
package com.example.module.common.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.app.TestHelper;
import com.example.module.common.R;
import com.example.module.common.bean.GroupInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    /**
     * Last GroupInfo the screen posted; it stays null until a pick, which the first test checks
     * before its last click.
     */
    private GroupInfo picked;
    private GroupActivity activity;
    private RecyclerView groupRv;

    /**
     * Runs on the posting thread (EventBus's default mode), so picked is already set when the
     * click that posts returns.
     */
    @Subscribe
    public void onPicked(GroupInfo groupInfo) {
        picked = groupInfo;
    }

    @Before
    public void setUp() throws Exception {
        // fresh() signs the user out and waits out requests an earlier test left running, so the
        // first list loads from a clean state.
        TestHelper.fresh();
        // Registered before the screen starts, so no pick can be posted before the test is
        // listening.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class)
                .putExtra("STR_TITLE", "选择部门");
        activity = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        groupRv = (RecyclerView) activity.findViewById(R.id.groupRv);
        assertEquals("选择部门", title());
        assertRows("总院", "机关党委");
    }

    @After
    public void tearDown() throws Exception {
        // EventBus.getDefault() is one bus for the whole JVM; an instance left registered would
        // keep receiving the picks of later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void drillsDownAndPicksDepartment() throws Exception {
        click(0);
        assertRows("当前部门", "第一分院", "第二分院");
        assertEquals("总院", title());
        click(1);
        assertRows("当前部门", "教务处", "培训部");
        assertNull(picked);
        click(2);
        assertEquals(6, picked.getUserGroupId());
        assertEquals("培训部", picked.getUserGroupName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPopsOneLevelAndCurrentRowPicksViewedGroup() throws Exception {
        click(0);
        assertRows("当前部门", "第一分院", "第二分院");
        // Calls onKeyDown directly instead of pressing back; the screen answers by showing the
        // parent level and stays open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertRows("总院", "机关党委");
        assertFalse(activity.isFinishing());

        click(0);
        assertRows("当前部门", "第一分院", "第二分院");
        // Position 0 is the "当前部门" row, which picks the group being viewed (总院, id 1) instead of
        // drilling down.
        click(0);
        assertEquals(1, picked.getUserGroupId());
        assertEquals("总院", picked.getUserGroupName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromADeeperGroupPicksTheParentUnderItsOwnName() throws Exception {
        click(0);
        assertRows("当前部门", "第一分院", "第二分院");
        click(1);
        assertRows("当前部门", "教务处", "培训部");
        // The toolbar's back icon pops one level like the back key: the list returns to 总院's
        // children and the title to 总院.
        activity.findViewById(R.id.img_back).performClick();
        assertRows("当前部门", "第一分院", "第二分院");
        assertEquals("总院", title());
        click(0);
        assertEquals(1, picked.getUserGroupId());
        assertEquals("总院", picked.getUserGroupName());
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Lays the list out first, because findViewHolderForAdapterPosition returns null for rows that
     * no layout pass has bound.
     */
    private void click(int position) throws Exception {
        layout();
        groupRv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Gives the list a fixed 1080x1920 size so that a measure and layout pass binds its rows.
     */
    private void layout() {
        groupRv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groupRv.layout(0, 0, 1080, 1920);
    }

    /** Waits for the request to land and the list to show these rows. */
    private void assertRows(String... names) throws Exception {
        // Lays out again on each poll, so rows that a request's answer added are bound before
        // their names are compared in order.
        TestHelper.waitFor(() -> {
            layout();
            return Arrays.asList(names).equals(TestHelper.texts(groupRv, R.id.tv_group_name));
        });
    }
}
