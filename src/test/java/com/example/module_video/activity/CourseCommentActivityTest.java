/*
 * Tests the full comment list of course 3005 for the signed-in user. The top existing row must
 * hide its delete button; a newly posted comment must appear first and clear the input; deleting
 * it through the confirmation dialog must remove it from the top. content reads the text of a
 * laid-out child, so it works only on rows that are currently attached.
 */
package com.example.module_video.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.app.TestHelper;
import com.example.module_video.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CourseCommentActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHelper.login();
    }

    private static String content(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.commentContentTv)).getText().toString();
    }

    @Test
    public void listsAllCommentsAndOnlyOwnOnesCanBeDeleted() throws Exception {
        // CourseId is put as an int extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseCommentActivity.class).putExtra("CourseId", 3005);
        CourseCommentActivity activity = Robolectric.buildActivity(CourseCommentActivity.class, intent).setup().get();
        RecyclerView list = TestHelper.list(activity.findViewById(R.id.noticeErv));
        // The test waits for at least three rows, so the course must already hold comments.
        TestHelper.waitFor(() -> list.getChildCount() >= 3);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.commentDeleteTv).getVisibility());

        // nanoTime makes the text unique, so the later checks can't match an older comment with
        // the same words.
        String text = "全部评价页评论" + System.nanoTime();
        ((EditText) activity.findViewById(R.id.commentInput_Et)).setText(text);
        activity.findViewById(R.id.commentInputCommit_Tv).performClick();
        TestHelper.waitFor(() -> text.equals(content(list, 0)));
        assertEquals("", ((EditText) activity.findViewById(R.id.commentInput_Et)).getText().toString());

        list.getChildAt(0).findViewById(R.id.commentDeleteTv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete is confirmed by the top row no longer holding the text, not by a smaller
        // count, because the list holds other comments too.
        TestHelper.waitFor(() -> !text.equals(content(list, 0)));
    }
}
