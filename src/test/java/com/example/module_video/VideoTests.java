package com.example.module_video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.example.app.TestHelper;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module_video.db.BaseDBHelper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What the video area's tests share: the intent a route starts, and reading the backend's course detail. */
public class VideoTests {

    /** Navigates like the app does and returns the intent ARouter started. */
    public static Intent route(Postcard postcard) {
        postcard.navigation();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Signs in as the student. The local database helper is made again for this test's app, and ARouter, which
     * keeps the application it was first initialised with, starts its routes from this test's app.
     */
    public static void login() throws Exception {
        TestHelper.login("student", "123456");
        BaseDBHelper.clearInstance();
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                RuntimeEnvironment.getApplication());
    }

    /** The first RecyclerView inside view (e.g. the list of an EasyRecyclerView). */
    public static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The backend's GetCourseDetail Data for the signed-in user. */
    public static JSONObject detail(String courseId) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("Id", courseId);
        return post("http://www.study-portal.example/api/mobile/GetCourseDetail", params).getJSONObject("Data");
    }

    /** POSTs the form to the backend stand-in as the signed-in user and returns the reply. */
    public static JSONObject post(String url, Map<String, String> params) throws Exception {
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        final String[] reply = new String[1];
        OkHttpUtil.getDefault().doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params).addHeads(heads).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                reply[0] = info.getRetDetail();
            }

            @Override
            public void onFailure(HttpInfo info) {
                reply[0] = "{}";
            }
        });
        TestHelper.waitFor(() -> reply[0] != null);
        return new JSONObject(reply[0]);
    }
}
