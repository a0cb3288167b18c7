/*
 * Walks a survey from its list to submission. openList routes to the list and builds it from the
 * started intent, and rows waits until three rows are laid out. Ended and not-yet-started surveys
 * only toast their status, while the running one opens the detail screen. There a single-choice
 * and a multiple-choice question are answered and the test pages to the end. Submitting is refused
 * while the text answer is empty and then confirmed through the dialog. Reopening the list checks
 * that the running survey now counts one user.
 */
package com.example.module.me.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.me.R;
import com.example.module.me.bean.ExamInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.app.TestHelper.find;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.text;
import static com.example.app.TestHelper.waitFor;
import static com.example.module_examdetail.ExamTestSupport.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LearningSurveyActivityTest {

    /**
     * Called twice; each call routes again and builds a new list, so the second read reflects the
     * submission.
     */
    private static LearningSurveyActivity openList() throws Exception {
        ARouter.getInstance().build("/me/LearningSurveyActivity").navigation(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(LearningSurveyActivity.class, started()).setup().get();
    }

    private static RecyclerView rows(LearningSurveyActivity list) throws Exception {
        // The first RecyclerView inside the list view holds the rows; at least three must be laid
        // out because the test reads children 0 to 2 by position.
        final RecyclerView rows = find(list.findViewById(R.id.exam_recycler_view), RecyclerView.class).get(0);
        waitFor(() -> rows.getChildCount() >= 3);
        return rows;
    }

    @Test
    public void aRunningSurveyIsAnsweredInFullAndCountsTheUser() throws Exception {
        TestHelper.login();
        LearningSurveyActivity list = openList();
        RecyclerView rows = rows(list);
        assertEquals("进行中", text(rows.getChildAt(0), R.id.examStatusTv));
        assertEquals("已结束", text(rows.getChildAt(1), R.id.examStatusTv));
        assertEquals("未开始", text(rows.getChildAt(2), R.id.examStatusTv));
        rows.getChildAt(1).performClick();
        assertEquals("已结束", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(2).performClick();
        assertEquals("未开始", ShadowToast.getTextOfLatestToast());
        // Neither the ended nor the unstarted row may start an activity; null here shows both
        // clicks only toasted.
        assertNull(shadowOf(list).getNextStartedActivity());

        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        final LearningSurveyDetailActivity a = Robolectric.buildActivity(LearningSurveyDetailActivity.class, open).setup().get();
        // Waits for all three question views and the second question's four options, since choose
        // needs the option views inflated.
        waitFor(() -> a.viewItems.size() == 3
                && ((LinearLayout) a.viewItems.get(1).findViewById(R.id.ll_exam_radioLayout)).getChildCount() == 4);
        // Choosing A on the first question stores that option's text as the question content.
        choose(a.viewItems.get(0), "A");
        assertEquals("很满意", a.questionInfos.get(0).getQuestionContent());
        // Picks are stored in click order, so D then B gives "DB".
        choose(a.viewItems.get(1), "D");
        choose(a.viewItems.get(1), "B");
        assertEquals("DB", a.questionInfos.get(1).getQuestionSelect());
        // Two next clicks reach the last of three questions, where the button reads submit; the
        // third click tries to submit and is refused while the text answer is empty.
        a.findViewById(R.id.btn_exam_next).performClick();
        a.findViewById(R.id.btn_exam_next).performClick();
        assertEquals("提交", text(a.getWindow().getDecorView(), R.id.btn_exam_next));
        a.findViewById(R.id.btn_exam_next).performClick();
        assertEquals("调查未做完", ShadowToast.getTextOfLatestToast());

        ((EditText) a.viewItems.get(2).findViewById(R.id.answer_content)).setText("希望多一些案例课程");
        a.findViewById(R.id.btn_exam_next).performClick();
        // Submitting asks for confirmation first; the confirm button in the latest dialog sends
        // the answers.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        final EasyRecyclerView again = openList().findViewById(R.id.exam_recycler_view);
        waitFor(() -> ((RecyclerArrayAdapter<?>) again.getAdapter()).getAllData().size() == 3);
        // Reads the adapter's data rather than row views, so the count is checked even before rows
        // are laid out.
        assertEquals(1, ((ExamInfoBean) ((RecyclerArrayAdapter<?>) again.getAdapter()).getAllData().get(0)).getUserCount());
    }
}
