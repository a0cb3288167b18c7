package com.example.module.common.http;

import android.os.Looper;

import com.example.app.TestHelper;
import com.example.module.common.bean.User;
import com.example.module.common.http.callback.Callback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {
    private final List<String> calls = new ArrayList<>();

    private Callback record() {
        return new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                calls.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + "success " + info.getRetDetail());
            }

            @Override
            public void onFailure(HttpInfo info) {
                calls.add("failure " + info.getNetCode() + " " + info.getRetCode() + " " + info.getRetDetail());
            }
        };
    }

    /** Form params (the login) and heads (the sign) reach the server; the reply comes on the main thread. */
    @Test
    public void postWithParamsAndHeadsSucceedsOnMainThread() throws Exception {
        User user = TestHelper.login();
        HttpInfo info = HttpInfo.Builder().setUrl("http://www.training.example/api/mobile/GetUserInfo")
                .addHead("ASPXAUTH", user.getSign()).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, record());
        TestHelper.waitFor(() -> !calls.isEmpty());

        assertTrue(calls.get(0), calls.get(0).startsWith("main success "));
        JSONObject reply = new JSONObject(info.getRetDetail());
        assertEquals(1, reply.getInt("Type"));
        assertEquals("student", reply.getJSONObject("Data").getString("UserAccount"));
        assertEquals(200, info.getNetCode());
    }

    @Test
    public void httpErrorGoesToOnFailureWithStatusAndBody() throws Exception {
        TestHelper.fresh();
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl("http://www.training.example/api/no/such/route")
                .setRequestType(2).build(), record());
        TestHelper.waitFor(() -> !calls.isEmpty());

        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("failure 404 404 {"));
    }

    /** A callback that throws in onSuccess reaches neither onFailure nor the caller. */
    @Test
    public void exceptionInOnSuccessIsNotReportedAsFailure() throws Exception {
        TestHelper.fresh();
        OkHttpUtil.getDefault().doPostAsync(HttpInfo.Builder().setUrl("http://www.training.example/api/mobile/GetUserInfo")
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                calls.add("success");
                new JSONObject(info.getRetDetail()).getJSONObject("Missing");
            }

            @Override
            public void onFailure(HttpInfo info) {
                calls.add("failure");
            }
        });
        TestHelper.waitFor(() -> !calls.isEmpty());
        TestHelper.settle();

        assertEquals("[success]", calls.toString());
    }
}
