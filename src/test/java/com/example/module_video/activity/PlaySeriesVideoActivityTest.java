/*
 * Checks that a video series plays its courses one after another. Each time playback starts, a
 * mobile-data warning appears and must be accepted, so acceptMobileData runs after every action
 * that starts a video. The duration property makes each course 120 s long. Moving the clock past
 * that should bring up the dialog that moves to the next course.
 */
package com.example.module_video.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.app.TestHelper;
import com.example.module_video.R;
import com.example.module_video.bean.NodeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaySeriesVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHelper.login();
        // 120000 ms makes each course 120 s long for any player built after this line. tearDown
        // clears the property.
        System.setProperty("ijk.duration", "120000");
    }

    @After
    public void tearDown() {
        TestHelper.close();
        System.clearProperty("ijk.duration");
    }

    /**
     * Waits until an alert dialog is actually showing, not just created, then presses its positive
     * button so playback continues on mobile data.
     */
    private static void acceptMobileData() throws Exception {
        TestHelper.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void playsTheSeriesOneCourseAfterAnother() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaySeriesVideoActivity.class).putExtra("CHANNEL_ID", "41");
        PlaySeriesVideoActivity activity = (PlaySeriesVideoActivity) TestHelper.start(intent).get();
        ListView rows = (ListView) activity.findViewById(R.id.node_list);
        // Three courses are expected in the series list before anything else is checked.
        TestHelper.waitFor(() -> rows.getAdapter().getCount() == 3);
        acceptMobileData();
        TextView name = (TextView) activity.findViewById(R.id.courseName);
        TestHelper.waitFor(() -> name.length() > 0);
        String first = ((NodeBean) rows.getAdapter().getItem(0)).getNodeName();
        // The series may open on a course other than the first. In that case the first row is
        // clicked, its warning is accepted, and the test waits for its name, so the next step
        // always starts from course 1.
        if (!first.equals(name.getText().toString())) {
            rows.performItemClick(null, 0, 0);
            acceptMobileData();
            TestHelper.waitFor(() -> first.equals(name.getText().toString()));
        }

        // 121 s is one second past the 120 s course length, so the current course ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // Confirming the end dialog starts the next course, which again needs the mobile-data
        // warning accepted.
        TestHelper.dialog(R.id.btn_confim).findViewById(R.id.btn_confim).performClick();
        acceptMobileData();
        String second = ((NodeBean) rows.getAdapter().getItem(1)).getNodeName();
        TestHelper.waitFor(() -> second.equals(name.getText().toString()));
    }
}
