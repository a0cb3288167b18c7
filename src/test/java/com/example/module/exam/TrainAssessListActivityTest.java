/*
 * Checks the assessments of training class 1. The list, built from the routed Intent, shows exams
 * 1 and 2, and tapping one that has not started yet is refused.
 */
package com.example.module.exam;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.example.app.TestHelper.find;
import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.nextStarted;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.waitFor;
import static com.example.module_examdetail.ExamTestSupport.examIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TrainAssessListActivityTest {

    @Test
    public void listsTheClassAssessmentsAndKeepsClosedOnesShut() throws Exception {
        login();
        ARouter.getInstance().build("/exam/TrainAssessListActivity").withString("TRAIN_ID", "1").navigation();
        final TrainAssessListActivity a = Robolectric.buildActivity(TrainAssessListActivity.class, started()).setup().get();
        // find returns the RecyclerViews inside the container; the first of them holds the rows
        // clicked below.
        final RecyclerView rows = find(a.findViewById(R.id.exam_recycler_view), RecyclerView.class).get(0);
        // Waits for both the ids and two laid-out child rows, because getChildAt(1) needs the
        // second row on screen.
        waitFor(() -> examIds(a.findViewById(R.id.exam_recycler_view)).equals(Arrays.asList(1, 2)) && rows.getChildCount() >= 2);
        rows.getChildAt(1).performClick();
        // The second row's assessment has not started, so a toast says so and nothing is started,
        // leaving nextStarted() null.
        assertEquals("未开始", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
