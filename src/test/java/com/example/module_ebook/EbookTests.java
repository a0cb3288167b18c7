/*
 * Gives the e-book tests a shared starting point. It resets state with fresh(), starts the book
 * list by its route and waits for the first page. It then switches the refresh spinner off so
 * later pull and paging checks begin from the state after the first reply. Other tests tap rows 0
 * and 1 of the list this returns.
 */
package com.example.module_ebook;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_ebook.ui.BookListActivity;

import static com.example.app.TestHelper.fresh;
import static com.example.app.TestHelper.route;
import static com.example.app.TestHelper.start;
import static com.example.app.TestHelper.waitFor;

/** The book list, from which the e-book screens are opened. */
public class EbookTests {

    /** Opens the book list by its route, as the home screen does, and waits for the first page (10 books + footer). */
    public static BookListActivity openList() throws Exception {
        fresh();
        BookListActivity list = (BookListActivity) start(route(ARouter.getInstance().build("/ebook/BookListActivity"))).get();
        RecyclerView books = list.findViewById(R.id.bookRv);
        // Later tests count from 11: one more page makes 13, and a refresh returns to 11.
        waitFor(() -> books.getAdapter().getItemCount() == 11);
        // The spinner is switched on by a post that runs at the first frame; on this host that frame may come after
        // the first reply has switched it off, which a device does not do. Off, as after the first reply.
        ((SwipeRefreshLayout) list.findViewById(R.id.bookSrlt)).setRefreshing(false);
        return list;
    }
}
