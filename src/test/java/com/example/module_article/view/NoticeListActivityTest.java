/*
 * Opens the notice list from the home tab's entrance at index 3 and checks the first page of ten
 * notices. It opens one notice as a web page, then calls the activity's load-more and refresh
 * handlers directly to check paging.
 */
package com.example.module_article.view;

import android.content.Intent;

import com.example.app.TestHelper;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.home.HomeTests;
import com.example.module_article.R;
import com.example.module_article.adapter.NoticeListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.example.app.TestHelper.list;
import static com.example.app.TestHelper.nextStarted;
import static com.example.app.TestHelper.row;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;

/** Notices, opened from the home tab's 通知 entrance. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {

    @Test
    public void pagesNoticesAndOpensOne() throws Exception {
        TestHelper.login();
        HomeTests.tapEntrance(HomeTests.home(), 3);
        NoticeListActivity activity = Robolectric.buildActivity(NoticeListActivity.class, nextStarted()).setup().get();
        final NoticeListAdapter adapter = (NoticeListAdapter) ((EasyRecyclerView) activity.findViewById(R.id.noticeErv)).getAdapter();
        // Notices load asynchronously, and the first page is ten rows.
        waitFor(() -> adapter.getAllData().size() == 10);
        assertEquals("关于国庆假期学习安排的通知", adapter.getAllData().get(0).getNoticeTitle());

        row(list(activity.findViewById(R.id.noticeErv)), 1).performClick();
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The second row opens a content URL built from that notice's id, here 11.
        assertEquals("http://www.learning-portal.example/api/mobile/GetNoticeInfoContent?id=11", page.getStringExtra("URL"));

        // onLoadMore appends the next page: ten plus two gives twelve, so the last row is at index
        // 11.
        activity.onLoadMore();
        waitFor(() -> adapter.getAllData().size() == 12);
        assertEquals("关于开展全省安全干部网络教育的通知", adapter.getAllData().get(11).getNoticeTitle());
        // onRefresh replaces the list with the first page, so the count drops back to ten instead
        // of growing.
        activity.onRefresh();
        waitFor(() -> adapter.getAllData().size() == 10);
    }
}
