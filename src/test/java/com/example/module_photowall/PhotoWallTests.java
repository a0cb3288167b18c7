/*
 * Shared helpers for photo wall tests: opening the wall as a signed-in user, reading the posts it
 * lists, and finding a post page by page straight from the remote data source, without the screen.
 * post turns the callback-based source into a blocking call. It collects each page into a list,
 * sets a done flag, and waits on that flag before looking through the page.
 */
package com.example.module_photowall;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_photowall.bean.PhotoListBean;
import com.example.module_photowall.model.PhotoListDataSource;
import com.example.module_photowall.model.RemotePhotoListSource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static com.example.app.TestHelper.list;
import static com.example.app.TestHelper.login;
import static com.example.app.TestHelper.route;
import static com.example.app.TestHelper.start;
import static com.example.app.TestHelper.waitFor;

/** The wall and its posts as the backend has them. */
public class PhotoWallTests {

    /** Signs the student in and opens the wall by its route; waits for the first page. */
    public static PhotoWallActivity openWall() throws Exception {
        login();
        PhotoWallActivity wall = (PhotoWallActivity) start(route(ARouter.getInstance().build("/photowall/PhotoWallActivity"))).get();
        // The first page holds ten posts; returning before they arrive would let tests read an
        // empty list.
        waitFor(() -> posts(wall).size() == 10);
        return wall;
    }

    /** The posts the wall lists. */
    @SuppressWarnings("unchecked")
    public static List<PhotoListBean> posts(PhotoWallActivity wall) {
        // The cast is unchecked; the wall's adapter is taken to hold PhotoListBean rows.
        return ((RecyclerArrayAdapter<PhotoListBean>) list(wall.findViewById(R.id.photoWall_Rv)).getAdapter()).getAllData();
    }

    /** The first post, newest first over all pages, that the test wants, as the wall's data source reads it. */
    public static PhotoListBean post(Predicate<PhotoListBean> wanted) throws Exception {
        // There is no upper bound: the loop ends only by finding a match or by reaching an empty
        // page.
        for (int page = 1; ; page++) {
            final List<PhotoListBean> got = new ArrayList<>();
            // A one-element array lets the anonymous callback set a flag that the waiting lambda
            // can read.
            final boolean[] done = new boolean[1];
            new RemotePhotoListSource().getPhotoList(page, new PhotoListDataSource.LoadPhotosCallback() {
                @Override
                public void onPhotosLoaded(List<PhotoListBean> list) {
                    got.addAll(list);
                    done[0] = true;
                }

                @Override
                public void onDataNotAvailable() {
                    // A failed load also ends the wait but leaves got empty, so it is reported the
                    // same way as running out of pages.
                    done[0] = true;
                }
            });
            waitFor(() -> done[0]);
            // An empty page means every post has been seen without a match.
            if (got.isEmpty()) {
                throw new AssertionError("no such post");
            }
            for (PhotoListBean post : got) {
                if (wanted.test(post)) {
                    return post;
                }
            }
        }
    }
}
