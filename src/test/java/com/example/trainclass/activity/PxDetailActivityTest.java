/*
 * Covers PxDetailActivity, the training-class screen opened with a PXB_ID extra. Each test logs
 * in, builds the activity, waits for its lists and labels to load, then checks what each tap
 * starts or toasts. Class 1 is already joined and shows homework, courses and an exam. Class 3 is
 * open for joining, and class 6 is outside its registration period. Sign-in needs a location, fed
 * through the amap.latitude and amap.longitude system properties, which tearDown clears.
 */
package com.example.trainclass.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.bean.User;
import com.example.module.exam.TrainAssessListActivity;
import com.example.module.exam.TrainExamListActivity;
import com.example.module.exam.activity.ExamInfoActivity;
import com.example.module_scan.activity.ScsnnerQrActivity;
import com.example.trainclass.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.nextStarted;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.texts;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PxDetailActivityTest {

    @After
    public void tearDown() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
    }

    /**
     * Logs in on every open, so a test that opens two classes is logged in for both. setup runs
     * the lifecycle through resume.
     */
    private ActivityController<PxDetailActivity> open(int id) throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PxDetailActivity.class).putExtra("PXB_ID", id);
        return Robolectric.buildActivity(PxDetailActivity.class, intent).setup();
    }

    private static String text(PxDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(PxDetailActivity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    @Test
    public void showsTheClassWithHomeworkCoursesAndExams() throws Exception {
        ActivityController<PxDetailActivity> controller = open(1);
        final PxDetailActivity a = controller.get();
        // Class 1 should show two homework rows, thirteen courses and one exam. The counts are
        // polled because the lists fill asynchronously.
        waitFor(() -> list(a, R.id.taskRv).getChildCount() == 2 && list(a, R.id.courseRv).getChildCount() == 13
                && list(a, R.id.pxExamRv).getChildCount() == 1);
        assertEquals("2024年度党务干部培训班", text(a, R.id.pxdaetailname));
        assertEquals("2024.01.01 - 2099.12.31", text(a, R.id.px_DateTv));
        assertEquals("(总量：13)", text(a, R.id.pxdetail_CourseCount));
        // The button offers cancel, which means the user is already registered for class 1.
        assertEquals("取消报名", text(a, R.id.signBtn));
        assertEquals("第一期培训班结业考试", texts(list(a, R.id.pxExamRv), R.id.pxexamNameTv).get(0));

        // homework opens the class-work page with the sign; the thesis waits for the courses
        list(a, R.id.taskRv).getChildAt(0).performClick();
        // The first task row opens WebActivity. Its URL carries the class Id, the user's sign as
        // token and source android.
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.train-portal.example//wechat/#/classWork?Id=1&token=" + User.getInstance().getSign()
                + "&source=android", web.getStringExtra("URL"));
        list(a, R.id.taskRv).getChildAt(1).performClick();
        // The second row, the thesis, starts nothing yet.
        assertNull(nextStarted());

        // the page uploads the work; back on the screen the homework shows as handed in
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Id", "1").addFormDataPart("ASPXAUTH", User.getInstance().getSign())
                .addFormDataPart("file", "work.txt", RequestBody.create(MediaType.parse("text/plain"), "心得"))
                .build();
        // Posts the work straight to the attachment endpoint, with the class Id and the sign as
        // ASPXAUTH, and expects Type 1 in the reply.
        Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(com.example.module.common.Constants.UPLOAD_ATTACHMENT).post(body).build()).execute();
        assertTrue(response.body().string().contains("\"Type\": 1"));
        // Pausing and resuming makes the screen reload its homework list, which then shows the
        // work as handed in.
        controller.pause().resume();
        waitFor(() -> texts(list(a, R.id.taskRv), R.id.workStatusTv).get(0).equals("作业状态: 已提交"));

        a.findViewById(R.id.plLL).performClick();
        // The assessment and exam lists get the class id as a String TRAIN_ID, while the sign-in
        // detail gets PXB_ID as an int.
        Intent assess = started();
        assertEquals(TrainAssessListActivity.class.getName(), assess.getComponent().getClassName());
        assertEquals("1", assess.getStringExtra("TRAIN_ID"));
        a.findViewById(R.id.ksLL).performClick();
        Intent exams = started();
        assertEquals(TrainExamListActivity.class.getName(), exams.getComponent().getClassName());
        assertEquals("1", exams.getStringExtra("TRAIN_ID"));
        a.findViewById(R.id.kkLL).performClick();
        Intent signs = started();
        assertEquals(SignDetailActivity.class.getName(), signs.getComponent().getClassName());
        assertEquals(1, signs.getIntExtra("PXB_ID", -1));
        list(a, R.id.pxExamRv).getChildAt(0).performClick();
        Intent exam = started();
        assertEquals(ExamInfoActivity.class.getName(), exam.getComponent().getClassName());
        // The exam row passes an ExamInfoBean carrying exam id 6.
        assertEquals(6, ((ExamInfoBean) exam.getSerializableExtra("EXAM_INFO")).getExamId());
    }

    @Test
    public void joiningAwaitsReviewAndOnlyJoinedMembersSignIn() throws Exception {
        final PxDetailActivity a = open(3).get();
        final Button signBtn = (Button) a.findViewById(R.id.signBtn);
        waitFor(() -> "安全生产业务骨干培训班".equals(text(a, R.id.pxdaetailname)));
        // Class 3 starts unregistered, so scanning and the sign-in detail both answer 请先报名
        // (register first).
        assertEquals("报名", signBtn.getText().toString());
        a.findViewById(R.id.scannerRat).performClick();
        assertEquals("请先报名", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.kkLL).performClick();
        assertEquals("请先报名", ShadowToast.getTextOfLatestToast());

        // Joining puts registration under review. The button switches to cancel, and the scan and
        // exam entries refuse with review toasts and start nothing.
        signBtn.performClick();
        waitFor(() -> signBtn.isEnabled());
        assertEquals("报名成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("取消报名", signBtn.getText().toString());
        a.findViewById(R.id.scannerRat).performClick();
        assertEquals("当前培训班报名审核中，暂不能签到或签退", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ksLL).performClick();
        assertEquals("当前培训班报名审核中", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // A second tap cancels, and the button returns to 报名.
        signBtn.performClick();
        waitFor(() -> signBtn.isEnabled());
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("报名", signBtn.getText().toString());

        // registration for class 6 has closed
        final PxDetailActivity closed = open(6).get();
        final Button closedBtn = (Button) closed.findViewById(R.id.signBtn);
        waitFor(() -> "公文写作提升班".equals(text(closed, R.id.pxdaetailname)));
        closedBtn.performClick();
        waitFor(() -> closedBtn.isEnabled());
        assertEquals("不在报名时间内", ShadowToast.getTextOfLatestToast());
        assertEquals("报名", closedBtn.getText().toString());
    }

    @Test
    public void signInLocatesFirstThenScans() throws Exception {
        final PxDetailActivity a = open(1).get();
        waitFor(() -> "取消报名".equals(text(a, R.id.signBtn)));
        a.findViewById(R.id.scannerRat).performClick();
        // Without the location properties, locating fails and no scan starts.
        waitFor(() -> "定位失败,请重新扫描二维码".equals(ShadowToast.getTextOfLatestToast()));

        // With coordinates set, the scanner is started for a result with request code 100.
        System.setProperty("amap.latitude", "36.0671");
        System.setProperty("amap.longitude", "120.3826");
        a.findViewById(R.id.scannerRat).performClick();
        final ShadowActivity.IntentForResult[] scan = new ShadowActivity.IntentForResult[1];
        // The one-element array carries the started-for-result intent out of the polling lambda.
        waitFor(() -> (scan[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        assertEquals(100, scan[0].requestCode);
        assertEquals(ScsnnerQrActivity.class.getName(), scan[0].intent.getComponent().getClassName());
    }
}
