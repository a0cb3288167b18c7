/*
 * Checks the comment screen for a post and, when reached from a comment, the same screen as a
 * reply list. openComments signs in, routes with the post's MainId and builds the activity from
 * the started intent. comments reads the adapter's rows, and send types into the box and taps
 * commit. Top-level comments carry parent 0 and replies carry their comment's id, which both tests
 * check on every listed row.
 */
package com.example.module_photowall.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_photowall.R;
import com.example.module_photowall.bean.PhotoCommentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.example.app.TestHelper.click;
import static com.example.app.TestHelper.list;
import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoCommentActivityTest {

    private static PhotoCommentActivity openComments(int mainId) throws Exception {
        login();
        // navigation is given the application context, and started() then hands over the intent it
        // launched.
        ARouter.getInstance().build("/photo/PhotoCommentActivity").withInt("MainId", mainId)
                .navigation(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(PhotoCommentActivity.class, started()).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<PhotoCommentBean> comments(PhotoCommentActivity screen) {
        return ((RecyclerArrayAdapter<PhotoCommentBean>) list(screen.findViewById(R.id.photoComment_Rv)).getAdapter()).getAllData();
    }

    /** Writes into the box and taps the button. */
    private static void send(PhotoCommentActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.commentInput_Et)).setText(text);
        screen.findViewById(R.id.commentInputCommit_Tv).performClick();
    }

    /** The route lists a post's own comments; a new comment is stored and listed first. */
    @Test
    public void listsAndWritesComments() throws Exception {
        PhotoCommentActivity screen = openComments(11);
        // The timestamp makes the text unique, so an identical comment from an earlier run cannot
        // satisfy the wait below.
        String comment = "明年见" + System.currentTimeMillis();
        send(screen, comment);
        // The new comment comes first once it is stored and listed; the emptiness check keeps
        // get(0) from failing while the list loads.
        waitFor(() -> !comments(screen).isEmpty() && comments(screen).get(0).getContent().equals(comment));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        for (PhotoCommentBean c : comments(screen)) {
            // A comment on the post itself is top level, so every row here, the new one included,
            // has parent 0.
            assertEquals(0, c.getParentId());
        }
    }

    /** A comment opens its replies, where the button replies; a blank reply is refused, a written one listed first. */
    @Test
    public void opensRepliesAndReplies() throws Exception {
        PhotoCommentActivity screen = openComments(12);
        RecyclerView rows = list(screen.findViewById(R.id.photoComment_Rv));
        // Post 12 is expected to have at least three comments, one of them with id 1.
        waitFor(() -> comments(screen).size() >= 3);
        int position = 0;
        // Searches for comment id 1; if it is absent, get runs past the end and the test fails
        // with an index error.
        while (comments(screen).get(position).getId() != 1) {
            position++;
        }
        assertTrue(comments(screen).get(position).getReplyCount() >= 1);
        // Clicking that row yields the reply screen's intent, carrying the comment's id as
        // ParentId and the post's id as MainId.
        Intent intent = click(rows, position);
        assertEquals(1, intent.getIntExtra("ParentId", 0));
        assertEquals(12, intent.getIntExtra("MainId", 0));

        // The same activity class, given a ParentId, shows the replies title and lists only that
        // comment's replies.
        PhotoCommentActivity replies = Robolectric.buildActivity(PhotoCommentActivity.class, intent).setup().get();
        assertEquals("全部回复", ((TextView) replies.findViewById(R.id.titleTv)).getText().toString());
        waitFor(() -> !comments(replies).isEmpty());
        for (PhotoCommentBean c : comments(replies)) {
            assertEquals(1, c.getParentId());
        }

        // Three spaces count as blank, so the input is refused with a toast instead of being sent.
        send(replies, "   ");
        assertEquals("请输入回复", ShadowToast.getTextOfLatestToast());
        String reply = "不客气" + System.currentTimeMillis();
        send(replies, reply);
        // The new reply heads the list and keeps parent 1.
        waitFor(() -> comments(replies).get(0).getContent().equals(reply));
        assertEquals(1, comments(replies).get(0).getParentId());
    }
}
