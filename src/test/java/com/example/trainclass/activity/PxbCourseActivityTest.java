/*
 * Checks paging of a class's course list, ten courses at a time. The first load shows ten of the
 * class's thirteen courses, onLoadMore appends the last three, and onRefresh drops back to the
 * first ten. Counts come from the EasyRecyclerView adapter's data, not from laid-out rows.
 */
package com.example.trainclass.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.trainclass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PxbCourseActivityTest {

    @SuppressWarnings("unchecked")
    private static List<CourseInfoBean> courses(PxbCourseActivity a) {
        // The cast is unchecked because getAdapter does not carry the item type.
        return ((RecyclerArrayAdapter<CourseInfoBean>) ((EasyRecyclerView) a.findViewById(R.id.noticeErv)).getAdapter()).getAllData();
    }

    @Test
    public void classCoursesArePagedTenAtATime() throws Exception {
        login();
        // The class id travels through the router as the int extra TrainingId.
        ARouter.getInstance().build("/trainclass/PxbCourseActivity").withInt("TrainingId", 1).navigation();
        final PxbCourseActivity a = Robolectric.buildActivity(PxbCourseActivity.class, started()).setup().get();
        waitFor(() -> courses(a).size() == 10);
        assertEquals("安全生产法律法规解读", courses(a).get(0).getCourseName());
        a.onLoadMore();
        waitFor(() -> courses(a).size() == 13);
        assertEquals("时政讲堂：经济形势", courses(a).get(12).getCourseName());
        a.onRefresh();
        waitFor(() -> courses(a).size() == 10);
    }
}
