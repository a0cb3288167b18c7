/*
 * Checks the watch-history screen, which groups watched courses into a section for today and one
 * for earlier, each with a header row. Two tests start the activity by explicit intent and read
 * its adapter after the server answers. The third fills an adapter directly, testing the row cap
 * without a network call.
 */
package com.example.module.home.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.app.TestHelper;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.home.R;
import com.example.module.home.adapter.HistoryEntityAdapter;
import com.example.module.home.data.bean.HistotyCourseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.example.app.TestHelper.row;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;

/** Watch history, opened by intent as the home tab's popup opens it. */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryActivityTest {

    /**
     * Each test that needs the screen starts it the same way, with a plain intent to the activity
     * and no extras.
     */
    private static PlayHistoryActivity start() {
        return Robolectric.buildActivity(PlayHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayHistoryActivity.class)).setup().get();
    }

    @Test
    public void splitsHistoryIntoTodayAndEarlier() throws Exception {
        TestHelper.login();
        PlayHistoryActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.historyRv);
        final HistoryEntityAdapter adapter = (HistoryEntityAdapter) list.getAdapter();
        // allTagList stays null until the history has arrived, so it serves as the signal that the
        // sections are set.
        waitFor(() -> adapter.allTagList != null);
        assertEquals("今天", adapter.allTagList.get(0).getTag());
        assertEquals(2, adapter.allTagList.get(0).getCourseInfoList().size());
        assertEquals("更早", adapter.allTagList.get(1).getTag());
        assertEquals(3, adapter.allTagList.get(1).getCourseInfoList().size());
        // Seven rows: a header for each of the two sections, plus two and three course rows.
        assertEquals(7, adapter.getItemCount());
        assertEquals("今天", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("安全生产法律法规解读", ((TextView) row(list, 1).findViewById(R.id.course_nameTv)).getText().toString());
        // The view named course_SurplusTimeTv shows the watched share and course_Havesee shows the
        // time left, as these two assertions pin down.
        assertEquals("已看40%", ((TextView) row(list, 1).findViewById(R.id.course_SurplusTimeTv)).getText().toString());
        assertEquals("剩余6分钟", ((TextView) row(list, 1).findViewById(R.id.course_Havesee)).getText().toString());
    }

    @Test
    public void expiredSignShowsTheLoginDialog() throws Exception {
        // Without the login step used by the first test, the screen answers by showing the dialog
        // that holds btn_confim.
        TestHelper.fresh();
        start();
        waitFor(() -> TestHelper.dialog(R.id.btn_confim) != null);
    }

    @Test
    public void showsAtMostEightRowsASection() {
        // Ten references to one bean: the adapter counts entries and does not tell them apart.
        List<CourseInfoBean> ten = new ArrayList<>(Collections.nCopies(10, new CourseInfoBean()));
        HistoryEntityAdapter adapter = new HistoryEntityAdapter(RuntimeEnvironment.getApplication());
        List<HistotyCourseBean> sections = new ArrayList<>();
        sections.add(new HistotyCourseBean("今天", ten));
        adapter.setData(sections);
        // Nine rows: the header plus eight courses, so the two courses beyond eight are not shown.
        assertEquals(9, adapter.getItemCount());
    }
}
