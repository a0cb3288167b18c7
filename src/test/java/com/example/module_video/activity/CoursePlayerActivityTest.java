/*
 * Drives CoursePlayerActivity under Robolectric with a logged-in user. Each test opens a course by
 * id and polls with TestHelper.waitFor until the asynchronous loading is done. It then works the
 * catalog, the evaluation dialog or the player, and checks both the screen and the server's stored
 * data through VideoTests.detail or a comment-list request. Playback time moves forward by idling
 * the main looper. A test that sets the ijk.duration system property relies on tearDown to clear
 * it, so it cannot carry into the next test.
 */
package com.example.module_video.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.app.TestHelper;
import com.example.module_video.R;
import com.example.module_video.VideoTests;
import com.example.module_video.ijkplayer.IjkVideoView_3;
import com.example.module_video.widget.MyRatingBar;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoursePlayerActivityTest {

    /**
     * Course requests are signed, so a login has to happen before each test builds the activity.
     */
    @Before
    public void setUp() throws Exception {
        TestHelper.login();
    }

    @After
    public void tearDown() {
        TestHelper.close();
        // Tests 1 and 3 set their own duration, and clearing it here keeps a short value from
        // reaching later tests.
        System.clearProperty("ijk.duration");
    }

    /**
     * Starts the activity with the course id under COURSE_ID and returns the running instance. The
     * cast selects the putExtra overload for CharSequence rather than the String one.
     */
    private static CoursePlayerActivity open(String courseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayerActivity.class)
                .putExtra("COURSE_ID", (CharSequence) courseId);
        return (CoursePlayerActivity) TestHelper.start(intent).get();
    }

    @Test
    public void finishedNodeIsUploadedAndTheNextOnePlaysFromTheCatalog() throws Exception {
        // 60000 pairs with the 61-second idle below, so the first node plays past its end.
        System.setProperty("ijk.duration", "60000");
        CoursePlayerActivity activity = open("3002");
        ListView catalog = (ListView) activity.findViewById(R.id.lv_course_catalog);
        // The catalog fills asynchronously, and course 3002 is expected to list exactly three
        // nodes.
        TestHelper.waitFor(() -> catalog != null && catalog.getChildCount() == 3);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.flg_tabs);
        assertEquals("目录", tabs.getTabAt(1).getText().toString());
        assertEquals("新时代基层治理（三节）", ((TextView) activity.findViewById(R.id.tv_course_name)).getText().toString());

        // Tapping row 0 (position 0, id 0) starts the first node.
        catalog.performItemClick(catalog.getChildAt(0), 0, 0);
        IjkVideoView_3 video = (IjkVideoView_3) activity.findViewById(R.id.video_view);
        TestHelper.waitFor(video::isPlaying);
        // Idling 61 seconds of main-looper time carries playback beyond the 60-second node, which
        // raises the next-chapter dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The dialog is found by its confirm button, and its text offers the next chapter.
        Dialog next = TestHelper.dialog(R.id.btn_confim);
        assertEquals("播放下一章", ((TextView) next.findViewById(R.id.dialog_content)).getText().toString());
        // The server's record for node 0 must show at least 59 of the 60 seconds, which proves the
        // watched time was uploaded.
        TestHelper.waitFor(() -> VideoTests.detail("3002").getJSONArray("NodeList").getJSONObject(0).getInt("Time") >= 59);

        // Confirming plays the next node. Playback resumes and row 1's title turns red, marking it
        // as the current node.
        next.findViewById(R.id.btn_confim).performClick();
        TestHelper.waitFor(() -> video.isPlaying()
                && ((TextView) catalog.getChildAt(1).findViewById(R.id.simple_player_stream_name)).getCurrentTextColor() == Color.RED);
    }

    @Test
    public void evaluationTabRefusesAnEmptyTextAndStoresTheRating() throws Exception {
        CoursePlayerActivity activity = open("3001");
        // The course name appearing shows that the detail has loaded before the tabs are touched.
        TestHelper.waitFor(() -> activity.findViewById(R.id.tv_course_name) != null);
        ((TabLayout) activity.findViewById(R.id.flg_tabs)).getTabAt(1).select();
        // The evaluation entry appears only after the tab switch completes, so its presence is
        // polled.
        TestHelper.waitFor(() -> activity.findViewById(R.id.layout_eva_course) != null);
        activity.findViewById(R.id.layout_eva_course).performClick();
        // This first submit has no text, so the activity must refuse it with the empty-content
        // toast.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_enter_course_eva).performClick();
        TestHelper.waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh dialog is opened for the real submission.
        activity.findViewById(R.id.layout_eva_course).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((MyRatingBar) dialog.findViewById(R.id.course_eva)).getChildAt(2).performClick();
        // The third star (child index 2) gives a rating of 3, labelled 良好. The stored Score is
        // checked below.
        assertEquals("良好", ((TextView) dialog.findViewById(R.id.tv_eva_string)).getText().toString());
        // nanoTime makes the text unique, so the newest server comment can be matched to this run.
        String content = "课程评价" + System.nanoTime();
        ((EditText) dialog.findViewById(R.id.et_course_eva_content)).setText(content);
        dialog.findViewById(R.id.btn_enter_course_eva).performClick();
        TestHelper.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the first entry of a one-row page. It must be the comment just posted, with Score
        // 3.
        JSONObject newest = TestHelper.post("http://www.study-portal.example/api/mobile/getCourseCommentList",
                "courseId", "3001", "Rows", "1").getJSONObject("Data").getJSONArray("List").getJSONObject(0);
        assertEquals(content, newest.getString("Content"));
        assertEquals(3, newest.getInt("Score"));

        // A new dialog starts again at the 极佳 (5) its label shows, not at the last rating chosen.
        activity.findViewById(R.id.layout_eva_course).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // This comment is sent without touching the stars, so its score is the dialog's starting
        // rating.
        String second = "课程评价" + System.nanoTime();
        ((EditText) dialog.findViewById(R.id.et_course_eva_content)).setText(second);
        dialog.findViewById(R.id.btn_enter_course_eva).performClick();
        // A one-element array lets the lambda pass out the last fetched comment, because a lambda
        // cannot assign a local variable.
        JSONObject[] latest = new JSONObject[1];
        // The request repeats until the newest comment is the second one, because submitting
        // completes asynchronously.
        TestHelper.waitFor(() -> second.equals((latest[0] = TestHelper.post("http://www.study-portal.example/api/mobile/getCourseCommentList",
                "courseId", "3001", "Rows", "1").getJSONObject("Data").getJSONArray("List").getJSONObject(0)).getString("Content")));
        assertEquals(5, latest[0].getInt("Score"));
    }

    @Test
    public void mp4ResumesAtTheStoredLocation() throws Exception {
        // A long duration keeps the stored resume point inside the video.
        System.setProperty("ijk.duration", "36000000");
        int lastLocation = VideoTests.detail("3001").getInt("LastLocation");
        // The list is taken before opening, so it includes the requests the activity makes.
        List<HttpUrl> sent = TestHelper.sent();
        CoursePlayerActivity activity = open("3001");
        IjkVideoView_3 video = (IjkVideoView_3) activity.findViewById(R.id.video_view);
        TestHelper.waitFor(video::isPlaying);
        // getCurrentPosition is in milliseconds, and dividing by 1000 compares whole seconds with
        // LastLocation.
        assertEquals(lastLocation, video.getCurrentPosition() / 1000);
        // The course's requests carry the sign, so they go over https.
        assertTrue(sent.toString(), sent.stream().anyMatch(url -> url.isHttps() && url.encodedPath().equals("/api/mobile/GetCourseDetail")));
    }

    @Test
    public void aCourseThatCannotBeLoadedIsToldAndTheWaitEnds() throws Exception {
        // Cutting off the detail endpoint makes the course load fail.
        TestHelper.cutOff("/GetCourseDetail");
        open("3001");
        TestHelper.waitFor(() -> "获取课程信息失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the latest dialog must no longer be showing, so the wait does not stay
        // open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
