/*
 * Checks the rich-media course page, which holds video, PPT, comments and a quiz. setUp logs in,
 * sets the ijk.duration property to 60000 ms and opens course 3005 by its route. It then waits
 * until course details and comment count have both loaded, so every test starts from a filled
 * page. The tests cover four things: comment posting and deletion with the quiz and "all comments"
 * links, the login dialog for an expired sign, earning the video credit at the video's end, and
 * earning the PPT credit by reaching the last image.
 */
package com.example.module_video.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module.common.bean.User;
import com.example.module_examdetail.activity.InterClassTestDetailActivity;
import com.example.module_video.R;
import com.example.module_video.VideoTests;
import com.example.module_video.ijkplayer.VideoControlView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewPlayCourseActivityTest {

    private NewPlayCourseActivity activity;

    @Before
    public void setUp() throws Exception {
        TestHelper.login();
        // The property is set before the activity is built, so any player created during setup
        // sees 60000 ms (60 s). tearDown clears it so it does not carry into other test classes.
        System.setProperty("ijk.duration", "60000");
        Intent intent = TestHelper.route(ARouter.getInstance().build("/video/NewPlayCourseActivity").withInt("COURSE_ID", 3005));
        activity = Robolectric.buildActivity(NewPlayCourseActivity.class, intent).setup().get();
        // Both texts load by separate requests. Waiting for both keeps tests from reading empty
        // views.
        TestHelper.waitFor(() -> text(R.id.courseInformationTV).length() > 0 && text(R.id.commentCount_Tv).length() > 0);
    }

    @After
    public void tearDown() {
        System.clearProperty("ijk.duration");
    }

    /**
     * Reads the current text of a TextView on the activity built in setUp.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCoursePostsAndDeletesOwnCommentAndOpensItsQuiz() throws Exception {
        assertEquals("党员干部学习方法（富媒体）", text(R.id.courseNameTitleTv));
        assertEquals("本课程以图文、音频、视频与PPT介绍新时代党员干部的学习方法。\n", text(R.id.courseContentTv));
        // The required credit shows as " / 3.0学分". The leading space and slash are part of the
        // expected text.
        assertEquals(" / 3.0学分", text(R.id.videoNeedTV));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.showAllCommentTv).getVisibility());

        // Committing with the comment box still empty must only show the "empty comment" toast and
        // post nothing.
        activity.findViewById(R.id.commentCommit_Tv).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // The nanoTime suffix makes every run's comment unique. That way the waits below can't
        // match a comment left behind by an earlier run.
        String content = "富媒体评论" + System.nanoTime();
        ((EditText) activity.findViewById(R.id.comment_Et)).setText(content);
        activity.findViewById(R.id.commentCommit_Tv).performClick();
        RecyclerView comments = TestHelper.list(activity.findViewById(R.id.courseComment_Rv));
        // The new comment is expected to appear as the first row once the list reloads.
        TestHelper.waitFor(() -> comments.getChildCount() > 0
                && content.equals(((TextView) comments.getChildAt(0).findViewById(R.id.commentContentTv)).getText().toString()));
        View delete = comments.getChildAt(0).findViewById(R.id.commentDeleteTv);
        // The delete control must be visible on the user's own comment.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Deletion needs confirming through the positive button of the alert dialog that the click
        // opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHelper.waitFor(() -> "删除评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete, the first row must show some other comment, which proves the list
        // reloaded without the new one.
        TestHelper.waitFor(() -> !content.equals(((TextView) comments.getChildAt(0).findViewById(R.id.commentContentTv)).getText().toString()));

        activity.findViewById(R.id.examTV).performClick();
        // This intent is read from the application, not the activity, because the quiz activity
        // belongs to the exam detail module.
        Intent exam = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.module_examdetail.activity.InterClassTestDetailActivity", exam.getComponent().getClassName());
        // The course id goes in as an int but must reach the quiz as the string "3005".
        assertEquals("3005", exam.getStringExtra("COURSE_ID"));
        assertEquals("课堂测验", exam.getStringExtra("EXAM_TITLE"));
        // EXAM_INFO carries the quiz questions as a JSON array string, here 2 questions.
        assertEquals(2, new JSONArray(exam.getStringExtra("EXAM_INFO")).length());
        InterClassTestDetailActivity quiz = Robolectric.buildActivity(InterClassTestDetailActivity.class, exam).setup().get();
        // The main looper is run until idle so that the quiz finishes drawing its question views
        // before their text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("【单选题】   理论学习要联系什么?",
                TestHelper.texts(quiz.getWindow().getDecorView(), com.example.module_examdetail.R.id.tv_exam_questiontitle).get(0));

        activity.findViewById(R.id.showAllCommentTv).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseCommentActivity.class.getName(), all.getComponent().getClassName());
        // The full comment list receives the course id as an int extra named CourseId. The 0
        // default makes a missing extra fail the assertion.
        assertEquals(3005, all.getIntExtra("CourseId", 0));
    }

    @Test
    public void expiredSignShowsTheLoginDialog() throws Exception {
        // An invalid sign replaces the logged-in one before a second activity is built. Its
        // requests should then lead to the login dialog.
        User.getInstance().setSign("expired");
        Intent intent = TestHelper.route(ARouter.getInstance().build("/video/NewPlayCourseActivity").withInt("COURSE_ID", 3005));
        Robolectric.buildActivity(NewPlayCourseActivity.class, intent).setup();
        TestHelper.waitFor(() -> TestHelper.dialog(R.id.dialog_confirm_btn) != null);
        // Pressing confirm closes the dialog so it does not stay open after the test.
        TestHelper.dialog(R.id.dialog_confirm_btn).findViewById(R.id.dialog_confirm_btn).performClick();
    }

    @Test
    public void finishedVideoEarnsItsCredit() throws Exception {
        VideoControlView video = (VideoControlView) activity.findViewById(R.id.courseVCV);
        video.videoPauseBtn.performClick();
        // 61 s is one second past the 60000 ms duration set in setUp, so playback reaches its end
        // and the progress upload follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TestHelper.waitFor(() -> "视频进度上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the upload succeeds, the earned credit shows the course's full 3.0.
        assertEquals("3.0学分", text(R.id.videoAlreadyTV));
    }

    @Test
    public void readingThePptToItsLastImageEarnsItsCredit() throws Exception {
        activity.findViewById(R.id.ppt_detail).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The PPT images go to PhotoActivity as a serializable list. The same intent then builds
        // that activity.
        ArrayList<String> images = (ArrayList<String>) intent.getSerializableExtra("imagePath");
        assertEquals(3, images.size());
        assertEquals("http://www.course-portal.example/video/rich/3005/", intent.getStringExtra("URL"));
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        boolean readBefore = VideoTests.detail("3005").getJSONObject("More").getBoolean("PPTFlag");
        // IsPPtFlag mirrors the server's PPTFlag from before this run: 1 if already read, 0 if
        // not. The -1 default exposes a missing extra.
        assertEquals(readBefore ? 1 : 0, intent.getIntExtra("IsPPtFlag", -1));
        ((ViewPager) photos.findViewById(R.id.images_view)).setCurrentItem(2);
        assertEquals("3 / ", ((TextView) photos.findViewById(R.id.pageCount)).getText().toString());
        // The upload toast only appears when the PPT had not been read before, so the test passes
        // whether or not an earlier run already earned the credit.
        if (!readBefore) {
            TestHelper.waitFor(() -> "PPT进度上传成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("1.0学分", text(R.id.pptAlreadyTV));
        assertEquals(true, VideoTests.detail("3005").getJSONObject("More").getBoolean("PPTFlag"));
    }
}
