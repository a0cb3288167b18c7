package com.example.module.live;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.app.TestHelper;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live tab (LiveFragment, as the main screen gets it from LiveViewDelegate) in a plain host. */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(android.R.id.custom);
            setContentView(content);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.custom, new LiveViewDelegate().getFragment("LiveFragment")).commitNow();
        }
    }

    private Host host;
    private EasyRecyclerView lives;

    private void open() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        lives = (EasyRecyclerView) host.findViewById(R.id.liveErv);
    }

    private int count() {
        return lives.getAdapter() == null ? -1 : ((RecyclerArrayAdapter<?>) lives.getAdapter()).getAllData().size();
    }

    /** Binds row i as the list would (the footer row asks for the next page). */
    @SuppressWarnings("unchecked")
    private View row(int i) {
        RecyclerView.Adapter adapter = lives.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(lives, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    @After
    public void closeDialog() {
        AlertDialogUtils.is401DialogShow = false;
    }

    @Test
    public void liveRowOpensTheLivePageAfterTheWatchCheck() throws Exception {
        TestHelper.login("student", "123456");
        open();
        TestHelper.waitFor(() -> count() == 10);
        row(0).performClick();
        TestHelper.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://e.vhall.com/webinar/inituser/536012001?email=student@learning.example&name=张三",
                web.getStringExtra("URL"));
        assertEquals("安全生产形势分析报告会", web.getStringExtra("shareTitle"));
        assertTrue(web.getBooleanExtra("isShare", false));
    }

    @Test
    public void nextPageIsAddedAndALiveTheUserMayNotWatchOnlyTellsSo() throws Exception {
        TestHelper.login("student", "123456");
        open();
        TestHelper.waitFor(() -> count() == 10);
        row(10);                                     // the footer asks for page 2
        TestHelper.waitFor(() -> count() == 12);
        row(10).performClick();                      // 536012011 is not open to student
        TestHelper.waitFor(() -> "您没有观看该直播的权限".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void notLoggedInShowsTheLoginDialog() throws Exception {
        User.getInstance().reset();
        open();
        TestHelper.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录已失效，请重新登录", ((TextView) dialog.getWindow()
                .findViewById(com.example.module.common.R.id.dialog_title_tv)).getText().toString());
    }
}
