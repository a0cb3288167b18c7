/*
 * Checks NoticePeopleActivity's contact picker against a signed-in user's eight contacts, expected
 * in ALL's order. start() opens the screen with the "CONTACT" extra, which holds the earlier
 * choice or null, and waits until the list shows ALL. One test toggles check boxes and reads the
 * ContractEvent posted when the back icon is tapped. The other filters with the search box and
 * drags the letter bar. Rows are read by laying the list out by hand at a chosen height, so which
 * rows are children is known.
 */
package com.example.module.common.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.app.TestHelper;
import com.example.module.common.R;
import com.example.module.common.cn.Contact;
import com.example.module.common.event.ContractEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoticePeopleActivityTest {

    /**
     * Ordered by index letter (A, C, L, L, T, W, Z, Z); every row position in the tests refers to
     * this order.
     */
    private static final List<String> ALL = Arrays.asList("安娜", "陈静", "李老师", "刘洋", "Tom", "王芳", "张三", "赵磊");

    /**
     * Last ContractEvent posted on the default EventBus, through which the screen returns the
     * picked contacts.
     */
    private ContractEvent result;
    private NoticePeopleActivity activity;
    private RecyclerView rvMain;

    @Subscribe
    public void onResult(ContractEvent event) {
        result = event;
    }

    @Before
    public void setUp() throws Exception {
        // login() runs fresh() and then signs in, so the screen's requests go out for a logged-in
        // user.
        TestHelper.login();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
    }

    private void start(ArrayList<Contact> chosen) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticePeopleActivity.class)
                .putExtra("CONTACT", chosen);
        activity = Robolectric.buildActivity(NoticePeopleActivity.class, intent).setup().get();
        rvMain = (RecyclerView) activity.findViewById(R.id.rv_main);
        assertRows(ALL);
    }

    @Test
    public void picksPeopleKeepingEarlierChoice() throws Exception {
        // The earlier choice is a Contact parsed from JSON that holds only UserId 1003 and the
        // name 王芳; its box starts checked at row 5 once the list loads.
        start(new ArrayList<>(Collections.singletonList(new Gson().fromJson("{\"UserId\":1003,\"Name\":\"王芳\"}", Contact.class))));
        assertEquals(Arrays.asList(false, false, false, false, false, true, false, false), checks());

        // Each tap toggles one row: rows 1 and 6 become checked, and row 5, the earlier 王芳,
        // becomes unchecked.
        row(1).performClick();
        row(5).performClick();
        row(6).performClick();
        assertEquals(Arrays.asList(false, true, false, false, false, false, true, false), checks());

        // Tapping the back icon posts the current choice and finishes the screen. The ids are
        // sorted because the event's order is not asserted, and 1003 is absent because 王芳 was
        // unchecked.
        activity.findViewById(R.id.noticeBackIv).performClick();
        List<Integer> ids = new ArrayList<>();
        for (Contact contact : result.contacts) {
            ids.add(contact.getUserId());
        }
        Collections.sort(ids);
        assertEquals(Arrays.asList(1001, 1005), ids);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchesAllContactsAndLetterBarJumps() throws Exception {
        start(null);
        EditText searchEt = (EditText) activity.findViewById(R.id.searchEt);
        // The expected rows show that the search matches pinyin letters anywhere in a name ("l"
        // keeps 赵磊), initials ("zs") and Chinese characters. Clearing the box brings all eight
        // names back.
        searchEt.setText("l");
        assertRows(Arrays.asList("李老师", "刘洋", "赵磊"));
        searchEt.setText("zs");
        assertRows(Collections.singletonList("张三"));
        searchEt.setText("王");
        assertRows(Collections.singletonList("王芳"));
        searchEt.setText("");
        assertRows(ALL);

        View bar = activity.findViewById(R.id.iv_main);
        long now = SystemClock.uptimeMillis();
        // The middle of the third of 27 equal bands along the bar, the band the test expects to
        // read C.
        float yOfC = bar.getHeight() * 2.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, yOfC, 0));
        TextView tvIndex = (TextView) activity.findViewById(R.id.tv_index);
        assertEquals("C", tvIndex.getText().toString());
        // A 300-pixel list cannot hold all eight rows, so its first child shows where the list
        // jumped: the first C name, 陈静.
        layout(300);
        assertEquals("陈静", name(rvMain.getChildAt(0)));
        // Lifting the finger hides the index letter again, as INVISIBLE rather than GONE.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, yOfC, 0));
        assertEquals(View.INVISIBLE, tvIndex.getVisibility());
    }

    /** Lays the list out tall enough for every row. */
    private void layout() {
        layout(2400);
    }

    /**
     * Measures and lays out the list 480 wide at the given height; a short height binds only the
     * rows from the scroll position on.
     */
    private void layout(int height) {
        rvMain.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rvMain.layout(0, 0, 480, height);
    }

    private View row(int position) {
        layout();
        return rvMain.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_contact_name)).getText().toString();
    }

    /**
     * Reads each laid-out child's check box. With the tall layout at the top of the list, child i
     * is adapter position i.
     */
    private List<Boolean> checks() {
        layout();
        List<Boolean> checks = new ArrayList<>();
        for (int i = 0; i < rvMain.getChildCount(); i++) {
            checks.add(((CheckBox) rvMain.getChildAt(i).findViewById(R.id.cb_contact_select)).isChecked());
        }
        return checks;
    }

    /** Waits for the list to show these names, in this order. */
    private void assertRows(List<String> want) throws Exception {
        TestHelper.waitFor(() -> {
            // Lays out again on each poll, so rows from the answer, or from a new filter, are
            // bound before the names are compared.
            layout();
            return want.equals(TestHelper.texts(rvMain, R.id.tv_contact_name));
        });
    }
}
