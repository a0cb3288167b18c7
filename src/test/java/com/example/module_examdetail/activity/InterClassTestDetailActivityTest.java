/*
 * Runs the in-class quiz end to end: the quiz arrives as a JSON array in the route extras, is
 * answered page by page, graded on the device and handed on to the result and answer-review
 * screens. open navigates by route, builds the activity from the started intent and waits until
 * the last page's options are drawn, because choose needs them. handIn then pages forward. The
 * confirm dialog's text depends on whether every question has an answer. After confirming, the
 * activity finishes and the result intent carries the right and wrong counts.
 */
package com.example.module_examdetail.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_examdetail.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.nextStarted;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.waitFor;
import static com.example.module_examdetail.ExamTestSupport.choose;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InterClassTestDetailActivityTest {

    /** The course's quiz as the play screen hands it on: a JSON array of questions with their answers. */
    private static final String QUIZ = "["
            + "{\"ThemeId\":\"71\",\"ThemeTitle\":\"火警电话是？\",\"ThemeType\":\"1\",\"ThemeScore\":\"10\",\"Answer\":\"C\",\"Analysis\":\"119\","
            + "\"ItemInfo\":[{\"ThemeItemFlag\":\"A\",\"ThemeItemTitle\":\"110\"},{\"ThemeItemFlag\":\"B\",\"ThemeItemTitle\":\"120\"},"
            + "{\"ThemeItemFlag\":\"C\",\"ThemeItemTitle\":\"119\"}]},"
            + "{\"ThemeId\":\"72\",\"ThemeTitle\":\"电器起火可直接用水扑救。\",\"ThemeType\":\"0\",\"ThemeScore\":\"10\",\"Answer\":\"B\",\"Analysis\":\"先断电\","
            + "\"ItemInfo\":[{\"ThemeItemFlag\":\"A\",\"ThemeItemTitle\":\"正确\"},{\"ThemeItemFlag\":\"B\",\"ThemeItemTitle\":\"错误\"}]},"
            + "{\"ThemeId\":\"73\",\"ThemeTitle\":\"灭火器的压力表指针应在？\",\"ThemeType\":\"1\",\"ThemeScore\":\"10\",\"Answer\":\"A\",\"Analysis\":\"绿区\","
            + "\"ItemInfo\":[{\"ThemeItemFlag\":\"A\",\"ThemeItemTitle\":\"绿区\"},{\"ThemeItemFlag\":\"B\",\"ThemeItemTitle\":\"红区\"}]}]";

    @Before
    public void setUp() throws Exception {
        // Each test needs a signed-in user before the quiz screen is opened.
        login();
    }

    private static InterClassTestDetailActivity open() throws Exception {
        // The extras go in as char sequences, the way the play screen passes them; COURSE_ID and
        // EXAM_TITLE travel with the quiz.
        ARouter.getInstance().build("/examdetail/InterClassTestDetailActivity").withCharSequence("EXAM_INFO", QUIZ)
                .withCharSequence("COURSE_ID", "12").withCharSequence("EXAM_TITLE", "课后测验").navigation();
        final InterClassTestDetailActivity a = Robolectric.buildActivity(InterClassTestDetailActivity.class, started()).setup().get();
        // Options are filled in after setup, so the test waits until the third question, index 2,
        // has option views; choosing before that would find nothing to tap.
        waitFor(() -> ((LinearLayout) a.viewItems.get(2).findViewById(R.id.ll_exam_radioLayout)).getChildCount() > 0);
        return a;
    }

    /** Taps through to the last page and on "交卷"; returns the confirm dialog. */
    private static AlertDialog handIn(InterClassTestDetailActivity a) {
        // Three clicks from page 0: two move to pages 1 and 2, and the third, on the last page,
        // asks to hand in.
        a.findViewById(R.id.btn_exam_next).performClick();
        a.findViewById(R.id.btn_exam_next).performClick();
        a.findViewById(R.id.btn_exam_next).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void quizIsGradedOnThePhoneAndCountsUploaded() throws Exception {
        InterClassTestDetailActivity a = open();
        assertEquals("课后测验", ((TextView) a.findViewById(R.id.examDetailTitleTv)).getText().toString());
        // The correct answers are C, B and A; picking C, A and A gets questions one and three
        // right and question two wrong, so 2 right and 1 wrong.
        choose(a.viewItems.get(0), "C");
        choose(a.viewItems.get(1), "A");
        choose(a.viewItems.get(2), "A");
        AlertDialog dialog = handIn(a);
        assertEquals("是否确认提交考试", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // The count extras are read only after the quiz screen finishes, by which time the result
        // screen has been started.
        waitFor(a::isFinishing);

        Intent resultIntent = nextStarted();
        assertEquals(2, resultIntent.getIntExtra("ExamRightCount", -1));
        assertEquals(1, resultIntent.getIntExtra("ExamErrorCount", -1));
        InterClassResultActivity result = Robolectric.buildActivity(InterClassResultActivity.class, resultIntent).setup().get();
        // The result screen shows 3 questions in all, split into the 2 right and 1 wrong carried
        // by the intent.
        assertEquals("3题", ((TextView) result.findViewById(R.id.totalCountTv)).getText().toString());
        assertEquals("2题", ((TextView) result.findViewById(R.id.rightTv)).getText().toString());
        assertEquals("1题", ((TextView) result.findViewById(R.id.errorTv)).getText().toString());

        // Show-answer opens a review with one row for each of the three questions.
        result.findViewById(R.id.showAnswerTv).performClick();
        InterClassAnswerActivity review = Robolectric.buildActivity(InterClassAnswerActivity.class, nextStarted()).setup().get();
        assertEquals(3, ((RecyclerView) review.findViewById(R.id.itemChangeRv)).getAdapter().getItemCount());
    }

    @Test
    public void unansweredQuestionAsksFirstAndCountsAsWrong() throws Exception {
        InterClassTestDetailActivity a = open();
        // Only the first question is answered, so the dialog warns that the paper is unfinished,
        // and the two blanks count as wrong: 1 right, 2 wrong.
        choose(a.viewItems.get(0), "C");
        AlertDialog dialog = handIn(a);
        assertEquals("试卷未做完，是否确认提交考试", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(a::isFinishing);
        Intent resultIntent = nextStarted();
        assertEquals(1, resultIntent.getIntExtra("ExamRightCount", -1));
        assertEquals(2, resultIntent.getIntExtra("ExamErrorCount", -1));
    }
}
