package com.example.module.courses;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.example.app.TestHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** What the course and live tests share: routes, lists and rows. */
public class CoursesTests {

    /**
     * Navigates like the app does and returns the intent ARouter started. ARouter is set up once per
     * JVM, by the first test's application, so it is pointed at this test's application first.
     */
    public static Intent route(Postcard postcard) throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        postcard.navigation();
        return started();
    }

    /** The next activity the app started; ARouter starts it from the main looper after its interceptors ran. */
    public static Intent started() throws Exception {
        TestHelper.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts (create, start, resume, visible) the screen a route or an Intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Counts the adapter's change notices; a loaded page gives two (clear or footer, then the rows). */
    public static int[] watch(RecyclerView.Adapter adapter) {
        final int[] changes = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        return changes;
    }

    /** Clicks the view and waits until the list has taken the answer of the request it sent. */
    public static void clickAndWait(View view, final int[] changes) throws Exception {
        final int before = changes[0];
        view.performClick();
        TestHelper.waitFor(() -> changes[0] >= before + 2);
    }

    /** The first RecyclerView inside view (the list of an EasyRecyclerView). */
    public static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Binds row i of the list's adapter as the list would (a footer row asks for the next page). */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }
}
