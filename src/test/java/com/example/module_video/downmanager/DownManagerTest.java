/*
 * Exercises DownManager with five cases: a whole-course download from the detail tab, a per-node
 * download, pause and resume, a failing URL, and a file already on disk. Every test starts from
 * noDownloads, so no earlier download state carries over. Each result is checked three ways: the
 * DownFileInfo object's state and progress, the file length on disk against SAMPLE, and the rows
 * kept by DownFileDao and DownCourseIndoDao. DownInfoList.downloadInfoMap shows which downloads
 * are still held as running, and a download must be gone from it once it pauses, fails or is found
 * finished.
 */
package com.example.module_video.downmanager;

import com.example.app.TestHelper;
import com.example.module_video.VideoTests;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.db.DownCourseIndoDao;
import com.example.module_video.db.DownFileDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownManagerTest {

    /**
     * The video the server returns for these courses; a finished download must have exactly this
     * length.
     */
    private static final File SAMPLE = new File("stubs/server/files/video/media/sample.mp4");

    @Before
    public void setUp() throws Exception {
        VideoTests.noDownloads();
    }

    @Test
    public void detailTabDownloadsTheCourseFile() throws Exception {
        CourseInfo info = VideoTests.course("3001");
        VideoTests.pressDownload(info);
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
        // The download runs off the calling thread, so the test polls the state instead of
        // asserting right after the press.
        TestHelper.waitFor(() -> VideoTests.state(info, info.getCourseName()) == DownManager.STATE_FINISH);

        assertEquals(SAMPLE.length(), VideoTests.file(info, info.getCourseName()).length());
        assertNotNull(new DownCourseIndoDao().findCourseInfo("3001"));
        // Stored rows are keyed by the course name followed by the file name; for a whole-course
        // download both are the course name, so a course named "A" is stored under "AA".
        DownFileInfo stored = new DownFileDao().findDownFileInfo(info.getCourseName() + info.getCourseName());
        assertEquals(DownManager.STATE_FINISH, stored.getState());
        assertEquals(100, stored.getProgress());
    }

    @Test
    public void detailTabDownloadsEveryNodeOfACourse() throws Exception {
        CourseInfo info = VideoTests.downloaded("3002");
        // Course 3002 has three nodes; each is saved to a file named by its node id, and the
        // course-info DAO keeps one row per node.
        assertEquals(3, info.getNodeList().size());
        for (NodeBean node : info.getNodeList()) {
            assertEquals(SAMPLE.length(), VideoTests.file(info, node.getNodeId()).length());
        }
        assertEquals(3, new DownCourseIndoDao().findCourseInfoList("3002").size());
    }

    @Test
    public void pauseStopsTheDownloadAndDownloadAgainFinishesIt() throws Exception {
        CourseInfo info = VideoTests.course("3001");
        final DownFileInfo file = new DownFileInfo(info.getCourseName(), null, "http://www.course-host.example/" + info.getOnlineUrl());
        DownManager.getInstance().download(file);
        // Pausing at once stops the download before any file is written and removes it from the
        // running map. The stored row keeps STATE_PAUSE, so the same object can be started again
        // below.
        DownManager.getInstance().pause(file);
        TestHelper.waitFor(() -> file.getState() == DownManager.STATE_PAUSE);
        assertFalse(VideoTests.file(info, info.getCourseName()).exists());
        assertFalse(DownInfoList.downloadInfoMap.containsKey(info.getCourseName() + info.getCourseName()));
        assertEquals(DownManager.STATE_PAUSE, new DownFileDao().findDownFileInfo(info.getCourseName() + info.getCourseName()).getState());

        // Calling download again on the same paused DownFileInfo resumes it and runs it to
        // STATE_FINISH.
        DownManager.getInstance().download(file);
        TestHelper.waitFor(() -> file.getState() == DownManager.STATE_FINISH);
        assertEquals(SAMPLE.length(), VideoTests.file(info, info.getCourseName()).length());
    }

    @Test
    public void aFailedDownloadIsStoredAsPausedSoItCanBeStartedAgain() throws Exception {
        CourseInfo info = VideoTests.course("3001");
        // This URL has nothing behind it. A failure ends in STATE_PAUSE, both on the object and in
        // the stored row, rather than in a separate failed state, so the file can be started
        // again.
        final DownFileInfo file = new DownFileInfo(info.getCourseName(), null, "http://www.course-host.example/missing.mp4");
        DownManager.getInstance().download(file);
        TestHelper.waitFor(() -> file.getState() == DownManager.STATE_PAUSE);
        assertEquals(DownManager.STATE_PAUSE, new DownFileDao().findDownFileInfo(info.getCourseName() + info.getCourseName()).getState());
        assertFalse(DownInfoList.downloadInfoMap.containsKey(info.getCourseName() + info.getCourseName()));
    }

    @Test
    public void aFileAlreadyOnDiskIsFinishedWithoutARequest() throws Exception {
        CourseInfo info = VideoTests.course("3001");
        File target = VideoTests.file(info, info.getCourseName());
        target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            // Ten zero bytes, far shorter than SAMPLE; a length of still 10 afterwards proves no
            // request overwrote the file.
            out.write(new byte[10]);
        }
        DownFileInfo file = new DownFileInfo(info.getCourseName(), null, "http://www.course-host.example/" + info.getOnlineUrl());
        DownManager.getInstance().download(file);

        // No waitFor here: an existing target file is marked finished with progress 100 inside
        // download itself, without entering the running map.
        assertEquals(DownManager.STATE_FINISH, file.getState());
        assertEquals(100, file.getProgress());
        assertTrue(DownInfoList.downloadInfoMap.isEmpty());
        assertEquals(10, target.length());
        assertEquals(DownManager.STATE_FINISH, new DownFileDao().findDownFileInfo(info.getCourseName() + info.getCourseName()).getState());
    }
}
