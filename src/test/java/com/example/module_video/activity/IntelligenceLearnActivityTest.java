/*
 * Checks IntelligenceLearnActivity after login. It opens through its ARouter route and waits for
 * the radar chart and the recommendation list to load. It then compares the chart values and the
 * scheme of each request sent, and checks that the more button starts
 * IntelligenceLearnMoreActivity.
 */
package com.example.module_video.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module_video.R;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntelligenceLearnActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHelper.login();
    }

    @Test
    public void drawsTheSkillRadarAndListsRecommendedCourses() throws Exception {
        // TestHelper.route turns the ARouter path into an Intent, so Robolectric can build the
        // activity directly.
        Intent intent = TestHelper.route(ARouter.getInstance().build("/video/IntelligenceLearnActivity"));
        // Taken before setup, so the activity's requests are recorded.
        List<HttpUrl> sent = TestHelper.sent();
        IntelligenceLearnActivity activity = Robolectric.buildActivity(IntelligenceLearnActivity.class, intent).setup().get();
        RadarChart chart = (RadarChart) activity.findViewById(R.id.raderView);
        RecyclerView courses = (RecyclerView) activity.findViewById(R.id.intelligenceRv);
        // Both loads are asynchronous. The chart needs data and the list must hold five
        // recommended courses.
        TestHelper.waitFor(() -> chart.getData() != null && courses.getAdapter().getItemCount() == 5);
        IRadarDataSet own = chart.getData().getDataSets().get(0);
        // On the first axis, data set 0 holds 45 and data set 1 holds 60.
        IRadarDataSet required = chart.getData().getDataSets().get(1);
        assertEquals(5, own.getEntryCount());
        assertEquals(45f, own.getEntryForIndex(0).getValue(), 0);
        assertEquals(60f, required.getEntryForIndex(0).getValue(), 0);
        // Both requests carry the sign, so they go over https.
        assertEquals("[true, true]", sent.stream().map(HttpUrl::isHttps).collect(Collectors.toList()).toString());

        activity.findViewById(R.id.moreRat).performClick();
        assertEquals(IntelligenceLearnMoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
