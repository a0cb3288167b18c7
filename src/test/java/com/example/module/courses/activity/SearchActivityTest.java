/*
 * Starts the course search with a plain Intent after a login and drives it through search(), which
 * types a keyword and presses the button. Results land in one list, read through shown(). A
 * keyword that matches nothing, or an empty field, leaves the list hidden. Long results come in
 * pages, and the next page is requested when the footer row is bound.
 */
package com.example.module.courses.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.app.TestHelper;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.courses.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.example.app.TestHelper.bind;
import static com.example.app.TestHelper.list;
import static com.example.app.TestHelper.start;
import static org.junit.Assert.assertEquals;

/** The course search, opened by Intent as the study tab and the channel screen do. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;
    private RecyclerView results;

    @Before
    public void open() throws Exception {
        TestHelper.login();
        activity = (SearchActivity) start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).get();
        results = list(activity.findViewById(R.id.noticeErv));
    }

    @SuppressWarnings("unchecked")
    private List<CourseInfoBean> shown() {
        return ((RecyclerArrayAdapter<CourseInfoBean>) results.getAdapter()).getAllData();
    }

    /**
     * Sets the field and then clicks, so each search runs on the keyword just typed.
     */
    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.searchET)).setText(keyword);
        activity.findViewById(R.id.bt_search).performClick();
    }

    @Test
    public void keywordFindsCoursesByNameOrTeacherPageByPage() throws Exception {
        search("安全");
        // 安全 matches two courses, and the list becomes visible once there are results.
        TestHelper.waitFor(() -> shown().size() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noticeErv).getVisibility());

        search("王老师");
        // 王老师 matches more than a page: ten come first, and page 2 adds the last two for 12 in
        // all.
        TestHelper.waitFor(() -> shown().size() == 10);
        bind(results, 10);                                   // the footer asks for page 2
        TestHelper.waitFor(() -> shown().size() == 12);
    }

    @Test
    public void emptyKeywordIsRefusedAndNoMatchShowsTheNoDataImage() throws Exception {
        search("");
        // An empty field shows a toast and leaves the list GONE.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.noticeErv).getVisibility());

        search("不存在的课程");
        // A keyword with no matches shows the no data image.
        TestHelper.waitFor(() -> activity.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.searchET)).setText("");
        // Clearing the field alone, with no click, hides the no data image and the list as well.
        assertEquals(View.GONE, activity.findViewById(R.id.noDataIv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.noticeErv).getVisibility());
    }
}
