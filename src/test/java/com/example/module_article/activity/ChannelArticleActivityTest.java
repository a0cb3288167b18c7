/*
 * Tests the channel article screen, which is opened through the home tab's second entrance. The
 * left tree starts with a single root row; tapping a row expands or selects it, changes the title
 * and reloads the article list for that channel. channels() reduces the adapter's data to its set
 * of channel ids, so the waits can tell which channel's articles are shown. The second test checks
 * that a menu refresh which fails for lack of network still turns the spinner off.
 */
package com.example.module_article.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.app.TestHelper;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.home.HomeTests;
import com.example.module_article.R;
import com.example.module_article.adapter.ArticleListAdapter;
import com.example.module_article.bean.ArticleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static com.example.app.TestHelper.list;
import static com.example.app.TestHelper.nextStarted;
import static com.example.app.TestHelper.row;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Articles by channel, opened from the home tab's 资讯 entrance. */
@RunWith(RobolectricTestRunner.class)
public class ChannelArticleActivityTest {

    /**
     * An empty adapter gives an empty set, so a wait that tests contains() keeps looping until the
     * data arrives.
     */
    private static Set<Integer> channels(ArticleListAdapter articles) {
        Set<Integer> channels = new HashSet<>();
        for (ArticleInfo article : articles.getAllData()) {
            channels.add(article.getArticleChannel());
        }
        return channels;
    }

    @Test
    public void listsArticlesOfTheChosenChannel() throws Exception {
        TestHelper.login();
        HomeTests.tapEntrance(HomeTests.home(), 1);
        ChannelArticleActivity activity = Robolectric.buildActivity(ChannelArticleActivity.class, nextStarted()).setup().get();
        final TextView title = activity.findViewById(R.id.articleTitleTv);
        assertEquals("资讯中心", title.getText().toString());
        final ArticleListAdapter articles = (ArticleListAdapter) ((EasyRecyclerView) activity.findViewById(R.id.articleErv)).getAdapter();
        final RecyclerView tree = activity.findViewById(R.id.article_leftErv);
        // The first list holds channel 1125 among others, and the tree shows one row; the wait
        // needs both before the size check.
        waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 1 && channels(articles).contains(1125));
        assertEquals(10, articles.getAllData().size());

        activity.findViewById(R.id.openMenuIv).performClick();
        // Tapping the root row expands it: three rows show and the title takes the root's name.
        row(tree, 0).performClick();
        assertEquals(3, tree.getAdapter().getItemCount());
        assertEquals("资讯", title.getText().toString());
        // Both lists have 10 rows, so size alone cannot show that the reload happened; the wait
        // also needs channel 1125 to be gone.
        waitFor(() -> articles.getAllData().size() == 10 && !channels(articles).contains(1125));
        row(tree, 2).performClick();
        assertEquals("干教资讯", title.getText().toString());
        // Row 2 selects a single channel, so its five articles all carry channel 3.
        waitFor(() -> channels(articles).equals(Collections.singleton(3)));
        assertEquals(5, articles.getAllData().size());

        // Pulling the menu to refresh rebuilds the whole channel tree, not the chosen channel's branch.
        final RecyclerView.Adapter<?> before = tree.getAdapter();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.articleChannelSp);
        // The private mListener is read by reflection and called directly, which runs the refresh
        // without a pull gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Comparing adapter instances waits for the rebuilt tree itself, which then shows the
        // single root row again instead of the three expanded rows.
        waitFor(() -> tree.getAdapter() != before);
        assertEquals(1, tree.getAdapter().getItemCount());

        row(list(activity.findViewById(R.id.articleErv)), 0).performClick();
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The tapped row opens WebActivity with the first article's content field as its URL
        // extra.
        assertEquals(articles.getAllData().get(0).getArticleContent(), page.getStringExtra("URL"));
    }

    @Test
    public void aMenuRefreshWithNoNetworkStopsTheSpinner() throws Exception {
        TestHelper.login();
        HomeTests.tapEntrance(HomeTests.home(), 1);
        ChannelArticleActivity activity = Robolectric.buildActivity(ChannelArticleActivity.class, nextStarted()).setup().get();
        // Lets the screen's own first loads finish, so the cut-off affects only the refresh
        // triggered below.
        TestHelper.settle();
        TestHelper.cutOff("/GetArticleChannelInfoList");
        SwipeRefreshLayout refresh = activity.findViewById(R.id.articleChannelSp);
        // The spinner is switched on by hand because calling the listener directly does not show
        // it; the check below needs it on beforehand.
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        TestHelper.settle();
        assertFalse(refresh.isRefreshing());
    }
}
