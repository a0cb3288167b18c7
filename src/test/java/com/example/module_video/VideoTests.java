/*
 * Shared helpers for the video tests that go through the backend and the download code. detail and
 * course fetch a course as GetCourseDetail returns it, noDownloads clears every download store,
 * and pressDownload, downloaded and recorded create downloads either through the detail tab or by
 * writing the databases directly. state and file read a download back by the key the download code
 * uses: the course name followed by a node id, or followed by the course name again for a
 * single-file course. Tests call noDownloads in setup before the others, because these stores are
 * static or on disk and outlive a single test.
 */
package com.example.module_video;

import android.os.Bundle;

import com.example.module.common.bean.User;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.db.DownCourseIndoDao;
import com.example.module_video.db.DownFileDao;
import com.example.module_video.downmanager.DownFileInfo;
import com.example.module_video.downmanager.DownInfoList;
import com.example.module_video.downmanager.DownManager;
import com.example.module_video.downmanager.Filehelper;
import com.example.module_video.fragment.CourseDetailFragment;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

import java.io.File;
import java.util.Collections;

import static com.example.app.TestHelper.host;
import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.post;
import static com.example.app.TestHelper.waitFor;

/** The video area's course detail as the backend has it, and its downloads: a fresh start, a download, its state. */
public class VideoTests {

    /** The backend's GetCourseDetail Data for the signed-in user. */
    public static JSONObject detail(String courseId) throws Exception {
        // Sends the course id as the Id field and keeps only the Data object of the reply.
        return post("http://www.study-portal.example/api/mobile/GetCourseDetail", "Id", courseId).getJSONObject("Data");
    }

    /** Signs in as the student, with no downloads in memory, on disk or in the user's database, as in a new process. */
    public static void noDownloads() throws Exception {
        login();
        // xUtils is set up against this test's application, which is a new instance for each
        // Robolectric test.
        x.Ext.init(RuntimeEnvironment.getApplication());
        // the download manager outlives a test's app: made again for this one
        ReflectionHelpers.setField(DownManager.getInstance(), "downFileDao", new DownFileDao());
        // Adapters left from an earlier test's screens are dropped, so download updates don't go
        // to views that no longer exist.
        DownManager.getInstance().setAdapter(null);
        DownManager.getInstance().setDownCourseAdapter(null);
        // Both static maps hold the in-memory download state that state() reads; clearing them
        // hides earlier downloads.
        DownInfoList.downMap.clear();
        DownInfoList.downloadInfoMap.clear();
        // Removes every file under the download root, so file() checks start from nothing on disk.
        Filehelper.getInstance().deleteAllFiles(new File(Constants.downrootPath));
    }

    /** The course as GetCourseDetail gives it. */
    public static CourseInfo course(String id) throws Exception {
        // The Data JSON is turned back into text and parsed into a CourseInfo.
        return JsonUitl.stringToObject(detail(id).toString(), CourseInfo.class);
    }

    /** Presses "download" on the course's detail tab (CourseDetailFragment, as CoursePlayerActivity shows it). */
    public static void pressDownload(CourseInfo info) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("courseInfo", info);
        fragment.setArguments(args);
        // host attaches the fragment, so getView() returns its view and the download button can be
        // clicked.
        host(fragment);
        fragment.getView().findViewById(R.id.download).performClick();
    }

    /** Downloads the course from its detail tab and waits for all its files. */
    public static CourseInfo downloaded(String id) throws Exception {
        final CourseInfo info = course(id);
        pressDownload(info);
        waitFor(() -> {
            // A course without nodes is a single file keyed by its own name; otherwise every node
            // must reach STATE_FINISH, and a node not yet in the map reads 0 and keeps the wait
            // going.
            if (info.getNodeList() == null || info.getNodeList().isEmpty()) {
                return state(info, info.getCourseName()) == DownManager.STATE_FINISH;
            }
            for (NodeBean node : info.getNodeList()) {
                if (state(info, node.getNodeId()) != DownManager.STATE_FINISH) {
                    return false;
                }
            }
            return true;
        });
        return info;
    }

    /**
     * Records a single-file course as the detail tab and DownManager do, its file in the given state and nothing on
     * disk yet (as after the app was closed during a download, or a pause).
     */
    public static CourseInfo recorded(String id, int state) throws Exception {
        CourseInfo info = course(id);
        // The extension is set before the records are written, matching the ".mp4" name that
        // file() builds.
        info.setExtensionName("mp4");
        // The file is named after the course, and its second argument is left null.
        DownFileInfo file = new DownFileInfo(info.getCourseName(), null, "http://www.course-host.example/" + info.getOnlineUrl());
        file.setState(state);
        String user = User.getInstance().getUsername();
        // The key is the course name twice, the name-plus-downName form that state() and the
        // delete tests look up, e.g. course "A" gives "AA".
        new DownFileDao().addDownFileInfo(user, info.getCourseName(), info.getCourseName() + info.getCourseName(), file);
        new DownCourseIndoDao().insertDownCoureseInfo(user, id, info, Collections.singletonList(file));
        return info;
    }

    /** The live state of one file of the course (downName = node id, or the course name for a single file). */
    public static int state(CourseInfo info, String downName) {
        // A file that is not yet in downMap reports 0 instead of throwing.
        DownFileInfo file = DownInfoList.downMap.get(info.getCourseName() + downName);
        return file == null ? 0 : file.getState();
    }

    /** Where the file of the course is saved. */
    public static File file(CourseInfo info, String downName) {
        // The course folder is built by plain string joining with downrootPath, and each file is
        // downName plus ".mp4".
        return new File(Constants.downrootPath + info.getCourseName(), downName + ".mp4");
    }
}
