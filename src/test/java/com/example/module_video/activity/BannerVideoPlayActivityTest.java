/*
 * Plays the banner video through to its end. The intent is built from the ARouter path with a URL
 * extra through TestHelper.route. Once playback has started, the main looper is moved on 61
 * seconds, after which the player must have stopped and show its play image again.
 */
package com.example.module_video.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module_video.R;
import com.example.module_video.ijkplayer.VideoControlView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerVideoPlayActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHelper.login();
    }

    @Test
    public void playsTheBannerVideoToItsEnd() throws Exception {
        Intent intent = TestHelper.route(ARouter.getInstance().build("/video/BannerVideoPlayActivity")
                .withString("URL", "http://www.course-portal.example/video/media/sample.mp4"));
        BannerVideoPlayActivity activity = Robolectric.buildActivity(BannerVideoPlayActivity.class, intent).setup().get();
        VideoControlView video = (VideoControlView) activity.findViewById(R.id.bannerVideoView);
        // Playback starts asynchronously, so the test waits for it before moving time on.
        TestHelper.waitFor(video.videoView::isPlaying);
        // idleFor moves the fake clock forward 61 seconds and runs every task due in that span,
        // with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(video.videoView.isPlaying());
        assertEquals(View.VISIBLE, video.videoPlayImg.getVisibility());
    }
}
