package com.example.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.example.module.common.bean.User;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module_video.db.BaseDBHelper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** The host's part of the tests of all areas: a fresh start, login, waiting, started screens and finding views. */
public class TestHelper {
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    /** The app's default client while a test has put an interceptor in front of it. */
    private static OkHttpClient appClient;

    /** Runs the main looper, its clock moving on, until the condition holds; fails after 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the condition");
            }
            Thread.sleep(20);
        }
    }

    /** The app's requests still running (all clients share the default one's dispatcher). */
    private static int running() {
        OkHttpClient client = ReflectionHelpers.getStaticField(OkHttpUtil.class, "defaultClient");
        return client == null ? 0 : client.dispatcher().runningCallsCount();
    }

    /** Waits until no request of the app is running and the main looper has handled their answers. */
    public static void settle() throws Exception {
        waitFor(() -> running() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * What outlives a test in this JVM, set as a new process has it: ARouter (set up once per JVM, by the first
     * test's application) starts from this test's application; the user is signed out, whatever the User cache file
     * or an earlier test left; no 401 dialog counts as shown; the download database opens for the next user; and
     * the requests an earlier test left running (progress uploads, ...) have reached the backend.
     */
    public static void fresh() throws Exception {
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                RuntimeEnvironment.getApplication());
        User.setInstance(new User());
        AlertDialogUtils.is401DialogShow = false;
        BaseDBHelper.clearInstance();
        screens.clear();
        if (running() > 0) {
            waitFor(() -> running() == 0);
        }
        if (appClient != null) {
            ReflectionHelpers.setStaticField(OkHttpUtil.class, "defaultClient", appClient);
            ReflectionHelpers.setStaticField(OkHttpUtil.class, "defaultUtil", null);
            appClient = null;
        }
    }

    /** Until the next fresh(), each request of the app (its clients all come from the default one) passes the interceptor first. */
    public static void intercept(Interceptor interceptor) {
        OkHttpUtil.getDefault();
        OkHttpClient client = ReflectionHelpers.getStaticField(OkHttpUtil.class, "defaultClient");
        if (appClient == null) {
            appClient = client;
        }
        ReflectionHelpers.setStaticField(OkHttpUtil.class, "defaultClient", client.newBuilder().addInterceptor(interceptor).build());
        ReflectionHelpers.setStaticField(OkHttpUtil.class, "defaultUtil", null);
    }

    /** Until the next fresh(), a request of the app to a path that ends so fails as with no network. */
    public static void cutOff(String path) {
        intercept(chain -> {
            if (chain.request().url().encodedPath().endsWith(path)) {
                throw new IOException("network is unreachable");
            }
            return chain.proceed(chain.request());
        });
    }

    /** Until the next fresh(), the url of each request the app sends, in order. */
    public static List<HttpUrl> sent() {
        List<HttpUrl> sent = new CopyOnWriteArrayList<>();
        intercept(chain -> {
            sent.add(chain.request().url());
            return chain.proceed(chain.request());
        });
        return sent;
    }

    /** fresh(), then signs in as the student. */
    public static User login() throws Exception {
        return login("student", "123456");
    }

    /**
     * fresh(), then logs in at the backend stand-in and fills User from the reply's Data (its keys are User's field
     * names, "sign" included), as LoginPresenter and LoginActivity do, without writing the User cache file.
     */
    public static User login(String account, String password) throws Exception {
        fresh();
        JSONObject json = post("http://www.training.example/api/mobile/Login", "UserName", account, "PassWord", password);
        if (json.optInt("Type") != 1) {
            throw new AssertionError("login failed: " + json);
        }
        User user = JsonUitl.stringToObject(json.getJSONObject("Data").toString(), User.class);
        user.setLogin(true);
        user.setPassWord(password);
        User.setInstance(user);
        BaseDBHelper.clearInstance();
        return user;
    }

    /** Posts a form with the signed-in user's sign, as the app does, and returns the answer. */
    public static JSONObject post(String url, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(url)
                .header("ASPXAUTH", "" + User.getInstance().getSign()).post(form.build()).build()).execute().body().string());
    }

    /** The signed-in user as the backend stand-in now has it (the next GetUserInfo). */
    public static JSONObject userInfo() throws Exception {
        return post("http://www.training.example/api/mobile/GetUserInfo").getJSONObject("Data");
    }

    /** The intent of the activity started last, if any. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity started, waiting for it (ARouter starts it on a later turn of the looper). */
    public static Intent started() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Navigates like the app does and returns the intent ARouter started. */
    public static Intent route(Postcard postcard) throws Exception {
        postcard.navigation();
        return started();
    }

    /** Starts (create, start, resume, visible) the screen the intent names; close() ends it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        screens.add(screen);
        return screen.setup();
    }

    /** Closes (pause, stop, destroy) the screens start() opened in this test, so that their timers and polls end. */
    public static void close() {
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        screens.clear();
    }

    /** The fragment in a plain activity, as the main screen hosts its tabs; returns the host. */
    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The dialog on screen holding a view with this id (the latest such), or null; a later dialog may cover it. */
    public static Dialog dialog(int id) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                found = d;
            }
        }
        return found;
    }

    /** All views of the type under the root, in layout order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The first view of the type under the root (an EasyRecyclerView's list, a dialog's pager), or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        List<T> all = find(root, type);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The first RecyclerView under the view (the list of an EasyRecyclerView). */
    public static RecyclerView list(View view) {
        return first(view, RecyclerView.class);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the TextViews with this id under the root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (TextView tv : find(root, TextView.class)) {
            if (tv.getId() == id) {
                out.add(tv.getText().toString());
            }
        }
        return out;
    }

    /** The row at the adapter position, scrolled to and laid out. */
    public static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row at the position and returns the intent it started. */
    public static Intent click(RecyclerView list, int position) throws Exception {
        row(list, position).performClick();
        return started();
    }

    /** Binds row i of the list's adapter as the list would, also where the list is not shown (a footer row asks for the next page). */
    @SuppressWarnings("unchecked")
    public static View bind(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Flings the list to its end and lets it come to rest there. */
    public static void scrollToEnd(RecyclerView list) {
        list.smoothScrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
