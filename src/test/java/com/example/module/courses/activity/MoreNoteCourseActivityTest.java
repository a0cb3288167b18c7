/*
 * Opens a course's parts screen through ARouter, with COURSE_ID and COURSE_TITLE as CharSequence
 * extras. It checks that each part row starts the player for its type with the ids that player
 * needs. A course with no parts shows the no data image in place of the list. Each test logs in
 * first through the shared setup.
 */
package com.example.module.courses.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module.courses.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.example.app.TestHelper.bind;
import static com.example.app.TestHelper.list;
import static com.example.app.TestHelper.route;
import static com.example.app.TestHelper.start;
import static com.example.app.TestHelper.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** /courses/MoreNoteCourseActivity: the parts of a course, each opening the player of its type. */
@RunWith(RobolectricTestRunner.class)
public class MoreNoteCourseActivityTest {

    @Before
    public void login() throws Exception {
        TestHelper.login();
    }

    private static MoreNoteCourseActivity open(String courseId) throws Exception {
        // The extras go as CharSequence rather than String, and the title is shown as sent.
        return (MoreNoteCourseActivity) start(route(ARouter.getInstance().build("/courses/MoreNoteCourseActivity")
                .withCharSequence("COURSE_ID", courseId).withCharSequence("COURSE_TITLE", "安全生产法律法规解读"))).get();
    }

    @Test
    public void listsThePartsAndAPartOpensThePlayerOfItsType() throws Exception {
        MoreNoteCourseActivity activity = open("3001");
        assertEquals("安全生产法律法规解读", ((TextView) activity.findViewById(R.id.courseTitleTv)).getText().toString());
        RecyclerView parts = list(activity.findViewById(R.id.noticeErv));
        // Course 3001 has three parts; waiting on the adapter count lets the rows below be bound.
        TestHelper.waitFor(() -> parts.getAdapter().getItemCount() == 3);
        assertEquals("第一节 安全生产法总则",
                ((TextView) bind(parts, 0).findViewById(R.id.myCourseTitleTv)).getText().toString());

        bind(parts, 0).performClick();                       // Mp4
        Intent video = started();
        // The video player sits in the module_video package and is compared by its class name.
        assertEquals("com.example.module_video.activity.PlayVideoActivity", video.getComponent().getClassName());
        assertEquals("3001", video.getStringExtra("COURSE_ID"));
        // For this first part, both COURSE_ID and COURSE_ID_PARENT are 3001.
        assertEquals("3001", video.getStringExtra("COURSE_ID_PARENT"));
        assertTrue(video.getBooleanExtra("IS_NOTE", false));

        bind(parts, 2).performClick();                       // Office
        Intent pdf = started();
        assertEquals("com.example.module_video.activity.PlayPdfActivity", pdf.getComponent().getClassName());
        // The Office part at position 2 opens the PDF player with its own id, 3008, rather than
        // the course's.
        assertEquals("3008", pdf.getStringExtra("COURSE_ID"));
    }

    @Test
    public void aCourseWithoutPartsShowsTheNoDataImage() throws Exception {
        MoreNoteCourseActivity activity = open("3002");
        // Course 3002 has no parts, so the no data image appears and the list stays GONE.
        TestHelper.waitFor(() -> activity.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.noticeErv).getVisibility());
    }
}
