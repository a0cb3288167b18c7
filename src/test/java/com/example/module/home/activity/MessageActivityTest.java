/*
 * Opens the message centre through its ARouter route, as the me tab does, and checks paging and
 * the notice link. The first page holds twenty messages and load-more appends two, for twenty-two.
 * The test then finds the first message of type Notice and taps its row, expecting a web page
 * whose URL ends in that message's id.
 */
package com.example.module.home.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.home.R;
import com.example.module.home.adapter.MessageListAdapter;
import com.example.module.home.data.bean.MessageContentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.example.app.TestHelper.list;
import static com.example.app.TestHelper.nextStarted;
import static com.example.app.TestHelper.route;
import static com.example.app.TestHelper.row;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;

/** The message centre, opened by its route as the me tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void pagesMessagesAndOpensANotice() throws Exception {
        TestHelper.login();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                route(ARouter.getInstance().build("/home/MessageActivity"))).setup().get();
        final MessageListAdapter adapter = (MessageListAdapter) ((EasyRecyclerView) activity.findViewById(R.id.messageErv)).getAdapter();
        // The first page is exactly twenty, and the first title is fixed, so the list must come
        // back in the server's order.
        waitFor(() -> adapter.getAllData().size() == 20);
        assertEquals("新课程上线：党员干部学习方法（富媒体）", adapter.getAllData().get(0).getTitle());
        activity.onLoadMore();
        waitFor(() -> adapter.getAllData().size() == 22);

        List<MessageContentBean> messages = adapter.getAllData();
        int notice = 0;
        // The loop has no bound: if the loaded messages hold no Notice, get throws
        // IndexOutOfBoundsException and the test fails there.
        while (!"Notice".equals(messages.get(notice).getType())) {
            notice++;
        }
        RecyclerView list = list(activity.findViewById(R.id.messageErv));
        row(list, notice).performClick();
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The expected URL is built from the tapped message's own id, so the check holds whichever
        // row turns out to be the first notice.
        assertEquals("http://www.learning-portal.example/api/mobile/GetNoticeInfoContent?id=" + messages.get(notice).getId(),
                page.getStringExtra("URL"));
    }
}
