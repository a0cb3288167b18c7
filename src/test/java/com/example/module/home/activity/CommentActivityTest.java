/*
 * Exercises the comment wall against live data. setUp logs in, opens the activity by explicit
 * intent and waits for the first page of ten comments. The tests then reply to the first comment
 * through its popup, write a new comment on the submit screen, and page through the list. After
 * each write, onRefresh reloads from page one, and the checks wait on the adapter's data because
 * the reload arrives later. Text made unique with System.nanoTime lets each check find what this
 * run wrote, even though the server keeps earlier runs' data.
 */
package com.example.module.home.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.app.TestHelper;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.home.R;
import com.example.module.home.adapter.CommentListAdapter;
import com.example.module.home.data.bean.MessageInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.example.app.TestHelper.list;
import static com.example.app.TestHelper.nextStarted;
import static com.example.app.TestHelper.row;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comment wall, opened by intent as the home tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    private CommentActivity activity;
    private CommentListAdapter adapter;

    @Before
    public void setUp() throws Exception {
        TestHelper.login();
        activity = Robolectric.buildActivity(CommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)).setup().get();
        // The adapter is kept in a field and read by every wait, since its data is replaced on
        // refresh and appended on load-more.
        adapter = (CommentListAdapter) ((EasyRecyclerView) activity.findViewById(R.id.commentErv)).getAdapter();
        waitFor(() -> adapter.getAllData().size() == 10);
    }

    @Test
    public void repliesToACommentAndWritesANewOne() throws Exception {
        final int id = adapter.getAllData().get(0).getId();
        // Posts a reply straight to the server first, so the comment's reply list holds an entry
        // besides the one typed below.
        TestHelper.post(com.example.module.home.Constants.ADD_DISCUSS, "Content", "先回复一条", "ParentId", id + "");
        RecyclerView list = list(activity.findViewById(R.id.commentErv));
        row(list, 0).findViewById(R.id.commectRat).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.commentSendBtn).performClick();
        // Sending from an empty box only shows this toast; the popup stays open and is reused for
        // the real reply.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        final String reply = "回复" + System.nanoTime();
        ((EditText) popup.getContentView().findViewById(R.id.commentEditEt)).setText(reply);
        popup.getContentView().findViewById(R.id.commentSendBtn).performClick();
        waitFor(() -> "评论成功，待审核".equals(ShadowToast.getTextOfLatestToast()));
        activity.onRefresh();
        // The list may be empty while the refresh is in flight, so the first item and its replies
        // are null-guarded; the check needs the same comment back on top, with the new reply as
        // its last child.
        waitFor(() -> {
            MessageInfoBean first = adapter.getAllData().isEmpty() ? null : adapter.getAllData().get(0);
            List<MessageInfoBean> replies = first == null ? null : first.getGetChildMsgList();
            return first != null && first.getId() == id && !replies.isEmpty()
                    && reply.equals(replies.get(replies.size() - 1).getContent());
        });
        ListView replies = row(list, 0).findViewById(R.id.commectChildLv);
        // The nested reply list shows every reply: its adapter count matches the data, and each
        // reply is laid out as a child view.
        assertEquals(adapter.getAllData().get(0).getGetChildMsgList().size(), replies.getAdapter().getCount());
        assertEquals(replies.getAdapter().getCount(), replies.getChildCount());

        activity.findViewById(R.id.commentRat).performClick();
        // The new-comment screen is built from the intent the tap started, since Robolectric does
        // not launch it itself.
        SubmitCommectActivity submit = Robolectric.buildActivity(SubmitCommectActivity.class, nextStarted()).setup().get();
        submit.findViewById(R.id.submitBtn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // An empty submit leaves the screen open, which lets the later isFinishing wait tell
        // success from refusal.
        assertFalse(submit.isFinishing());
        final String text = "新评论" + System.nanoTime();
        ((EditText) submit.findViewById(R.id.commectEt)).setText(text);
        submit.findViewById(R.id.submitBtn).performClick();
        waitFor(submit::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        activity.onRefresh();
        // After a refresh, the newest comment comes back first.
        waitFor(() -> !adapter.getAllData().isEmpty() && text.equals(adapter.getAllData().get(0).getContent()));
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        activity.onLoadMore();
        waitFor(() -> adapter.getAllData().size() > 10);
        Set<Integer> ids = new HashSet<>();
        for (MessageInfoBean comment : adapter.getAllData()) {
            // HashSet.add returns false on a repeat, so any comment that appears on both pages
            // fails here.
            assertTrue(ids.add(comment.getId()));
        }
        activity.onRefresh();
        // A refresh replaces the appended pages rather than adding to them, bringing the list back
        // to exactly ten.
        waitFor(() -> adapter.getAllData().size() == 10);
    }
}
