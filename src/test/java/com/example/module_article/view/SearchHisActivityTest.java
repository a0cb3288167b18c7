/*
 * Checks the article search screen opened from the home tab's search box. setUp logs in, clears
 * the stored search history, grants storage permissions, taps the box and builds the activity from
 * the started intent, so every test starts with no history. The helper search types words, presses
 * the search key and waits until both the history tags and the result count match. One test
 * searches by a hot tag and opens a result. The other checks empty input, duplicate searches and
 * clearing the history.
 */
package com.example.module_article.view;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.db.BaseDaoFactory;
import com.example.module.home.HomeTests;
import com.example.module_article.R;
import com.example.module_article.bean.SearchData;
import com.example.module_article.bean.SearchDataDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.example.app.TestHelper.nextStarted;
import static com.example.app.TestHelper.route;
import static com.example.app.TestHelper.row;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Article search, opened from the home tab's search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchHisActivityTest {
    /**
     * Both fields are set in setUp before each test.
     */
    private SearchHisActivity activity;
    private RecyclerView results;

    @Before
    public void setUp() throws Exception {
        TestHelper.login();
        // Runs before the screen opens, so the history it shows holds only this test's searches.
        BaseDaoFactory.getInstance().getDataHelper(SearchDataDao.class, SearchData.class).delete(new SearchData());
        View home = HomeTests.home();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Tapping the home search box starts the search screen, which is then built from that
        // intent.
        home.findViewById(com.example.module.home.R.id.searchRL).performClick();
        activity = Robolectric.buildActivity(SearchHisActivity.class, nextStarted()).setup().get();
        results = activity.findViewById(R.id.searchHisRv);
    }

    /**
     * Reads each child's text in layout order. Every child is cast to TextView, so any other kind
     * of child would throw.
     */
    private static List<String> tags(View flowLayout) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) flowLayout).getChildCount(); i++) {
            tags.add(((TextView) ((ViewGroup) flowLayout).getChildAt(i)).getText().toString());
        }
        return tags;
    }

    /** The user taps the box (Robolectric's activity reports its focus only when told). */
    private void focus(EditText box) {
        box.requestFocus();
        shadowOf(activity).setCurrentFocus(box);
    }

    /** Types the words and presses the keyboard's search key; waits for the results of that search. */
    private void search(String words, int found) throws Exception {
        EditText box = activity.findViewById(R.id.searchContentEt);
        focus(box);
        box.setText(words);
        // onEditorAction with IME_ACTION_SEARCH goes through the same editor-action handling as
        // the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for both conditions because the history tag and the results are updated
        // separately; found is the row count expected for these words.
        waitFor(() -> tags(activity.findViewById(R.id.mHisFlowLayout)).contains(words) && results.getAdapter().getItemCount() == found);
    }

    @Test
    public void searchesByHotTagAndOpensAResult() throws Exception {
        final View hot = activity.findViewById(R.id.mHotFlowLayout);
        // Hot tags load asynchronously, so the test waits for one before reading the rest.
        waitFor(() -> tags(hot).contains("党史"));
        assertTrue(tags(hot).contains("安全生产"));
        ((ViewGroup) hot).getChildAt(tags(hot).indexOf("党史")).performClick();
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchResultRat).getVisibility());
        // A hot-tag search is also written to history, as its only entry here because setUp
        // emptied it.
        assertEquals(Arrays.asList("党史"), tags(activity.findViewById(R.id.mHisFlowLayout)));
        assertEquals("党史学习教育专题", ((TextView) row(results, 0).findViewById(R.id.infoNameTv)).getText().toString());
        row(results, 0).performClick();
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The first result opens the content URL for article id 3.
        assertEquals("http://www.portal.example/api/mobile/GetArticleContent?id=3", page.getStringExtra("URL"));
    }

    @Test
    public void keepsEachSearchOnceInTheLocalHistoryUntilCleared() throws Exception {
        EditText box = activity.findViewById(R.id.searchContentEt);
        focus(box);
        // Searching with an empty box is rejected with a toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        search("安全", 5);
        search("党史", 1);
        search("安全", 5);
        View history = activity.findViewById(R.id.mHisFlowLayout);
        // Newest comes first, and a repeated term keeps its place: 安全 then 党史 gives 党史, 安全, and
        // the second 安全 changes nothing.
        assertEquals(Arrays.asList("党史", "安全"), tags(history));

        activity.findViewById(R.id.iv_delete_history).performClick();
        // The delete button empties the shown tags at once.
        assertEquals(0, ((ViewGroup) history).getChildCount());
        // A new instance opened by route also shows no history, so the clear reached the stored
        // data, not just the views.
        SearchHisActivity again = Robolectric.buildActivity(SearchHisActivity.class,
                route(ARouter.getInstance().build("/article/SearchHisActivity"))).setup().get();
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.mHisFlowLayout)).getChildCount());
    }
}
