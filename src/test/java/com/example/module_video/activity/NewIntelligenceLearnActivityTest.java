/*
 * Checks the newer skill radar screen. Tapping a point on the radar shows a toast with that axis's
 * required, average and own values. A second control loads the analysis, which lists courses in
 * groups. The tap position is worked out from the chart's measured size, so the test waits for
 * layout before it touches the chart.
 */
package com.example.module_video.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_video.R;
import com.example.module_video.bean.IntelligenceAnalysisBean;
import com.github.mikephil.charting.charts.RadarChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewIntelligenceLearnActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHelper.login();
    }

    @Test
    public void tappingARadarPointTellsItsValuesAndAnalysisListsCourseGroups() throws Exception {
        Intent intent = TestHelper.route(ARouter.getInstance().build("/video/NewIntelligenceLearnActivity"));
        NewIntelligenceLearnActivity activity = Robolectric.buildActivity(NewIntelligenceLearnActivity.class, intent).setup().get();
        RadarChart chart = (RadarChart) activity.findViewById(R.id.radarView);
        // A width of 0 would put the tap at the origin. So the chart must have both data and a
        // laid-out size before the touch is computed.
        TestHelper.waitFor(() -> chart.getData() != null && chart.getWidth() > 0);
        // The first entry of data set 1 is the average value, 50, which also appears in the toast
        // below.
        assertEquals(50f, chart.getData().getDataSets().get(1).getEntryForIndex(0).getValue(), 0);

        float radius = Math.min(chart.getWidth(), chart.getHeight()) / 2f;
        float x = chart.getWidth() / 2f;
        // The touch goes straight above the centre, 45/80 of the radius up. That is where the
        // first axis's value 45 sits if the axis scale tops out at 80. For a 400×300 chart: radius
        // 150, x 200, y = 150 − 84.375 = 65.625.
        float y = chart.getHeight() / 2f - radius * 45 / 80;
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The toast shows the axis name and then the required (60), average (50) and own (45)
        // values, each on its own line.
        assertEquals("政治理论\n要求达标指数：60.0\n学员平均指数：50.0\n您的能力指数：45.0", ShadowToast.getTextOfLatestToast());

        // Clicking the analysis control starts the request that fills the group list and shows its
        // title row.
        activity.findViewById(R.id.intelligenceAnalysisTv).performClick();
        RecyclerView groups = TestHelper.list(activity.findViewById(R.id.intelligenceAnalysisErv));
        RecyclerArrayAdapter<IntelligenceAnalysisBean> adapter = (RecyclerArrayAdapter<IntelligenceAnalysisBean>) groups.getAdapter();
        TestHelper.waitFor(() -> adapter.getAllData().size() == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.analysisTitleLl).getVisibility());
        // Each group carries a name and its own course list. The first course of the first group
        // must match the expected title.
        assertEquals("提升安全生产能力", adapter.getAllData().get(0).getName());
        assertEquals("安全生产法律法规解读", adapter.getAllData().get(0).getList().get(0).getCourseName());
    }
}
