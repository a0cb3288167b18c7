/*
 * Builds the exam result screen straight from a hand-written result JSON and checks what it shows
 * and what its two buttons do, depending on how many tries are spent. Each test calls show with
 * the number of attempts used. That resets shared state through fresh, parses the result, packs it
 * into the launching intent with the exam info and a time in seconds, and runs the activity
 * through setup. Screens started afterwards are read back in order with nextStarted.
 */
package com.example.module_examdetail.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.module.common.http.util.JsonUitl;
import com.example.module_examdetail.R;
import com.example.module_examdetail.bean.examresult.ExamResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.app.TestHelper.fresh;
import static com.example.app.TestHelper.nextStarted;
import static com.example.module_examdetail.ExamTestSupport.exam;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The result screen's own rules: tries left, trying again, and answers only where the exam allows. */
@RunWith(RobolectricTestRunner.class)
public class ExamResultActivityTest {

    /**
     * The JSON fixes TriesLimit at 3, a Score of 40 against a PassingScore of 60, and ViewFlag
     * false, so only LattemptNumber changes between tests; the tries left shown are 3 minus
     * attemptsUsed.
     */
    private static ExamResultActivity show(int attemptsUsed) throws Exception {
        fresh();
        ExamResultBean result = JsonUitl.stringToObject("{\"Score\":40,\"PassFlag\":false,\"LattemptNumber\":" + attemptsUsed + ","
                + "\"Exam\":{\"Id\":9,\"Name\":\"季度考试\",\"TriesLimit\":\"3\",\"ViewFlag\":false,\"PassingScore\":60,\"TotalScore\":100},"
                + "\"UserExamDetail\":{\"Score\":\"40\",\"ExamId\":\"9\"}}", ExamResultBean.class);
        // The exam info from exam(9, ...) is what a retry hands on to the detail screen, checked
        // by its title after confirming.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamResultActivity.class)
                .putExtra("EXAM_RESULT", result).putExtra("EXAM_INFO", exam(9, "季度考试", "10")).putExtra("EXAM_TIME", 135);
        return Robolectric.buildActivity(ExamResultActivity.class, intent).setup().get();
    }

    private static String text(ExamResultActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void triesLeftAllowAnotherGoAfterConfirming() throws Exception {
        ExamResultActivity a = show(1);
        assertEquals("40", text(a, R.id.resultScoreTv));
        // 40 is below the passing score of 60, so the failed tip is shown.
        assertEquals("未通过，再接再厉！", text(a, R.id.resultTipTv));
        assertEquals("2次", text(a, R.id.residualNumTv));
        // EXAM_TIME is in seconds: 135 seconds is 2 minutes and 15 seconds.
        assertEquals("2分15秒", text(a, R.id.useTimeTv));
        // Passing score over total score, both taken from the Exam object in the JSON.
        assertEquals("60/100分", text(a, R.id.examScoreTv));

        // With one of three tries used, retrying first asks for confirmation naming the 2 tries
        // left, and only the confirm button starts the detail screen.
        a.findViewById(R.id.btn_examTryAgain).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前考试剩余2次考试机会，是否继续考试？", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent again = nextStarted();
        assertEquals(ExamDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("季度考试", ((com.example.module.common.bean.ExamInfoBean) again.getSerializableExtra("EXAM_INFO")).getExamTitle());
    }

    @Test
    public void noTriesLeftAndAnswersHiddenOnlyToast() throws Exception {
        // With 3 of 3 tries used and ViewFlag false, both buttons only toast; the null from
        // nextStarted shows that neither click started a screen.
        ExamResultActivity a = show(3);
        assertEquals("0次", text(a, R.id.residualNumTv));
        a.findViewById(R.id.btn_examTryAgain).performClick();
        assertEquals("考试次数已用完", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_examShowAnswer).performClick();
        assertEquals("当前不允许查看答案", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
