package com.example.app;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Shared by the tests of all areas. */
public class TestHelper {

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the condition");
            }
            Thread.sleep(50);
        }
    }

    /**
     * Logs in at the backend stand-in and fills User from the reply's Data (its keys are User's
     * field names, "sign" included), as LoginPresenter and LoginActivity do, without writing the
     * User cache file. Returns the logged-in User.
     */
    public static User login(String account, String password) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("UserName", account);
        params.put("PassWord", password);
        final String[] reply = new String[1];
        OkHttpUtil.getDefault().doPostAsync(HttpInfo.Builder()
                .setUrl("http://www.training.example/api/mobile/Login").addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                reply[0] = info.getRetDetail();
            }

            @Override
            public void onFailure(HttpInfo info) {
                reply[0] = info.toString();
            }
        });
        waitFor(() -> reply[0] != null);
        JSONObject json = new JSONObject(reply[0].startsWith("{") ? reply[0] : "{}");
        if (json.optInt("Type") != 1) {
            throw new AssertionError("login failed: " + reply[0]);
        }
        User user = JsonUitl.stringToObject(json.getJSONObject("Data").toString(), User.class);
        user.setLogin(true);
        user.setPassWord(password);
        User.setInstance(user);
        return user;
    }
}
