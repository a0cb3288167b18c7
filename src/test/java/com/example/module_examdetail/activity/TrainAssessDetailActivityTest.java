/*
 * Follows a training assessment from its detail screen to the assessment list. Every item,
 * including the free-text opinion on the last page, must be filled before the form is sent. The
 * detail screen is opened by route and built from the started intent. The test then pages to the
 * end, answers the choice items and tries to submit; only once the text box is filled does the
 * confirm dialog appear. The list screen opened afterwards must show the assessment as done.
 */
package com.example.module_examdetail.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.exam.TrainAssessListActivity;
import com.example.module_examdetail.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.app.TestHelper.find;
import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.waitFor;
import static com.example.module_examdetail.ExamTestSupport.choose;
import static com.example.module_examdetail.ExamTestSupport.exam;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TrainAssessDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        login();
    }

    @Test
    public void everyItemMustBeFilledThenTheAssessmentIsStoredAndShownDone() throws Exception {
        ARouter.getInstance().build("/examdetail/TrainAssessDetailActivity")
                .withSerializable("EXAM_INFO", exam(1, "第一期培训班教学评估", "0")).withSerializable("TRAINING_ID", "1").navigation();
        final TrainAssessDetailActivity a = Robolectric.buildActivity(TrainAssessDetailActivity.class, started()).setup().get();
        // The three items load after setup; waiting for the third page's option layout makes sure
        // every page is built before any tap.
        waitFor(() -> a.viewItems.size() == 3
                && ((LinearLayout) a.viewItems.get(2).findViewById(R.id.ll_exam_radioLayout)).getChildCount() > 0);
        View next = a.findViewById(R.id.btn_exam_next);
        // Two clicks reach the last page, so each later click on the button tries to submit.
        next.performClick();
        next.performClick();
        choose(a.viewItems.get(0), "B");
        choose(a.viewItems.get(1), "C");
        choose(a.viewItems.get(1), "A");
        // Both choice items are answered but the opinion box is still empty, so submitting is
        // refused with a toast.
        next.performClick();
        assertEquals("评论未做完", ShadowToast.getTextOfLatestToast());

        EditText opinion = a.viewItems.get(2).findViewById(R.id.answer_content);
        opinion.setText("希望增加现场教学");
        next.performClick();
        // With the opinion filled, the same click opens the confirm dialog; confirming sends the
        // assessment and closes the screen.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        ARouter.getInstance().build("/exam/TrainAssessListActivity").withString("TRAIN_ID", "1").navigation();
        TrainAssessListActivity list = Robolectric.buildActivity(TrainAssessListActivity.class, started()).setup().get();
        final RecyclerView recycler = find(list.findViewById(com.example.module.exam.R.id.exam_recycler_view), RecyclerView.class).get(0);
        // Rows arrive asynchronously; the first row's status is checked once at least two rows are
        // drawn.
        waitFor(() -> recycler.getChildCount() >= 2);
        TextView status = recycler.getChildAt(0).findViewById(com.example.module.exam.R.id.examStatusTv);
        assertEquals("已评论", status.getText().toString());
    }
}
