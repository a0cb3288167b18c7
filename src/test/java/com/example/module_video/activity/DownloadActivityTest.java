/*
 * Tests the offline download list against real downloads and hand-written records. open routes
 * through ARouter as the app's entry does and builds the activity from the intent that was
 * started, and DownNodeActivityTest reuses it. Each test starts from VideoTests.noDownloads, then
 * checks what a row shows, that an empty list shows the no-data picture, and that swipe deletes,
 * cancelled deletes and edit-mode deletes remove exactly the chosen courses. Those checks cover
 * the three DAOs, the in-memory map, the disk and the adapter. Delete prompts are answered by
 * clicking btn_confim or btn_cancel inside the latest dialog's window.
 */
package com.example.module_video.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module.common.bean.User;
import com.example.module_video.VideoTests;
import com.example.module_video.R;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.db.DownCourseIndoDao;
import com.example.module_video.db.DownFileDao;
import com.example.module_video.db.DownFinishCourseDao;
import com.example.module_video.downmanager.DownInfoList;
import com.example.module_video.downmanager.DownManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.example.app.TestHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    @Before
    public void setUp() throws Exception {
        VideoTests.noDownloads();
    }

    /** Opens the download list as the me tab's "离线练习" entry does. */
    public static DownloadActivity open() throws Exception {
        // Navigating with the application as context starts the activity with no calling activity,
        // and TestHelper.started() hands back that intent.
        ARouter.getInstance().build("/video/DownloadActivity").navigation(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(DownloadActivity.class, TestHelper.started()).setup().get();
    }

    private static RecyclerView list(DownloadActivity a) {
        return a.findViewById(R.id.download_rlv);
    }

    private static void confirm() {
        // The confirm button is found by id in the dialog window's view tree.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getWindow().findViewById(R.id.btn_confim).performClick();
    }

    @Test
    public void meTabEntryListsTheDownloadedCourseAndOpensItsFiles() throws Exception {
        CourseInfo info = VideoTests.downloaded("3001");
        DownloadActivity a = open();
        View row = TestHelper.row(list(a), 0);
        assertEquals(info.getCourseName(), text(row, R.id.down_title));
        // A finished single-file course shows the finished label instead of a file count, shows
        // MP4 as its type, and hides the state icon.
        assertEquals("下载完成", text(row, R.id.down_fileNum));
        assertEquals("MP4", text(row, R.id.download_imagetype));
        assertEquals(View.GONE, row.findViewById(R.id.down_state).getVisibility());
        // Once the download ends, the finished-course table must also hold the course.
        assertTrue(new DownFinishCourseDao().findFinishCourse("3001"));

        row.findViewById(R.id.download_content).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DownNodeActivity.class.getName(), next.getComponent().getClassName());
        // The course is passed as the serializable CourseListInfo extra.
        assertEquals("3001", ((CourseInfo) next.getSerializableExtra("CourseListInfo")).getCourseId());
    }

    @Test
    public void unfinishedCoursesShowTheirDownloadState() throws Exception {
        // Two single-file courses are recorded in different states, and the test expects rows in
        // this order: 3001 downloading, then 3104 paused.
        VideoTests.recorded("3001", DownManager.STATE_DOWNLOADING);
        VideoTests.recorded("3104", DownManager.STATE_PAUSE);
        DownloadActivity a = open();
        int[] icons = {R.mipmap.state_downing, R.mipmap.state_pause};
        for (int i = 0; i < 2; i++) {
            View row = TestHelper.row(list(a), i);
            // Nothing is on disk for either course, so each reads 0 of its 1 file.
            assertEquals("已下载: 0/1", text(row, R.id.down_fileNum));
            ImageView state = row.findViewById(R.id.down_state);
            assertEquals(View.VISIBLE, state.getVisibility());
            // The bitmap's resource id tells the downloading icon from the paused one.
            assertEquals(icons[i], shadowOf(((BitmapDrawable) state.getDrawable()).getBitmap()).getCreatedFromResId());
        }
    }

    @Test
    public void noDownloadsShowTheEmptyPicture() throws Exception {
        DownloadActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.download_nodata).getVisibility());
        // With nothing downloaded, the edit button is hidden as well.
        assertEquals(View.GONE, a.findViewById(R.id.down_edit).getVisibility());
    }

    @Test
    public void swipeDeleteRemovesThatCourseOnly() throws Exception {
        CourseInfo mp4 = VideoTests.downloaded("3001");
        CourseInfo nodes = VideoTests.downloaded("3002");
        DownloadActivity a = open();
        // Row 0 is the first course downloaded, 3001, so only its data should be removed.
        TestHelper.row(list(a), 0).findViewById(R.id.download_del).performClick();
        confirm();

        // 3001 must be gone from the course table, the file table under its name-plus-name key,
        // the finished table, the in-memory map, and the disk, folder included.
        assertNull(new DownCourseIndoDao().findCourseInfo("3001"));
        assertNull(new DownFileDao().findDownFileInfo(mp4.getCourseName() + mp4.getCourseName()));
        assertFalse(new DownFinishCourseDao().findFinishCourse("3001"));
        assertFalse(DownInfoList.downMap.containsKey(mp4.getCourseName() + mp4.getCourseName()));
        assertFalse(VideoTests.file(mp4, mp4.getCourseName()).getParentFile().exists());

        // 3002 must stay whole: its course record, its finished mark and its node file n1.
        assertNotNull(new DownCourseIndoDao().findCourseInfo("3002"));
        assertTrue(new DownFinishCourseDao().findFinishCourse("3002"));
        assertTrue(VideoTests.file(nodes, "n1").exists());
        // The adapter drops only the deleted row.
        assertEquals(1, list(a).getAdapter().getItemCount());
    }

    @Test
    public void cancelledSwipeDeleteKeepsThatCourse() throws Exception {
        VideoTests.downloaded("3001");
        VideoTests.downloaded("3002");
        DownloadActivity a = open();
        TestHelper.row(list(a), 0).findViewById(R.id.download_del).performClick();
        // After cancelling, the main looper is idled so the dismissal completes before the next
        // delete starts.
        ShadowAlertDialog.getLatestDialog().getWindow().findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting row 1 (3002) after the cancel shows that the cancelled course was kept and that
        // the confirm acts on the chosen row.
        TestHelper.row(list(a), 1).findViewById(R.id.download_del).performClick();
        confirm();

        assertNotNull(new DownCourseIndoDao().findCourseInfo("3001"));
        assertNull(new DownCourseIndoDao().findCourseInfo("3002"));
        assertEquals(1, list(a).getAdapter().getItemCount());
    }

    @Test
    public void editModeDeletesAllSelectedCourses() throws Exception {
        CourseInfo mp4 = VideoTests.downloaded("3001");
        CourseInfo nodes = VideoTests.downloaded("3002");
        DownloadActivity a = open();
        a.findViewById(R.id.down_edit).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.download_delLayout).getVisibility());
        // Select all followed by delete acts on every course at once.
        a.findViewById(R.id.download_allselect).performClick();
        a.findViewById(R.id.download_delete).performClick();
        confirm();

        // Both the course records and the file records of the signed-in user must be empty, both
        // course folders gone, the adapter empty and the edit bar hidden again.
        assertEquals(0, new DownCourseIndoDao().findCourseList(User.getInstance().getUsername()).size());
        assertTrue(new DownFileDao().findDownFileInfoList(User.getInstance().getUsername()).isEmpty());
        assertFalse(VideoTests.file(mp4, mp4.getCourseName()).getParentFile().exists());
        assertFalse(VideoTests.file(nodes, "n1").getParentFile().exists());
        assertEquals(0, list(a).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.download_delLayout).getVisibility());
    }
}
