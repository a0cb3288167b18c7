/*
 * Checks the exam info screen, opened through ARouter with an ExamInfoBean as EXAM_INFO, the way a
 * list passes it on. The setup logs in, and open() fills a bean with a start and end time. The
 * tests check the rule texts, the attempt line refreshed after loading, and that the start button
 * opens the exam detail only inside the exam window.
 */
package com.example.module.exam.activity;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.ExamInfoBean;
import com.example.module.exam.R;
import com.example.module_examdetail.activity.ExamDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.nextStarted;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.waitFor;
import static com.example.module_examdetail.ExamTestSupport.exam;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ExamInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        login();
    }

    /** An exam as the lists hand it on, opened the way the training class screen opens it. */
    private static ExamInfoActivity open(int id, String title, String start, String end, String tries) throws Exception {
        // The third argument of exam() is the exam length in minutes, shown below as 20分钟.
        ExamInfoBean bean = exam(id, title, "20");
        bean.setTotalScore("100");
        bean.setPassingScore("60");
        bean.setThemeCount("1");
        bean.setTriesLimit(tries);
        // The bean claims no attempts and a top score of 0, yet the attempt line waited for below
        // shows other figures, so that line comes from a later load rather than from these fields.
        bean.setLattemptNumber("0");
        bean.setHighScore("0");
        bean.setStartTime(start);
        bean.setEndTime(end);
        ARouter.getInstance().build("/exam/ExamInfoActivity").withSerializable("EXAM_INFO", bean).navigation();
        // The activity is built from the Intent the navigation produced, so the bean arrives as a
        // serialized extra.
        return Robolectric.buildActivity(ExamInfoActivity.class, started()).setup().get();
    }

    private static String text(ExamInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRulesRefreshesAttemptsAndStarts() throws Exception {
        final ExamInfoActivity a = open(5, "年度理论考试", "2019-01-01 00:00:00", "2099-12-31 23:59:59", "1");
        assertEquals("100分", text(a, R.id.examTotalScoreTv));
        assertEquals("20分钟", text(a, R.id.examTotalTimeTv));
        // Only the date parts of both times are shown, joined by a dash: 2019-01-01 00:00:00 gives
        // 2019年01月01号.
        assertEquals("2019年01月01号—2099年12月31号", text(a, R.id.examTimeTv));
        // One try allowed and one already made leave 0 chances; 70 is the best score reported.
        waitFor(() -> text(a, R.id.examTimeDescribeTv).equals("本期考试已考1次，还剩0次机会，最高分70分"));

        a.findViewById(R.id.examStartBtn).performClick();
        Intent detail = started();
        assertEquals(ExamDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The same exam, id 5, is passed on to the detail screen.
        assertEquals(5, ((ExamInfoBean) detail.getSerializableExtra("EXAM_INFO")).getExamId());
    }

    @Test
    public void startIsRefusedOutsideTheExamWindow() throws Exception {
        // A window opening in 2099 lies ahead of now, so the start is refused with 考试未开始.
        ExamInfoActivity early = open(4, "理论学习阶段测验", "2099-01-01 00:00:00", "2099-12-31 23:59:59", "0");
        early.findViewById(R.id.examStartBtn).performClick();
        assertEquals("考试未开始", ShadowToast.getTextOfLatestToast());
        // A window that closed in 2019 is already past, which gives 考试已截止.
        ExamInfoActivity late = open(5, "年度理论考试", "2019-01-01 00:00:00", "2019-12-31 23:59:59", "1");
        late.findViewById(R.id.examStartBtn).performClick();
        assertEquals("考试已截止", ShadowToast.getTextOfLatestToast());
        // Neither refused click started a screen.
        assertNull(nextStarted());
    }
}
