/*
 * Covers the my-courses list. open signs in, builds the activity and waits until the list holds
 * four course IDs in an exact order. ids reads the adapter's data rather than the laid-out rows.
 * One test touches the right side of the segment control and expects a single course at full
 * progress. The other clicks the first row and checks the course ID passed to the started screen.
 */
package com.example.module.me.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.app.TestHelper;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.example.app.TestHelper.find;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.text;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {

    /**
     * Maps the adapter's items to their IDs; every item must be a CourseInfoBean or the cast
     * fails.
     */
    private static List<String> ids(EasyRecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object c : ((RecyclerArrayAdapter<?>) list.getAdapter()).getAllData()) {
            out.add(((CourseInfoBean) c).getCourseId());
        }
        return out;
    }

    private static EasyRecyclerView open() throws Exception {
        TestHelper.login();
        MyCourseActivity a = Robolectric.buildActivity(MyCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCourseActivity.class)).setup().get();
        final EasyRecyclerView list = a.findViewById(R.id.mycourse_recycler_view);
        // Compares the exact ordered list, so an extra, missing or reordered course keeps the wait
        // from passing.
        waitFor(() -> ids(list).equals(Arrays.asList("3001", "3004", "3008", "3102")));
        return list;
    }

    @Test
    public void listsUnfinishedThenFinishedCourses() throws Exception {
        final EasyRecyclerView list = open();
        View segment = list.getRootView().findViewById(R.id.mycourse_segmentCv);

        long t = SystemClock.uptimeMillis();
        // An ACTION_UP at three quarters of the width and 5 px down; with a width of 400 the touch
        // lands at x 300, on the segment that switches the list to course 3101.
        segment.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, segment.getWidth() * 3 / 4f, 5, 0));
        waitFor(() -> ids(list).equals(Arrays.asList("3101")));
        final RecyclerView rows = find(list, RecyclerView.class).get(0);
        waitFor(() -> rows.getChildCount() >= 1);
        // That course's row must show 100% progress.
        assertEquals("学习进度：100%", text(rows.getChildAt(0), R.id.myCourseBrowseTv));
    }

    @Test
    public void aTappedCourseOpensItsPlayer() throws Exception {
        final RecyclerView rows = find(open(), RecyclerView.class).get(0);
        waitFor(() -> rows.getChildCount() > 0);   // the rows that fit the screen are laid out
        rows.getChildAt(0).performClick();
        // Row 0 is course 3001, the first ID that open waits for, so the started intent must carry
        // that ID.
        assertEquals("3001", started().getExtras().getCharSequence("COURSE_ID").toString());
    }
}
