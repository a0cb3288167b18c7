/*
 * Hosts the exam tab fragment in a plain activity after a login and waits for its six exams. A
 * sliding tree of categories narrows the list and sets its title, and a status filter narrows it
 * further. The search button opens a separate exam search screen. Both tests read the list's exam
 * ids through examIds.
 */
package com.example.module.exam.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.module.exam.R;
import com.example.module.exam.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.example.app.TestHelper.host;
import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.nextStarted;
import static com.example.app.TestHelper.waitFor;
import static com.example.module_examdetail.ExamTestSupport.examIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The exam tab, hosted here by a plain activity as the main screen hosts it. */
@RunWith(RobolectricTestRunner.class)
public class ExamFragmentTest {
    /**
     * Holds the fragment's view, so the tests find its widgets without going through the host.
     */
    private View root;

    @Before
    public void setUp() throws Exception {
        login();
        ExamFragment fragment = ExamFragment.newInstance();
        host(fragment);
        root = fragment.getView();
        // Six exams show before any category or filter is chosen.
        waitFor(() -> examIds(root.findViewById(R.id.exam_Lv)).size() == 6);
    }

    @Test
    public void listsExamsByCategoryAndStatus() throws Exception {
        final View list = root.findViewById(R.id.exam_Lv);
        final RecyclerView tree = root.findViewById(R.id.exam_leftrcyView);
        root.findViewById(R.id.exam_mulu).performClick();
        // Once the menu is open, the tree shows two category rows.
        waitFor(() -> tree.getChildCount() == 2);
        tree.getChildAt(0).performClick();
        assertEquals("党政理论", ((TextView) root.findViewById(R.id.examListTitleTv)).getText().toString());
        // The first category, 党政理论, holds exams 2, 4 and 5.
        waitFor(() -> examIds(list).equals(Arrays.asList(2, 4, 5)));

        root.findViewById(R.id.exam_mulu).performClick();
        root.findViewById(R.id.exam_filter).performClick();
        ((ListView) root.findViewById(R.id.lv_screen)).performItemClick(null, 3, 3);
        // Filter row 3 keeps the category: 5 drops out, 4 stays, and every id left is 2 or 4.
        waitFor(() -> examIds(list).contains(4) && !examIds(list).contains(5));
        for (int id : examIds(list)) {
            assertTrue(Arrays.asList(2, 4).contains(id));
        }
    }

    @Test
    public void searchFindsExamsByTitle() throws Exception {
        root.findViewById(R.id.exam_search).performClick();
        // The search screen is built from the Intent the button started.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, nextStarted()).setup().get();
        ((EditText) search.findViewById(R.id.searchContentEt)).setText("消防");
        search.findViewById(R.id.searchBtn).performClick();
        final View list = search.findViewById(R.id.exam_Lv);
        // 消防 matches only the title of exam 3.
        waitFor(() -> examIds(list).equals(Arrays.asList(3)));
    }
}
