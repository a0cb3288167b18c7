/*
 * Tests the sign-in history screen and its scan flow. open logs in and sets the location
 * properties before the activity is built, so the locating step succeeds. scan then plays the
 * scanner's part by answering the started request with a class code. Each history day has four
 * slots (morning in and out, afternoon in and out), and signed counts the filled ones. A new
 * sign-in shows up after onRefresh in both the data and the first row's text. A class the user has
 * not joined shows no history, and its sign-in is refused.
 */
package com.example.trainclass.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.trainclass.R;
import com.example.trainclass.bean.SignData;
import com.example.trainclass.bean.SignInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static com.example.app.TestHelper.find;
import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.texts;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignDetailActivityTest {

    @After
    public void tearDown() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
        // The address is cleared too, since open sets all three properties.
        System.clearProperty("amap.address");
    }

    private SignDetailActivity open(int id) throws Exception {
        login();
        System.setProperty("amap.latitude", "36.0671");
        System.setProperty("amap.longitude", "120.3826");
        System.setProperty("amap.address", "市委党校一号楼");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignDetailActivity.class).putExtra("PXB_ID", id);
        return Robolectric.buildActivity(SignDetailActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<SignData> days(SignDetailActivity a) {
        return ((RecyclerArrayAdapter<SignData>) ((EasyRecyclerView) a.findViewById(R.id.noticeErv)).getAdapter()).getAllData();
    }

    /**
     * Any flag other than exactly "false", null included, counts as signed; flags false, true,
     * true, false give 2.
     */
    private static int signed(SignData day) {
        int n = 0;
        for (SignInfo slot : new SignInfo[]{day.getAmSignIn(), day.getAmSignOut(), day.getPmSignIn(), day.getPmSignOut()}) {
            n += "false".equals(slot.getSignFlag()) ? 0 : 1;
        }
        return n;
    }

    /** Located, then the scanner (started for result 100) returns a good code. */
    private static void scan(SignDetailActivity a) throws Exception {
        a.findViewById(R.id.scannerIV).performClick();
        final ShadowActivity.IntentForResult[] scan = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (scan[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        assertEquals(100, scan[0].requestCode);
        // The returned intent carries result_type 1 and result_string "train-sign:1" for the
        // screen to handle.
        shadowOf(a).receiveResult(scan[0].intent, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "train-sign:1"));
    }

    @Test
    public void signInIsStoredAndShowsInTheHistory() throws Exception {
        final SignDetailActivity a = open(1);
        // Today's row comes first, then earlier days, newest first.
        waitFor(() -> days(a).size() >= 3);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today + " 00:00:00", days(a).get(0).getSignInDate());
        assertEquals("2024-05-11 00:00:00", days(a).get(1).getSignInDate());
        assertEquals(2, signed(days(a).get(1)));
        assertEquals(4, signed(days(a).get(2)));

        // the four slots of a day fill in order; a fifth sign-in that day is refused
        final int before = signed(days(a).get(0));
        scan(a);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(before < 4 ? "签到成功" : "今日签到已完成", ShadowToast.getTextOfLatestToast());
        // The history does not change by itself after a sign-in; onRefresh reloads it.
        a.onRefresh();
        waitFor(() -> signed(days(a).get(0)) == Math.min(before + 1, 4));
        // The list's rows sit in its inner RecyclerView, so the first RecyclerView found is the
        // one holding the rows.
        final View firstRow = find(a.findViewById(R.id.noticeErv), RecyclerView.class).get(0).getChildAt(0);
        waitFor(() -> texts(firstRow, R.id.amInDetailTv).get(0).equals("已签"));
    }

    @Test
    public void signInNeedsAJoinedClass() throws Exception {
        final SignDetailActivity a = open(3);
        // For class 3 the no-data image shows and the list stays empty, yet scanning still runs
        // through locating and the scan result before the sign-in is refused.
        waitFor(() -> a.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE);
        assertTrue(days(a).isEmpty());
        scan(a);
        waitFor(() -> "请先报名".equals(ShadowToast.getTextOfLatestToast()));
    }
}
