/*
 * Checks the "more recommendations" list. It first holds the recommended courses and then, after a
 * tap on the segment control, pages through the newest courses. The list's adapter size is the
 * only thing checked. It goes 5 (recommended), then 10 (first page of newest), then 13 once
 * scrolling to the end loads one more, shorter page.
 */
package com.example.module_video.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.app.TestHelper;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_video.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntelligenceLearnMoreActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHelper.login();
    }

    @Test
    public void showsRecommendedThenPagesThroughTheNewestCourses() throws Exception {
        // The activity is started with a plain explicit intent, not through the router, so it
        // needs no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntelligenceLearnMoreActivity.class);
        IntelligenceLearnMoreActivity activity = Robolectric.buildActivity(IntelligenceLearnMoreActivity.class, intent).setup().get();
        RecyclerView list = TestHelper.list(activity.findViewById(R.id.intellErv));
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getAdapter();
        TestHelper.waitFor(() -> adapter.getAllData().size() == 5);

        View segments = activity.findViewById(R.id.intelligenceScv);
        long now = SystemClock.uptimeMillis();
        // The tap is placed at three quarters of the control's width and 5 px down, which lands in
        // its right half. For a 400 px wide control, x = 300.
        float x = segments.getWidth() * 0.75f;
        // A DOWN and an UP at the same time and place count as a click with no movement.
        segments.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        segments.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        TestHelper.waitFor(() -> adapter.getAllData().size() == 10);
        // Scrolling to the last item should trigger loading the next page. That page must add 3
        // items, taking the total from 10 to 13.
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestHelper.waitFor(() -> adapter.getAllData().size() == 13);
    }
}
