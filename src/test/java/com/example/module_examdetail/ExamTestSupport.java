package com.example.module_examdetail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.example.app.TestHelper;
import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Login and ARouter for the exam tests, the screens they start, the exam info the lists hand on, and view lookups. */
public final class ExamTestSupport {

    /**
     * Logs the student in. ARouter is set up once per JVM, by the first test's application; it is pointed at this
     * test's application so the screens it starts are seen here.
     */
    public static void login() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        TestHelper.login("student", "123456");
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity started, waiting for it when ARouter starts it on another turn of the looper. */
    public static Intent started() throws Exception {
        final Intent[] next = new Intent[1];
        TestHelper.waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    public static ExamInfoBean exam(int id, String title, String timeLimit) {
        ExamInfoBean bean = new ExamInfoBean();
        bean.setExamId(id);
        bean.setExamTitle(title);
        bean.setTimeLimit(timeLimit);
        return bean;
    }

    /** The ids of the exams listed by the first EasyRecyclerView under the root. */
    public static List<Integer> examIds(View root) {
        List<Integer> ids = new ArrayList<>();
        for (Object exam : ((RecyclerArrayAdapter<?>) find(root, EasyRecyclerView.class).get(0).getAdapter()).getAllData()) {
            ids.add(((ExamInfoBean) exam).getExamId());
        }
        return ids;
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
