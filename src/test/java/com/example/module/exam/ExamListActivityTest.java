/*
 * Opens the exam list of one category and checks its title and rows. After the ARouter navigation,
 * Robolectric builds and sets up the activity from the Intent that started() returns, so the
 * activity sees the EXAM_TYPE and EXAM_TITLE extras.
 */
package com.example.module.exam;

import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.waitFor;
import static com.example.module_examdetail.ExamTestSupport.examIds;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExamListActivityTest {

    @Test
    public void listsTheExamsOfOneCategory() throws Exception {
        login();
        ARouter.getInstance().build("/exam/ExamListActivity").withString("EXAM_TYPE", "21")
                .withString("EXAM_TITLE", "安全生产").navigation();
        final ExamListActivity a = Robolectric.buildActivity(ExamListActivity.class, started()).setup().get();
        assertEquals("安全生产", ((TextView) a.findViewById(R.id.examListTitleTv)).getText().toString());
        // Once loaded, category 21 shows exams 1 and 3, in that order.
        waitFor(() -> examIds(a.findViewById(R.id.examLv)).equals(Arrays.asList(1, 3)));
    }
}
