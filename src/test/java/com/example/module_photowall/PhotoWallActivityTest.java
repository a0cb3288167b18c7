/*
 * Checks the photo wall list against live route data: order, opening a post, paging and
 * refreshing. openWall signs in, opens the wall and waits for its first page of ten. posts reads
 * the adapter's data, so every assertion sees exactly the rows the list holds.
 */
package com.example.module_photowall;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.module_photowall.activity.PhotoDetailActivity;
import com.example.module_photowall.bean.PhotoListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.example.app.TestHelper.click;
import static com.example.app.TestHelper.list;
import static com.example.app.TestHelper.scrollToEnd;
import static com.example.app.TestHelper.waitFor;
import static com.example.module_photowall.PhotoWallTests.openWall;
import static com.example.module_photowall.PhotoWallTests.posts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoWallActivityTest {

    /** The route lists the newest posts first; a post opens its detail with the whole post. */
    @Test
    public void listsPostsAndOpensOne() throws Exception {
        PhotoWallActivity wall = openWall();
        PhotoListBean newest = posts(wall).get(0);
        // Newest first means the first of the ten posts has a higher id than the tenth.
        assertTrue(newest.getId() > posts(wall).get(9).getId());

        // The click returns the intent the row starts, and its extra carries the same post.
        Intent detail = click(list(wall.findViewById(R.id.photoWall_Rv)), 0);
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest.getId(), ((PhotoListBean) detail.getSerializableExtra("PhotoListBean")).getId());
    }

    /** Scrolling to the end appends the next pages down to the oldest post, then stops; a refresh shows page 1 again. */
    @Test
    public void pagesToTheOldestAndRefreshes() throws Exception {
        PhotoWallActivity wall = openWall();
        RecyclerView rows = list(wall.findViewById(R.id.photoWall_Rv));
        int newest = posts(wall).get(0).getId();

        // Keeps paging until the no-more-data toast appears, at most five scrolls. Each scroll
        // waits until the list grows or the toast shows, so the loop never waits on a page that
        // will not come.
        for (int i = 0; i < 5 && !"没有更多数据了".equals(ShadowToast.getTextOfLatestToast()); i++) {
            int before = posts(wall).size();
            scrollToEnd(rows);
            waitFor(() -> posts(wall).size() > before || "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        }
        List<PhotoListBean> all = posts(wall);
        // Ids are expected to run without gaps from 1 up to the newest, so the full list holds as
        // many posts as the newest id, and post i has id newest minus i; with a newest of 23, that
        // is 23 posts, ids 23 down to 1.
        assertEquals(newest, all.size());
        for (int i = 0; i < all.size(); i++) {
            assertEquals(newest - i, all.get(i).getId());
        }

        // A refresh drops the appended pages: the list is back to ten posts, headed by the same
        // newest one.
        wall.onRefresh();
        waitFor(() -> posts(wall).size() == 10);
        assertEquals(newest, posts(wall).get(0).getId());
    }
}
