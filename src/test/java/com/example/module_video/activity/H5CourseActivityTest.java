/*
 * Checks that the course web page opens in the in-app browser and that the time spent on it is
 * uploaded. The test opens the page by its route with a course id and URL, then confirms the
 * WebView loaded exactly that URL. It then moves the main looper clock forward and pauses the
 * activity. Finally it waits until the server's LastLocation for the course equals the seconds
 * that passed.
 */
package com.example.module_video.activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module_video.R;
import com.example.module_video.VideoTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5CourseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHelper.login();
    }

    @Test
    public void showsThePageAndUploadsTheTimeSpentOnIt() throws Exception {
        String url = "http://www.course-portal.example/video/h5/index.html";
        Intent intent = TestHelper.route(ARouter.getInstance().build("/video/H5CourseActivity")
                .withCharSequence("COURSE_ID", "3009").withCharSequence("COURSE_URL", url));
        ActivityController<H5CourseActivity> controller = Robolectric.buildActivity(H5CourseActivity.class, intent).setup();
        // The H5 activity must pass the intent's COURSE_URL to the WebView unchanged, because the
        // assertion compares the two strings exactly.
        assertEquals(url, shadowOf((WebView) controller.get().findViewById(R.id.h5WebView)).getLastLoadedUrl());
        // The main looper clock moves ahead by 3725 s (1 h 2 min 5 s). This is the time the
        // activity should count as spent on the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3725));
        // The upload happens on pause, so the activity has to be paused before the server value
        // can change.
        controller.pause();
        // LastLocation is in whole seconds, so it must equal the 3725 s the clock was moved
        // forward.
        TestHelper.waitFor(() -> VideoTests.detail("3009").getInt("LastLocation") == 3725);
    }
}
