package com.example.module_ebook;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_ebook.ui.BookListActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.example.app.TestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** What the e-book tests share. */
public class EbookTests {

    /** The next activity started, waiting for it (ARouter starts it on a later turn of the looper). */
    public static Intent started() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the book list by its route, as the home screen does, and waits for the first page (10 books + footer). */
    public static BookListActivity openList() throws Exception {
        ARouter.getInstance().build("/ebook/BookListActivity").navigation(RuntimeEnvironment.getApplication());
        BookListActivity list = Robolectric.buildActivity(BookListActivity.class, started()).setup().get();
        RecyclerView books = list.findViewById(R.id.bookRv);
        waitFor(() -> books.getAdapter().getItemCount() == 11);
        // The spinner is switched on by a post that runs at the first frame; on this host that frame may come after
        // the first reply has switched it off, which a device does not do. Off, as after the first reply.
        ((SwipeRefreshLayout) list.findViewById(R.id.bookSrlt)).setRefreshing(false);
        return list;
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
