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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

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

    /** Signs the student in and opens the wall by its route; waits for the first page. */
    public static PhotoWallActivity openWall() throws Exception {
        TestHelper.login("student", "123456");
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

    public static PhotoListBean post(PhotoWallActivity wall, int id) {
        for (PhotoListBean post : posts(wall)) {
            if (post.getId() == id) {
                return post;
            }
        }
        throw new AssertionError("post " + id + " not listed");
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

    /** Taps the row at the position and returns the intent it started. */
    public static Intent click(RecyclerView list, int position) throws Exception {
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
