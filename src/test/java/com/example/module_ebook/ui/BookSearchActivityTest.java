/*
 * Checks the book search screen. The helper search sets the keyword and fires the keyboard search
 * action without waiting, so each caller waits on the row count. One test opens search from the
 * list's button and finds two books. The other starts the screen directly and checks two cases: an
 * empty keyword pages through every book, and a keyword with no match shows the empty image.
 */
package com.example.module_ebook.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.example.app.TestHelper;
import com.example.module.common.widget.SearchEditText;
import com.example.module_ebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.example.app.TestHelper.scrollToEnd;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.waitFor;
import static com.example.module_ebook.EbookTests.openList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BookSearchActivityTest {

    /**
     * Fires only the editor action. Any waiting for results is left to the caller.
     */
    private static void search(BookSearchActivity screen, String keyword) {
        SearchEditText field = screen.findViewById(R.id.searchET);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The list's search button opens the search; a keyword lists the matching books. */
    @Test
    public void findsBooksByKeyword() throws Exception {
        openList().findViewById(R.id.searchBookRat).performClick();
        // started() is the intent the search button produced, checked before it is used to build
        // the screen.
        Intent intent = started();
        assertEquals(BookSearchActivity.class.getName(), intent.getComponent().getClassName());
        BookSearchActivity screen = Robolectric.buildActivity(BookSearchActivity.class, intent).setup().get();
        RecyclerView books = screen.findViewById(R.id.bookRv);

        search(screen, "西");
        waitFor(() -> books.getAdapter().getItemCount() == 2);
        // With results, the empty image stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.booklist_nodataiv).getVisibility());
    }

    /** An empty keyword is sent as it is and lists every book, page by page; no match shows the empty image. */
    @Test
    public void emptyKeywordListsAllAndNoMatchShowsEmptyImage() throws Exception {
        // Resets state here because this test does not go through openList, which would do so.
        TestHelper.fresh();
        // Built with no intent, since the search screen needs no extras.
        BookSearchActivity screen = Robolectric.buildActivity(BookSearchActivity.class).setup().get();
        RecyclerView books = screen.findViewById(R.id.bookRv);

        // An empty keyword is sent, not rejected, and gives the same 11 rows as the list's first
        // page; scrolling then adds two more.
        search(screen, "");
        waitFor(() -> books.getAdapter().getItemCount() == 11);
        scrollToEnd(books);
        waitFor(() -> books.getAdapter().getItemCount() == 13);

        search(screen, "没有这本书");
        // A search with no match leaves one row in the adapter. The list itself is hidden and the
        // empty image shown in its place.
        waitFor(() -> books.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.booklist_nodataiv).getVisibility());
        assertEquals(View.GONE, books.getVisibility());
    }
}
