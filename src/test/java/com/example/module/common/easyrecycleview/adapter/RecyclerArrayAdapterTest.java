/*
 * Drives RecyclerArrayAdapter's paging footers inside an EasyRecyclerView in a plain activity,
 * whose rows are bare TextViews. setUp registers a more footer whose listener only counts loads,
 * plus a no-more footer and an error footer. The tests tell these states apart by the footer texts
 * shown. TestHelper.waitFor turns the main looper, on which footers are shown and loads asked for,
 * so each check waits for the count or text it expects.
 */
package com.example.module.common.easyrecycleview.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.app.TestHelper;
import com.example.module.common.R;
import com.example.module.common.easyrecycleview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecyclerArrayAdapterTest {
    private EasyRecyclerView list;
    private RecyclerArrayAdapter<String> adapter;
    /**
     * Number of times the more footer has asked for the next page.
     */
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new EasyRecyclerView(activity);
        activity.setContentView(list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecyclerArrayAdapter<String>(activity) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<String>(new TextView(parent.getContext())) {
                    @Override
                    public void setData(String data) {
                        ((TextView) itemView).setText(data);
                    }
                };
            }
        };
        list.setAdapterWithProgress(adapter);
        // Each showing of layout_load_more_common calls this listener, which only counts.
        list.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, () -> loads++);
        adapter.setNoMore(R.layout.layout_load_no_more);
        adapter.setError(R.layout.layout_load_error);
    }

    /** A page shows the more footer, whose showing asks for the next page; an empty page ends paging. */
    @Test
    public void pagesUntilAnEmptyPage() throws Exception {
        // No page has arrived yet, so no row is shown.
        assertFalse(shows(list, "1"));
        adapter.addAll(Arrays.asList("1", "2"));
        TestHelper.waitFor(() -> loads == 1);
        assertTrue(shows(list, "2") && shows(list, "正在加载更多..."));
        // Two rows plus the footer item.
        assertEquals(3, adapter.getItemCount());

        adapter.addAll(Collections.singletonList("3"), false);
        TestHelper.waitFor(() -> loads == 2);

        // An empty page swaps the more footer for the no-more footer and asks for nothing, so
        // loads stays 2.
        adapter.addAll(Collections.<String>emptyList());
        TestHelper.waitFor(() -> shows(list, "没有更多了"));
        assertFalse(shows(list, "正在加载更多..."));
        assertEquals(2, loads);

        // Clearing drops the rows and the no-more footer; the adapter still counts one item.
        adapter.clear();
        TestHelper.waitFor(() -> !shows(list, "没有更多了"));
        assertEquals(1, adapter.getItemCount());
    }

    /** A failed later page shows the error footer, which asks again when clicked; a failed first load shows the error view. */
    @Test
    public void errorFooterRetriesAndEmptyListShowsErrorView() throws Exception {
        adapter.addAll(Arrays.asList("1", "2"));
        TestHelper.waitFor(() -> loads == 1);
        // With rows present, showError turns the footer into the error footer; clicking it asks
        // for the page again and brings back the more footer.
        list.showError();
        TestHelper.waitFor(() -> shows(list, "加载失败，点击重试"));
        find(list, "加载失败，点击重试").performClick();
        TestHelper.waitFor(() -> loads == 2 && shows(list, "正在加载更多..."));

        adapter.clear();
        // With no rows, showError shows the list's error view instead of a footer.
        list.showError();
        TestHelper.waitFor(() -> shows(list, "加载失败"));
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The shown TextView with exactly this text, if any. */
    private static View find(View view, String text) {
        // isShown also checks every ancestor, so text inside a hidden footer or view is not found.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Searches depth-first and returns the first match in child order.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
