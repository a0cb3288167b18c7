/*
 * Exercises PlayVideoActivity end to end. The open helper routes to the activity, accepts the
 * mobile-data prompt and waits for playback. Tests then check the resume position, quality
 * switching, rotation, evaluations, expired-sign handling, node completion and chapter questions.
 * The player helper returns the VideoControlView, which exposes the underlying video view and the
 * quality label. setUp logs in and sets a long ijk.duration, which node tests shorten before
 * opening, and tearDown clears it again. Time moves by idling the main looper, and server state is
 * read back through VideoTests.detail and comment-list requests.
 */
package com.example.module_video.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module.common.bean.User;
import com.example.module_video.R;
import com.example.module_video.VideoTests;
import com.example.module_video.ijkplayer.VideoControlView;
import com.example.module_video.widget.MyRatingBar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.example.app.TestHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHelper.login();
        // A long default keeps playback from ending in tests that do not expect it.
        System.setProperty("ijk.duration", "36000000");
    }

    @After
    public void tearDown() {
        TestHelper.close();
        System.clearProperty("ijk.duration");
    }

    /** Opens the course by its route, accepts the mobile-data warning and waits until it plays. */
    private ActivityController<PlayVideoActivity> open(String courseId) throws Exception {
        // COURSE_ID travels as a CharSequence in the route's extras.
        Intent intent = TestHelper.route(ARouter.getInstance().build("/video/PlayVideoActivity").withCharSequence("COURSE_ID", courseId));
        ActivityController<PlayVideoActivity> controller = TestHelper.start(intent);
        // Playback waits on this prompt, so the dialog must be visible before its positive button
        // is pressed.
        TestHelper.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHelper.waitFor(() -> player(controller.get()).videoView.isPlaying());
        return controller;
    }

    /**
     * Looks the view up on each call, so after a reopen it returns the new instance's view.
     */
    private static VideoControlView player(PlayVideoActivity activity) {
        return (VideoControlView) activity.findViewById(R.id.common_videoView);
    }

    @Test
    public void playsCourseAndResumesWhereThePauseUploadLeftIt() throws Exception {
        // Read before opening, because the activity should seek to this stored second.
        int lastLocation = VideoTests.detail("3001").getInt("LastLocation");
        ActivityController<PlayVideoActivity> first = open("3001");
        PlayVideoActivity activity = first.get();
        assertEquals("安全生产法律法规解读", text(activity.getWindow().getDecorView(), R.id.courseName));
        assertEquals("讲师: 王老师", text(activity.getWindow().getDecorView(), R.id.teacher));
        assertEquals(lastLocation, player(activity).videoView.getCurrentPosition() / 1000);

        // Fifteen seconds of playback come before the pause. The pause uploads the position, so
        // the server's LastLocation becomes the old value plus 15.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        first.pause();
        int expected = lastLocation + 15;
        // The upload is asynchronous, so the stored location is polled until it matches.
        TestHelper.waitFor(() -> VideoTests.detail("3001").getInt("LastLocation") == expected);
        // Destroying the first instance means the second open must take its start point from the
        // server.
        first.stop().destroy();

        PlayVideoActivity again = open("3001").get();
        assertEquals(expected, player(again).videoView.getCurrentPosition() / 1000);
        // The progress label shows the detail's BrowseScore string unchanged.
        assertEquals(VideoTests.detail("3001").getString("BrowseScore"), text(again.getWindow().getDecorView(), R.id.course_progress));
    }

    @Test
    public void switchesQualityAtTheSamePosition() throws Exception {
        PlayVideoActivity activity = open("3001").get();
        // After five seconds the position is recorded, so the switch can be compared against it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int before = player(activity).videoView.getCurrentPosition();
        player(activity).changeQualityTv.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView qualities = (ListView) popup.getContentView().findViewById(R.id.onVideoLv);
        // Position 1 selects 高清, as the toast and the label below confirm.
        qualities.performItemClick(null, 1, 1);
        assertEquals("正在切换高清模式...", ShadowToast.getTextOfLatestToast());
        assertEquals("高清", player(activity).changeQualityTv.getText().toString());
        TestHelper.waitFor(() -> player(activity).videoView.isPlaying());
        // The new stream must resume within 1000 ms of the old position.
        assertTrue(Math.abs(player(activity).videoView.getCurrentPosition() - before) < 1000);
    }

    @Test
    public void rotatingToLandscapeFillsTheScreenAndBackRestoresTheHeight() throws Exception {
        ActivityController<PlayVideoActivity> controller = open("3001");
        VideoControlView video = player(controller.get());
        // The portrait height is saved before rotating, so its return can be checked.
        int height = video.getHeight();
        // Copying the current configuration means only the orientation changes.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // In landscape the layout height becomes MATCH_PARENT, filling the screen.
        TestHelper.waitFor(() -> video.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT);
        Configuration portrait = new Configuration(landscape);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(portrait);
        // Back in portrait, the measured height must equal the saved value.
        TestHelper.waitFor(() -> video.getHeight() == height);
    }

    @Test
    public void writesAnEvaluationWithItsRatingAndRefusesAnEmptyOne() throws Exception {
        PlayVideoActivity activity = open("3001").get();
        // The first row of the evaluation list opens the writing dialog, and comments follow from
        // row 1.
        activity.findViewById(R.id.comment_column).performClick();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.evaluate_rcylv);
        TestHelper.waitFor(() -> list.getAdapter().getItemCount() >= 3 && list.getChildCount() >= 2);
        list.getChildAt(0).findViewById(R.id.comment_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View commit = dialog.findViewById(R.id.dialog_comment_commit);
        commit.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty submit is refused and leaves the dialog open for typing.
        assertTrue(dialog.isShowing());

        ((MyRatingBar) dialog.findViewById(R.id.dialog_comment_RatingBar)).getChildAt(3).performClick();
        // Child index 3 is the fourth star, labelled 推荐 and stored as Score 4.
        assertEquals("推荐", text(dialog.getWindow().getDecorView(), R.id.comment_recommend));
        String content = "评价" + System.nanoTime();
        ((EditText) dialog.findViewById(R.id.dialog_comment_et)).setText(content);
        commit.performClick();
        // Once the list reloads, the new comment appears at row 1, right after the entry row.
        TestHelper.waitFor(() -> list.getChildCount() > 1 && content.equals(text(list.getChildAt(1), R.id.comment_content)));

        // Page 1 with Rows 1 reads only the newest server entry.
        JSONObject newest = TestHelper.post("http://www.study-portal.example/api/mobile/getCourseCommentList",
                "courseId", "3001", "Page", "1", "Rows", "1").getJSONObject("Data").getJSONArray("List").getJSONObject(0);
        assertEquals(content, newest.getString("Content"));
        assertEquals(4, newest.getInt("Score"));

        // A new dialog starts again at the 极佳 (5) its label shows, not at the last rating chosen.
        list.getChildAt(0).findViewById(R.id.comment_layout).performClick();
        // The dialog opens again with no star chosen, so its label and the stored score should
        // show 5.
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("极佳", text(again.getWindow().getDecorView(), R.id.comment_recommend));
        String second = "评价" + System.nanoTime();
        ((EditText) again.findViewById(R.id.dialog_comment_et)).setText(second);
        again.findViewById(R.id.dialog_comment_commit).performClick();
        // A one-element array so the polling lambda can pass out the fetched comment.
        JSONObject[] latest = new JSONObject[1];
        TestHelper.waitFor(() -> second.equals((latest[0] = TestHelper.post("http://www.study-portal.example/api/mobile/getCourseCommentList",
                "courseId", "3001", "Page", "1", "Rows", "1").getJSONObject("Data").getJSONArray("List").getJSONObject(0)).getString("Content")));
        assertEquals(5, latest[0].getInt("Score"));
    }

    @Test
    public void unknownSignShowsTheLoginDialog() throws Exception {
        // An unrecognised sign must lead to the dialog with a confirm button, found below by that
        // button.
        User.getInstance().setSign("expired");
        Intent intent = TestHelper.route(ARouter.getInstance().build("/video/PlayVideoActivity").withCharSequence("COURSE_ID", "3001"));
        TestHelper.start(intent);
        TestHelper.waitFor(() -> TestHelper.dialog(R.id.btn_confim) != null);
    }

    @Test
    public void finishedNodeIsMarkedAndTheNextNodePlays() throws Exception {
        // 60000 pairs with the 61-second idle below, which runs node 0 past its end.
        System.setProperty("ijk.duration", "60000");
        PlayVideoActivity activity = open("3002").get();
        activity.findViewById(R.id.nodeview_column).performClick();
        ListView nodes = (ListView) activity.findViewById(R.id.node_list);
        // Course 3002 lists three nodes.
        TestHelper.waitFor(() -> nodes.getChildCount() == 3);
        nodes.performItemClick(nodes.getChildAt(0), 0, 0);
        TestHelper.waitFor(() -> player(activity).videoView.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Dialog next = TestHelper.dialog(R.id.btn_confim);
        assertEquals("播放下一章节", text(next.getWindow().getDecorView(), R.id.dialog_content));
        // Node 0 is marked 已看 (watched) by the time the next-node dialog shows.
        assertEquals("已看", text(nodes.getChildAt(0), R.id.tv_node_status));
        next.findViewById(R.id.btn_confim).performClick();
        TestHelper.waitFor(() -> player(activity).videoView.isPlaying());
        // The current node's title uses the colorPrimaryRed resource colour.
        int red = activity.getResources().getColor(R.color.colorPrimaryRed);
        TestHelper.waitFor(() -> ((TextView) nodes.getChildAt(1).findViewById(R.id.simple_player_stream_name)).getCurrentTextColor() == red);

        // The server stores Status C for node 0 once its completion is uploaded.
        TestHelper.waitFor(() -> "C".equals(VideoTests.detail("3002").getJSONArray("NodeList").getJSONObject(0).getString("Status")));
    }

    @Test
    public void passingAChapterEndAsksItsQuestionUntilAnsweredRight() throws Exception {
        // 180000 is longer than the 61-second idle, so the chapter end is reached while the video
        // is still running.
        System.setProperty("ijk.duration", "180000");
        PlayVideoActivity activity = open("3003").get();
        activity.findViewById(R.id.nodeview_column).performClick();
        View web = player(activity).findViewById(R.id.pptWebView);
        // Robolectric's WebView loads nothing, so the page-finished callback is called directly.
        shadowOf((android.webkit.WebView) web).getWebViewClient().onPageFinished((android.webkit.WebView) web, "page");
        ListView nodes = (ListView) activity.findViewById(R.id.node_list);
        TestHelper.waitFor(() -> nodes.getChildCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Passing the chapter end raises the question dialog, and the video must be paused while
        // it shows.
        TestHelper.waitFor(() -> TestHelper.dialog(R.id.question_title) != null);
        Dialog quiz = TestHelper.dialog(R.id.question_title);
        assertEquals("本课程的主题是什么?", text(quiz.getWindow().getDecorView(), R.id.question_title));
        assertTrue(!player(activity).videoView.isPlaying());

        // Option B is wrong. The toast asks for another choice, the correct answer becomes visible
        // and the dialog stays open.
        quiz.findViewById(R.id.question_optionB).performClick();
        quiz.findViewById(R.id.question_confirmBtn).performClick();
        assertEquals("答案错误，请重新选择！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.trueAnswerTv).getVisibility());
        // Option A is right. The dialog closes, playback continues and node 0 is marked watched.
        quiz.findViewById(R.id.question_optionA).performClick();
        quiz.findViewById(R.id.question_confirmBtn).performClick();
        assertEquals("答案正确！", ShadowToast.getTextOfLatestToast());
        assertTrue(!quiz.isShowing());
        assertTrue(player(activity).videoView.isPlaying());
        assertEquals("已看", text(nodes.getChildAt(0), R.id.tv_node_status));
    }
}
