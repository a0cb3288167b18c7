/*
 * Checks the exam screen end to end. setUp logs in before each test. open routes with the exam
 * bean as EXAM_INFO, builds the activity and waits for its question pages. The helpers choose and
 * type answer questions, and submit goes to the last page, confirms and returns the result
 * screen's intent. The tests cover a full-score run through the result, answer and rank screens;
 * per-question scoring of partial answers; the timer running out; and an exam that has to be
 * marked.
 */
package com.example.module_examdetail.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module_examdetail.R;
import com.example.module_examdetail.bean.examresult.ExamResultBean;
import com.example.module_examdetail.bean.examresult.TypeQuestions;
import com.example.module_examdetail.widget.CustomViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.example.app.TestHelper.find;
import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.nextStarted;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.waitFor;
import static com.example.module_examdetail.ExamTestSupport.choose;
import static com.example.module_examdetail.ExamTestSupport.exam;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        login();
    }

    /** Opens the exam as ExamInfoActivity does and waits until every question page is built. */
    private ExamDetailActivity open(ExamInfoBean bean) throws Exception {
        ARouter.getInstance().build("/examdetail/ExamDetailActivity").withSerializable("EXAM_INFO", bean).navigation();
        // Built from the intent the navigation above started, so it carries the EXAM_INFO extra.
        final ExamDetailActivity a = Robolectric.buildActivity(ExamDetailActivity.class, started()).setup().get();
        // Both checks are needed: the list may still be empty, and reading the last element of an
        // empty list would throw.
        waitFor(() -> !a.viewItems.isEmpty()
                && ((LinearLayout) a.viewItems.get(a.viewItems.size() - 1).findViewById(R.id.ll_exam_radioLayout)).getChildCount() > 0);
        return a;
    }

    /** Types into the visible boxes of a page, in order. */
    private static void type(ExamDetailActivity a, int page, String... texts) {
        int i = 0;
        // Only boxes whose parent is visible take text, so hidden boxes neither receive a text nor
        // shift the order. Texts beyond the visible boxes are ignored.
        for (EditText box : find(a.viewItems.get(page), EditText.class)) {
            if (((View) box.getParent()).getVisibility() == View.VISIBLE && i < texts.length) {
                box.setText(texts[i++]);
            }
        }
    }

    /** Goes to the last page, taps "交卷", checks the confirm wording, confirms and returns the result screen's intent. */
    private static Intent submit(ExamDetailActivity a, String wording) throws Exception {
        // Each click advances one page. The loop stops on the last page, where one more click asks
        // to submit.
        while (a.getViewPagerIndex() < a.viewItems.size() - 1) {
            a.findViewById(R.id.btn_exam_next).performClick();
        }
        a.findViewById(R.id.btn_exam_next).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The wording tells whether every question was answered.
        assertEquals(wording, ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Submitting finishes the exam screen, and only then is the result screen's intent read.
        waitFor(a::isFinishing);
        return nextStarted();
    }

    /** The drawable a question number in the jump grid is drawn with. */
    private static int background(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        // Compares the resource id the drawable was created from, not the drawable object itself.
        return shadowOf(cell.findViewById(R.id.btn_exam_selectitem).getBackground()).getCreatedFromResId();
    }

    private static String scores(List<TypeQuestions> list) {
        StringBuilder out = new StringBuilder();
        for (TypeQuestions q : list) {
            // Joins scores with single spaces and trims the trailing one, so two questions scoring
            // 0 give "0 0".
            out.append(q.getUserScore()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void takeExamShowsScoredResultAnswersAndRank() throws Exception {
        ExamDetailActivity a = open(exam(1, "安全生产知识考试", "30"));
        // There are five pages, and the counter shows the first as 1/5.
        assertEquals("试题 (1/5)", ((TextView) a.findViewById(R.id.tv_exam_totalcount)).getText().toString());
        choose(a.viewItems.get(0), "A");
        choose(a.viewItems.get(1), "A");
        choose(a.viewItems.get(2), "D", "A", "B");
        type(a, 3, "窒息法", "隔离法");
        type(a, 4, "定期开展消防演练");
        // Every question is answered, so the plain confirm wording appears.
        Intent resultIntent = submit(a, "是否确认提交考试");

        ExamResultBean result = (ExamResultBean) resultIntent.getSerializableExtra("EXAM_RESULT");
        // All answers are right, giving a score of 100 and a pass.
        assertEquals("100", result.getUserExamDetail().getScore());
        assertTrue(result.isPassFlag());
        ExamResultActivity resultScreen = Robolectric.buildActivity(ExamResultActivity.class, resultIntent).setup().get();
        assertEquals("100", ((TextView) resultScreen.findViewById(R.id.resultScoreTv)).getText().toString());
        assertEquals("恭喜你，通过考试！", ((TextView) resultScreen.findViewById(R.id.resultTipTv)).getText().toString());
        // For this exam the residual field reads 无限制.
        assertEquals("无限制", ((TextView) resultScreen.findViewById(R.id.residualNumTv)).getText().toString());
        // The result list holds one row per question, five in all.
        assertEquals(5, ((EasyRecyclerView) resultScreen.findViewById(R.id.examResultErv)).getAdapter().getItemCount());

        resultScreen.findViewById(R.id.btn_examShowAnswer).performClick();
        ExamAnswerActivity answers = Robolectric.buildActivity(ExamAnswerActivity.class, nextStarted()).setup().get();
        assertEquals(5, ((CustomViewPager) answers.findViewById(R.id.examAnswerContainVp)).getAdapter().getCount());
        assertEquals(5, ((RecyclerView) answers.findViewById(R.id.itemChangeRv)).getAdapter().getItemCount());

        resultScreen.findViewById(R.id.btn_examRank).performClick();
        Intent rankIntent = nextStarted();
        // The rank screen gets the exam id as the string "1", from the bean built with id 1.
        assertEquals("1", rankIntent.getStringExtra("EXAM_ID"));
        // The rank loads asynchronously, so the test waits for the user's rank text before reading
        // it.
        final ExamRankActivity rank = Robolectric.buildActivity(ExamRankActivity.class, rankIntent).setup().get();
        final TextView myRank = rank.findViewById(R.id.examMyRankTv);
        waitFor(() -> myRank.length() > 0);
        assertEquals("1", myRank.getText().toString());
        assertTrue(((EasyRecyclerView) rank.findViewById(R.id.examRankLv)).getAdapter().getItemCount() >= 2);
    }

    @Test
    public void serverScoresEachQuestionAgainstItsRightAnswerAndUnansweredAsksFirst() throws Exception {
        ExamDetailActivity a = open(exam(1, "安全生产知识考试", "30"));
        choose(a.viewItems.get(0), "B");
        choose(a.viewItems.get(1), "A");
        choose(a.viewItems.get(2), "B", "A");
        type(a, 3, "窒息法", "冷却法");
        // Opens the jump grid, whose cells are read from the latest popup window.
        a.findViewById(R.id.ll_exam_pullmore).performClick();
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gv_eaxm_select);
        // The second question, which was answered, is drawn as selected. The fifth, left blank,
        // uses the plain cell.
        assertEquals(R.drawable.btn_exam_selected, background(grid, 1));
        assertEquals(R.drawable.btn_exam_select, background(grid, 4));
        // One question is left blank, so the confirm wording changes.
        ExamResultBean result = (ExamResultBean) submit(a, "试卷未做完，是否确认提交考试").getSerializableExtra("EXAM_RESULT");
        assertEquals("0", scores(result.getType0Questions()));
        assertEquals("20", scores(result.getType1Questions()));
        assertEquals("0", scores(result.getType2Questions()));
        // The ticks were B then A, and the answer is stored as "AB". Against the right answer
        // "ABD" it scores 0, so a partial multiple choice earns nothing.
        assertEquals("AB", result.getType2Questions().get(0).getUserAnswer());
        assertEquals("ABD", result.getType2Questions().get(0).getQuestion().getAnswer());
        assertEquals("0", scores(result.getType3Questions()));
        assertEquals("0", scores(result.getType4Questions()));
        // Only the second question is right: 0 + 20 + 0 + 0 + 0 gives 20, which does not pass.
        assertEquals("20", result.getUserExamDetail().getScore());
        assertFalse(result.isPassFlag());
    }

    @Test
    public void timeUpSubmitsByItself() throws Exception {
        ExamDetailActivity a = open(exam(3, "消防安全练习", "1"));
        TextView clock = a.findViewById(R.id.tv_exam_timeLimit);
        // Sets the countdown to one second left and calls handleMessage directly instead of
        // waiting for the timer. The first call reaches zero and the second ends the time.
        a.minute = 0;
        a.second = 1;
        a.handlerTime.handleMessage(Message.obtain());
        assertEquals("00:00", clock.getText().toString());
        // At zero the clock turns red.
        assertEquals(Color.RED, clock.getCurrentTextColor());
        a.handlerTime.handleMessage(Message.obtain());
        assertEquals("考试时间结束！将自动提交考试成绩", ShadowToast.getTextOfLatestToast());
        // Advances the main looper two seconds so the delayed automatic submit runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(a::isFinishing);
        ExamResultBean result = (ExamResultBean) nextStarted().getSerializableExtra("EXAM_RESULT");
        assertEquals("0", result.getUserExamDetail().getScore());
        // Nothing was answered, so the first two question types score 0 each.
        assertEquals("0 0", scores(result.getType0Questions()) + " " + scores(result.getType1Questions()));
    }

    @Test
    public void awaitingMarkingClosesTheExam() throws Exception {
        // This exam ends in a marking wait instead of a result screen.
        ExamDetailActivity a = open(exam(6, "第一期培训班结业考试", "45"));
        choose(a.viewItems.get(0), "A");
        type(a, 1, "收获很大");
        // Two pages here: the first click moves to the second page, and the second opens the
        // submit dialog.
        a.findViewById(R.id.btn_exam_next).performClick();
        a.findViewById(R.id.btn_exam_next).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
        // The marking dialog comes after the submit reply. The test waits for the latest dialog to
        // have the common title view, so the confirm dialog is not mistaken for it.
        waitFor(() -> ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(com.example.module.common.R.id.dialog_title_tv)) != null);
        AlertDialog marking = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("试卷已提交，请等待阅卷",
                ((TextView) marking.findViewById(com.example.module.common.R.id.dialog_title_tv)).getText().toString());
        marking.findViewById(com.example.module.common.R.id.dialog_confirm_btn).performClick();
        // Confirming the marking dialog closes the exam screen.
        assertTrue(a.isFinishing());
    }
}
