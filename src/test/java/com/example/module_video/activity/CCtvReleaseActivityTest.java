/*
 * Opens the series channel list through its ARouter path, waits for the two channel rows the
 * backend returns, checks the first row's name, and checks that tapping it starts
 * PlaySeriesVideoActivity with that channel's id.
 */
package com.example.module_video.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module_video.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CCtvReleaseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHelper.login();
    }

    @Test
    public void listsSeriesChannelsAndOpensOne() throws Exception {
        Intent intent = TestHelper.route(ARouter.getInstance().build("/video/CCtvReleaseActivity"));
        CCtvReleaseActivity activity = Robolectric.buildActivity(CCtvReleaseActivity.class, intent).setup().get();
        RecyclerView list = TestHelper.list(activity.findViewById(R.id.cctvErv));
        // Rows appear only after the asynchronous load, so the test waits for the count of
        // laid-out children instead of reading it at once.
        TestHelper.waitFor(() -> list.getChildCount() == 2);
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.tv_course_name);
        assertEquals("党史微课", name.getText().toString());
        list.getChildAt(0).performClick();
        Intent series = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaySeriesVideoActivity.class.getName(), series.getComponent().getClassName());
        // The channel id is read with getStringExtra; an id stored as an int extra would read back
        // as null and fail.
        assertEquals("41", series.getStringExtra("CHANNEL_ID"));
    }
}
