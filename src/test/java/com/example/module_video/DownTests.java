package com.example.module_video;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.app.TestHelper;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module.common.bean.User;
import com.example.module_video.db.BaseDBHelper;
import com.example.module_video.db.DownCourseIndoDao;
import com.example.module_video.db.DownFileDao;
import com.example.module_video.downmanager.DownFileInfo;
import com.example.module_video.downmanager.DownInfoList;
import com.example.module_video.downmanager.DownManager;
import com.example.module_video.downmanager.Filehelper;
import com.example.module_video.fragment.CourseDetailFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the download tests share: a fresh start, a course from the backend, its download from the detail tab. */
public class DownTests {

    /** Signs in as the student, with no downloads in memory, on disk or in the user's database, as in a new process. */
    public static void fresh() throws Exception {
        TestHelper.login("student", "123456");
        x.Ext.init(RuntimeEnvironment.getApplication());
        // the singletons outlive a test's app: made again for this one
        BaseDBHelper.clearInstance();
        ReflectionHelpers.setField(DownManager.getInstance(), "downFileDao", new DownFileDao());
        DownManager.getInstance().setAdapter(null);
        DownManager.getInstance().setDownCourseAdapter(null);
        DownInfoList.downMap.clear();
        DownInfoList.downloadInfoMap.clear();
        Filehelper.getInstance().deleteAllFiles(new File(Constants.downrootPath));
    }

    /** The course as GetCourseDetail gives it. */
    public static CourseInfo course(String id) throws Exception {
        return JsonUitl.stringToObject(VideoTests.detail(id).toString(), CourseInfo.class);
    }

    /** Presses "download" on the course's detail tab (CourseDetailFragment, as CoursePlayerActivity shows it). */
    public static View pressDownload(CourseInfo info) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("courseInfo", info);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View button = fragment.getView().findViewById(R.id.download);
        button.performClick();
        return button;
    }

    /** Downloads the course from its detail tab and waits for all its files. */
    public static CourseInfo downloaded(String id) throws Exception {
        final CourseInfo info = course(id);
        pressDownload(info);
        waitFor(() -> {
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
        info.setExtensionName("mp4");
        DownFileInfo file = new DownFileInfo(info.getCourseName(), null, "http://www.course-host.example/" + info.getOnlineUrl());
        file.setState(state);
        String user = User.getInstance().getUsername();
        new DownFileDao().addDownFileInfo(user, info.getCourseName(), info.getCourseName() + info.getCourseName(), file);
        new DownCourseIndoDao().insertDownCoureseInfo(user, id, info, Collections.singletonList(file));
        return info;
    }

    /** The live state of one file of the course (downName = node id, or the course name for a single file). */
    public static int state(CourseInfo info, String downName) {
        DownFileInfo file = DownInfoList.downMap.get(info.getCourseName() + downName);
        return file == null ? 0 : file.getState();
    }

    /** Where the file of the course is saved. */
    public static File file(CourseInfo info, String downName) {
        return new File(Constants.downrootPath + info.getCourseName(), downName + ".mp4");
    }

    /** Row i of the list, bound. */
    public static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Runs the main looper, moving its clock on (retries are posted delayed), until the condition holds; 15 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
