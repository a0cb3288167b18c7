/*
 * Checks that the exam screen's two tabs list the right exams from the backend. After login, the
 * screen is reached through ARouter and then built from the intent ARouter started. Each tab's
 * list is read from the fragment that the support fragment manager holds at that index. The second
 * test runs the same check after the controller recreates the activity, so the tabs it reads are
 * the restored fragments.
 */
package com.example.module.exam.activity;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.widget.NoScrollViewPager;
import com.example.module.exam.R;
import com.example.module.exam.fragment.ExamListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.waitFor;
import static com.example.module_examdetail.ExamTestSupport.examIds;

@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {

    @Test
    public void formalAndPracticeTabsListTheirExams() throws Exception {
        login();
        ARouter.getInstance().build("/exam/ExamActivity").navigation();
        // started() waits for the intent because ARouter starts the activity on a later looper
        // turn; buildActivity then takes the screen through its lifecycle with that intent.
        final ExamActivity a = Robolectric.buildActivity(ExamActivity.class, started()).setup().get();
        waitFor(() -> examIds(tab(a, 0)).equals(Arrays.asList(1, 2, 4, 5, 6)));
        ((NoScrollViewPager) a.findViewById(R.id.exam_tab_find_fragment)).setCurrentItem(1);
        waitFor(() -> examIds(tab(a, 1)).equals(Arrays.asList(3)));
    }

    /** After the system recreates the screen (a rotation), the restored tabs list the same exams. */
    @Test
    public void recreatedScreenKeepsEachTabsExams() throws Exception {
        login();
        ARouter.getInstance().build("/exam/ExamActivity").navigation();
        ActivityController<ExamActivity> screen = Robolectric.buildActivity(ExamActivity.class, started()).setup();
        waitFor(() -> examIds(tab(screen.get(), 0)).equals(Arrays.asList(1, 2, 4, 5, 6)));
        // recreate() replaces the activity instance, so the activity is taken again from the
        // controller before the second tab is checked.
        screen.recreate();
        final ExamActivity a = screen.get();
        ((NoScrollViewPager) a.findViewById(R.id.exam_tab_find_fragment)).setCurrentItem(1);
        waitFor(() -> examIds(tab(a, 1)).equals(Arrays.asList(3)));
    }

    /**
     * Relies on getFragments() holding ExamListFragment instances in tab order; any other fragment
     * at that index fails the cast.
     */
    private static View tab(ExamActivity a, int index) {
        return ((ExamListFragment) a.getSupportFragmentManager().getFragments().get(index)).getView();
    }
}
