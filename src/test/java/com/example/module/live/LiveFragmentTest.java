/*
 * Hosts the live tab's fragment, obtained from LiveViewDelegate by name, and checks its list
 * against live data. open keeps the list view in a field, and count reads its size so waits can
 * poll until a page has loaded. Tapping a live row either starts the web page for the broadcast
 * or, when the user may not watch it, only shows a toast. Without a login, a dialog appears
 * instead.
 */
package com.example.module.live;

import android.content.Intent;

import com.example.app.TestHelper;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live tab (LiveFragment, as the main screen gets it from LiveViewDelegate) in a plain host. */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    private EasyRecyclerView lives;

    private void open() {
        lives = (EasyRecyclerView) TestHelper.host(new LiveViewDelegate().getFragment("LiveFragment")).findViewById(R.id.liveErv);
    }

    private int count() {
        // Returns -1 until the adapter is set, so a wait that polls before the fragment has
        // created it does not throw.
        return lives.getAdapter() == null ? -1 : ((RecyclerArrayAdapter<?>) lives.getAdapter()).getAllData().size();
    }

    @Test
    public void liveRowOpensTheLivePageAfterTheWatchCheck() throws Exception {
        TestHelper.login();
        open();
        TestHelper.waitFor(() -> count() == 10);
        // Row 0 is bound and then clicked; the started intent carries the live URL with the user's
        // details, the share title, and isShare set to true.
        TestHelper.bind(TestHelper.list(lives), 0).performClick();
        Intent web = TestHelper.started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://e.vhall.com/webinar/inituser/536012001?email=student@learning.example&name=张三",
                web.getStringExtra("URL"));
        assertEquals("安全生产形势分析报告会", web.getStringExtra("shareTitle"));
        assertTrue(web.getBooleanExtra("isShare", false));
    }

    @Test
    public void nextPageIsAddedAndALiveTheUserMayNotWatchOnlyTellsSo() throws Exception {
        TestHelper.login();
        open();
        TestHelper.waitFor(() -> count() == 10);
        TestHelper.bind(TestHelper.list(lives), 10);                  // the footer asks for page 2
        // Ten rows plus the two of the second page.
        TestHelper.waitFor(() -> count() == 12);
        TestHelper.bind(TestHelper.list(lives), 10).performClick();   // 536012011 is not open to student
        TestHelper.waitFor(() -> "您没有观看该直播的权限".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity returns null, so the refused tap started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void notLoggedInShowsTheLoginDialog() throws Exception {
        TestHelper.fresh();
        open();
        TestHelper.waitFor(() -> TestHelper.dialog(R.id.dialog_title_tv) != null);
        // The title text is read from the dialog's decor view, using the same id the wait found it
        // by.
        assertEquals("登录已失效，请重新登录", TestHelper.text(TestHelper.dialog(R.id.dialog_title_tv).getWindow().getDecorView(),
                R.id.dialog_title_tv));
    }
}
