package com.example.module_photowall;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_photowall.bean.PhotoListBean;
import com.example.module_photowall.model.PhotoListDataSource;
import com.example.module_photowall.model.RemotePhotoListSource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static com.example.app.TestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** What the photo wall tests share. */
public class PhotoWallTests {

    /** The next activity started, waiting for it (ARouter starts it on a later turn of the looper). */
    public static Intent started() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void login() throws Exception {
        TestHelper.login("student", "123456");
    }

    /** Signs the student in and opens the wall by its route; waits for the first page. */
    public static PhotoWallActivity openWall() throws Exception {
        login();
        ARouter.getInstance().build("/photowall/PhotoWallActivity").navigation(RuntimeEnvironment.getApplication());
        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, started()).setup().get();
        waitFor(() -> posts(wall).size() == 10);
        return wall;
    }

    /** The posts the wall lists. */
    @SuppressWarnings("unchecked")
    public static List<PhotoListBean> posts(PhotoWallActivity wall) {
        return ((RecyclerArrayAdapter<PhotoListBean>) list(wall.findViewById(R.id.photoWall_Rv)).getAdapter()).getAllData();
    }

    /** The first post, newest first over all pages, that the test wants, as the wall's data source reads it. */
    public static PhotoListBean post(Predicate<PhotoListBean> wanted) throws Exception {
        for (int page = 1; ; page++) {
            final List<PhotoListBean> got = new ArrayList<>();
            final boolean[] done = new boolean[1];
            new RemotePhotoListSource().getPhotoList(page, new PhotoListDataSource.LoadPhotosCallback() {
                @Override
                public void onPhotosLoaded(List<PhotoListBean> list) {
                    got.addAll(list);
                    done[0] = true;
                }

                @Override
                public void onDataNotAvailable() {
                    done[0] = true;
                }
            });
            waitFor(() -> done[0]);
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

    /** The first view of the type in the tree under root (an EasyRecyclerView's list, a dialog's pager). */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static RecyclerView list(View view) {
        return find(view, RecyclerView.class);
    }

    /** Scrolls to the row at the position, taps it and returns the intent it started. */
    public static Intent click(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the rows out
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return started();
    }

    /** Flings the list to its end and lets it come to rest there. */
    public static void scrollToEnd(RecyclerView list) {
        list.smoothScrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
