package com.example.module.common.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module.common.R;
import com.example.module.common.base.BaseApplication;
import com.example.module.common.bean.User;
import com.example.module.common.cn.Contact;
import com.example.module.common.event.ContractEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NoticePeopleActivityTest {

    private static final List<String> ALL = Arrays.asList("安娜", "陈静", "李老师", "刘洋", "Tom", "王芳", "张三", "赵磊");

    private ContractEvent result;
    private NoticePeopleActivity activity;
    private RecyclerView rvMain;

    @Subscribe
    public void onResult(ContractEvent event) {
        result = event;
    }

    @Before
    public void setUp() throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url("http://www.portal.example/api/mobile/Login")
                .post(new FormBody.Builder().add("UserName", "student").add("PassWord", "123456").build())
                .build()).execute().body().string();
        User.getInstance().setSign(new JSONObject(body).getJSONObject("Data").getString("sign"));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private void start(ArrayList<Contact> chosen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticePeopleActivity.class)
                .putExtra("CONTACT", chosen);
        activity = Robolectric.buildActivity(NoticePeopleActivity.class, intent).setup().get();
        rvMain = (RecyclerView) activity.findViewById(R.id.rv_main);
        assertRows(ALL);
    }

    @Test
    public void picksPeopleKeepingEarlierChoice() {
        start(new ArrayList<>(Collections.singletonList(new Gson().fromJson("{\"UserId\":1003,\"Name\":\"王芳\"}", Contact.class))));
        assertEquals(Arrays.asList(false, false, false, false, false, true, false, false), checks());

        row(1).performClick();
        row(5).performClick();
        row(6).performClick();
        assertEquals(Arrays.asList(false, true, false, false, false, false, true, false), checks());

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
    public void searchesAllContactsAndLetterBarJumps() {
        start(null);
        EditText searchEt = (EditText) activity.findViewById(R.id.searchEt);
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
        float yOfC = bar.getHeight() * 2.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, yOfC, 0));
        TextView tvIndex = (TextView) activity.findViewById(R.id.tv_index);
        assertEquals("C", tvIndex.getText().toString());
        layout(300);
        assertEquals("陈静", name(rvMain.getChildAt(0)));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, yOfC, 0));
        assertEquals(View.INVISIBLE, tvIndex.getVisibility());
    }

    /** Lays the list out tall enough for every row. */
    private void layout() {
        layout(2400);
    }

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

    private List<Boolean> checks() {
        layout();
        List<Boolean> checks = new ArrayList<>();
        for (int i = 0; i < rvMain.getChildCount(); i++) {
            checks.add(((CheckBox) rvMain.getChildAt(i).findViewById(R.id.cb_contact_select)).isChecked());
        }
        return checks;
    }

    /** Waits for the list to show these names, in this order. */
    private void assertRows(List<String> want) {
        List<String> shown = null;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            layout();
            shown = new ArrayList<>();
            for (int i = 0; i < rvMain.getChildCount(); i++) {
                shown.add(name(rvMain.getChildAt(i)));
            }
            if (want.equals(shown)) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(want, shown);
    }
}
