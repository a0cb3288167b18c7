/*
 * Checks the exams of training class 1. The list, built from the routed Intent, shows exam 6
 * alone, and tapping it starts the exam info screen with the whole bean.
 */
package com.example.module.exam;

import android.support.v7.widget.RecyclerView;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.ExamInfoBean;
import com.example.module.exam.activity.ExamInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.example.app.TestHelper.find;
import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.nextStarted;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.waitFor;
import static com.example.module_examdetail.ExamTestSupport.examIds;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TrainExamListActivityTest {

    @Test
    public void listsTheClassExamsAndOpensOne() throws Exception {
        login();
        ARouter.getInstance().build("/exam/TrainExamListActivity").withString("TRAIN_ID", "1").navigation();
        final TrainExamListActivity a = Robolectric.buildActivity(TrainExamListActivity.class, started()).setup().get();
        final RecyclerView rows = find(a.findViewById(R.id.exam_recycler_view), RecyclerView.class).get(0);
        // The row count check makes sure a child view exists before getChildAt(0) is clicked.
        waitFor(() -> examIds(a.findViewById(R.id.exam_recycler_view)).equals(Arrays.asList(6)) && rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        // nextStarted() yields the Intent that the row click started.
        Intent info = nextStarted();
        assertEquals(ExamInfoActivity.class.getName(), info.getComponent().getClassName());
        // The bean goes on as the Serializable EXAM_INFO extra and is read back with its title
        // intact.
        assertEquals("第一期培训班结业考试", ((ExamInfoBean) info.getSerializableExtra("EXAM_INFO")).getExamTitle());
    }
}
