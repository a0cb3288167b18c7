/*
 * Checks the book list screen. One test opens two rows: the book with a PDF goes to the online PDF
 * screen with its Url and title extras, and the other goes to the reader with its BookId and
 * title. The other test scrolls to append pages until an empty page ends the list, then triggers a
 * refresh and checks that the first page returns.
 */
package com.example.module_ebook.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.module_ebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static com.example.app.TestHelper.click;
import static com.example.app.TestHelper.scrollToEnd;
import static com.example.app.TestHelper.waitFor;
import static com.example.module_ebook.EbookTests.openList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookListActivityTest {

    /** The route shows the first page; a book with a PDF opens online, a book without one in the reader. */
    @Test
    public void listsBooksAndOpensOne() throws Exception {
        RecyclerView books = openList().findViewById(R.id.bookRv);

        // click returns the intent its tap started, so each check sees only the destination of its
        // own row.
        Intent pdf = click(books, 0);
        assertEquals(PdfOnlineActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://www.ebook-portal.example/Content/Book/pdf/book.pdf", pdf.getStringExtra("Url"));
        assertEquals("中国近代史纲要", pdf.getStringExtra("title"));

        Intent text = click(books, 1);
        assertEquals(BookReadActivity.class.getName(), text.getComponent().getClassName());
        // The reader gets the book id as the string "2", not as a number.
        assertEquals("2", text.getStringExtra("BookId"));
        assertEquals("论语译注", text.getStringExtra("title"));
    }

    /** Scrolling to the end appends the next page, an empty page ends the list, a pull starts again at page 1. */
    @Test
    public void pagesAndRefreshes() throws Exception {
        BookListActivity list = openList();
        RecyclerView books = list.findViewById(R.id.bookRv);

        scrollToEnd(books);
        // The second page adds two rows, so the count goes from 11 to 13.
        waitFor(() -> books.getAdapter().getItemCount() == 13);
        scrollToEnd(books);
        // The next scroll gets an empty page. This only shows a toast and leaves the count at 13.
        waitFor(() -> "数据已加载完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, books.getAdapter().getItemCount());

        SwipeRefreshLayout pull = list.findViewById(R.id.bookSrlt);
        // Calls the private mListener field's onRefresh directly, as a finished pull would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        // Advances the main looper by 500 ms so any work the refresh posted with a delay has run
        // before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Back to 11: the refresh replaces the paged rows with page one instead of appending.
        waitFor(() -> books.getAdapter().getItemCount() == 11);
        assertEquals(View.VISIBLE, books.getVisibility());
    }
}
