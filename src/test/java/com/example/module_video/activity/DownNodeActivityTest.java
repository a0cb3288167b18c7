/*
 * Tests the per-file download screen of one course, reached as a user reaches it.
 * DownloadActivityTest.open builds the download list, its first row is tapped, and
 * DownNodeActivity is built from the intent that tap started. Each test starts from noDownloads
 * and then either runs a real download with VideoTests.downloaded or writes an unfinished record
 * with VideoTests.recorded, so the screen reads its state from the databases and the in-memory
 * maps. Rows are checked by title, percent text, progress bar and the resource id of the button's
 * bitmap.
 */
package com.example.module_video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.app.TestHelper;
import com.example.module_video.VideoTests;
import com.example.module_video.R;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.downmanager.DownManager;
import com.example.module_video.ijkplayer.VideoControlView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownNodeActivityTest {

    @Before
    public void setUp() throws Exception {
        VideoTests.noDownloads();
    }

    /** Opens the course's files from its row in the download list. */
    private static DownNodeActivity open() throws Exception {
        DownloadActivity list = DownloadActivityTest.open();
        TestHelper.row(list.findViewById(R.id.download_rlv), 0).findViewById(R.id.download_content).performClick();
        // The intent started by the row tap is reused, so the screen gets the same extras as it
        // would in the app.
        return Robolectric.buildActivity(DownNodeActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static View row(DownNodeActivity a, int i) throws Exception {
        return TestHelper.row((RecyclerView) a.findViewById(R.id.downNode_recycleview), i);
    }

    /**
     * Reads the resource id behind the row button's picture, which tells the finished, pause and
     * other icons apart.
     */
    private static int icon(View row) {
        // the bitmap keeps its resource id also when the drawable comes from the resource cache
        return shadowOf(((BitmapDrawable) ((ImageView) row.findViewById(R.id.downnode_bt)).getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void showsEachFileWithItsProgress() throws Exception {
        CourseInfo info = VideoTests.downloaded("3002");
        DownNodeActivity a = open();
        // Course 3002 has three rows, each checked against the node at the same index of NodeList.
        for (int i = 0; i < 3; i++) {
            View row = row(a, i);
            assertEquals(info.getNodeList().get(i).getNodeName(), ((TextView) row.findViewById(R.id.downnode_title)).getText().toString());
            assertEquals("100%", ((TextView) row.findViewById(R.id.downnode_progress)).getText().toString());
            assertEquals(100, ((ProgressBar) row.findViewById(R.id.downnode_progressbar)).getProgress());
            assertEquals(R.mipmap.download_finish, icon(row));
            // A finished file's button is disabled, so tapping it does nothing.
            assertFalse(row.findViewById(R.id.downnode_bt).isEnabled());
        }
        // With every file finished, the start-all/pause-all toggle is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.downnode_all).getVisibility());
    }

    @Test
    public void rowPausesAndAllStartResumes() throws Exception {
        // The record says downloading while nothing is on disk, so the row shows the pause icon
        // and the toggle offers to pause all.
        final CourseInfo info = VideoTests.recorded("3001", DownManager.STATE_DOWNLOADING);
        DownNodeActivity a = open();
        TextView all = a.findViewById(R.id.downnode_all);
        assertEquals("全部暂停", all.getText().toString());
        assertEquals(R.mipmap.download_pause, icon(row(a, 0)));

        row(a, 0).findViewById(R.id.downnode_bt).performClick();
        // The pause is checked at once with no wait, and the toggle text must have flipped to
        // start all.
        assertEquals(DownManager.STATE_PAUSE, VideoTests.state(info, info.getCourseName()));
        assertEquals("全部开始", all.getText().toString());

        all.performClick();
        // Starting all resumes the file from nothing on disk; once it reaches STATE_FINISH, the
        // file must exist at the path file() builds.
        TestHelper.waitFor(() -> VideoTests.state(info, info.getCourseName()) == DownManager.STATE_FINISH);
        assertTrue(VideoTests.file(info, info.getCourseName()).exists());
        assertEquals(R.mipmap.download_finish, icon(row(a, 0)));
        assertFalse(row(a, 0).findViewById(R.id.downnode_bt).isEnabled());
    }

    @Test
    public void rowPlaysTheDownloadedFileOffline() throws Exception {
        CourseInfo info = VideoTests.downloaded("3001");
        DownNodeActivity a = open();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device offline before the tap, so playback has to
        // use the local file.
        shadowOf(cm).setActiveNetworkInfo(null);

        row(a, 0).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // NODEPOSITION is the tapped row's index; it defaults to -1 here, so a missing extra fails
        // the check.
        assertEquals(0, play.getIntExtra("NODEPOSITION", -1));
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        VideoControlView video = player.findViewById(R.id.common_videoView);
        // VideoUrl is private and read by reflection; both sides are wrapped in File so that only
        // the normalised paths are compared.
        assertEquals(VideoTests.file(info, info.getCourseName()).getPath(),
                new File((String) ReflectionHelpers.getField(video, "VideoUrl")).getPath());
    }
}
