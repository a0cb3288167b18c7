/*
 * Checks the home tab against the backend. The first test waits until the notice, the tabs, the
 * course list and the banner have all loaded. It then taps each entry point and checks the intent,
 * the URL extra or the EventBus event that the tap produces. The second test calls the remote data
 * source directly, with the banner path cut off, and records which of the three roll callbacks
 * fires. nextStarted() does not wait, so each check that follows it relies on the tap starting its
 * activity within the click itself.
 */
package com.example.module.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.app.TestHelper;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.common.xtablayoutview.XTabLayout;
import com.example.module.home.activity.CommentActivity;
import com.example.module.home.activity.MessageActivity;
import com.example.module.home.activity.PlayHistoryActivity;
import com.example.module.home.adapter.HomeCourseListAdapter;
import com.example.module.home.data.bean.LinkBean;
import com.example.module.home.data.source.HomeDataSource;
import com.example.module.home.data.source.RemoteHomeDataSource;
import com.example.module.me.activity.RankingActivity;
import com.stx.xhb.xbanner.XBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.example.app.TestHelper.nextStarted;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, hosted here by a plain activity as the main screen hosts it. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * An EventBus subscriber that keeps the channel id of the last EventChangeFragmnet it
     * receives; -1 means that no event arrived while it was registered.
     */
    public static class TabSwitch {
        int tab = -1;

        @Subscribe
        public void on(EventChangeFragmnet event) {
            tab = event.mCurrentChannelID;
        }
    }

    @Test
    public void showsHomeAndOpensWhatIsTapped() throws Exception {
        TestHelper.login();
        final View root = HomeTests.home();
        final TextView notice = root.findViewById(R.id.firstNoticeTv);
        final XTabLayout tabs = root.findViewById(R.id.homeTitleTl);
        final EasyRecyclerView courses = root.findViewById(R.id.homeCourseErv);
        // The banner's pages live in the ViewPager that is the XBanner's first child, so later
        // clicks go to that pager's children.
        final ViewPager banner = (ViewPager) ((XBanner) root.findViewById(R.id.homeBanner)).getChildAt(0);
        // All five conditions are awaited together because the notice, the tab titles, the nine
        // courses and the banner come from separate requests that may answer in any order.
        waitFor(() -> "关于国庆假期学习安排的通知".equals(notice.getText().toString()) && tabs.getTabAt(3) != null
                && courses.getAdapter().getItemCount() == 9 && banner.getAdapter() != null && banner.getChildCount() > 0);

        notice.performClick();
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.learning-portal.example/api/mobile/GetNoticeInfoContent?id=12", page.getStringExtra("URL"));
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertEquals("http://www.portal.example/api/mobile/GetArticleContent?id=3", nextStarted().getStringExtra("URL"));

        // Selecting tab 1 reloads the course list; the loop below checks that each of the three
        // courses now carries channel "41".
        tabs.getTabAt(1).select();
        waitFor(() -> courses.getAdapter().getItemCount() == 3);
        for (CourseInfoBean course : ((HomeCourseListAdapter) courses.getAdapter()).getAllData()) {
            assertEquals("41", course.getChannelId());
        }

        HomeTests.tapEntrance(root, 0);
        assertEquals(RankingActivity.class.getName(), nextStarted().getComponent().getClassName());
        root.findViewById(R.id.discussLl).performClick();
        assertEquals(CommentActivity.class.getName(), nextStarted().getComponent().getClassName());

        TabSwitch tabSwitch = new TabSwitch();
        // The subscriber is registered only around the click, so the recorded event is the one the
        // click posts; unregistering right after keeps later events out.
        EventBus.getDefault().register(tabSwitch);
        root.findViewById(R.id.showMoreCourseTv).performClick();
        EventBus.getDefault().unregister(tabSwitch);
        assertEquals(1, tabSwitch.tab);

        root.findViewById(R.id.moreRL).performClick();
        // Each tap on moreRL opens its popup anew, so the latest popup is looked up again before
        // each menu item is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popHistoryTv).performClick();
        assertEquals(PlayHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        root.findViewById(R.id.moreRL).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popMessageTv).performClick();
        assertEquals(MessageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aBannerRequestWithNoNetworkIsReportedAsAnError() throws Exception {
        TestHelper.login();
        // From here until the next fresh(), the roll request fails with an IOException before it
        // reaches the backend.
        TestHelper.cutOff("/GetArticleInfoList");
        List<String> calls = new ArrayList<>();
        new RemoteHomeDataSource().requestRollList(new HomeDataSource.RollCallback() {
            @Override
            public void onGetRollSuccess(List<LinkBean> linkBeans) {
                calls.add("success");
            }

            @Override
            public void onGetRollFailure(int code, String message) {
                calls.add("failure");
            }

            @Override
            public void onGetRollError(String message) {
                calls.add("error");
            }
        });
        // settle() waits until the failed call has ended and the main looper has run its callback;
        // without it the list could still be empty.
        TestHelper.settle();
        // Exactly one callback ran, and it was the error one, not onGetRollFailure.
        assertEquals("[error]", calls.toString());
    }
}
