package com.example.module_examdetail;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.bean.User;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Login at the backend stand-in, waiting for HTTP callbacks, and the exam info the lists hand on. */
public final class ExamTestSupport {

    /** Logs the student in and keeps the sign where the app keeps it. */
    public static void login() throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url("https://www.exam-portal.example/api/mobile/Login")
                .post(new FormBody.Builder().add("UserName", "student").add("PassWord", "123456").build()).build())
                .execute().body().string();
        JSONObject data = new JSONObject(body).getJSONObject("Data");
        User.getInstance().setSign(data.getString("sign"));
        User.getInstance().setUserId(data.getString("UserId"));
        User.getInstance().setLogin(true);
    }

    /** Runs the main looper (moving its clock on) until the condition holds, for at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity started, waiting for it when ARouter starts it on another turn of the looper. */
    public static Intent started() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    public static ExamInfoBean exam(int id, String title, String timeLimit) {
        ExamInfoBean bean = new ExamInfoBean();
        bean.setExamId(id);
        bean.setExamTitle(title);
        bean.setTimeLimit(timeLimit);
        return bean;
    }

    /** All views of the given type under the root, in layout order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
