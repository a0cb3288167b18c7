/*
 * Checks the reader for a book without a PDF, opened from the second row of the book list. The
 * table of contents loads first with two chapters. Picking a chapter loads its text, hides the
 * contents and shows the chapter title. Back returns to the contents and the book title without
 * finishing the activity.
 */
package com.example.module_ebook.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.module_ebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.example.app.TestHelper.click;
import static com.example.app.TestHelper.waitFor;
import static com.example.module_ebook.EbookTests.openList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookReadActivityTest {

    /** A book without a PDF opens its contents; a chapter shows its GBK text cleaned of markup; back shows the contents. */
    @Test
    public void readsAChapter() throws Exception {
        // Row 1 is the book without a PDF, so its click starts the reader.
        BookReadActivity reader = Robolectric.buildActivity(BookReadActivity.class,
                click(openList().findViewById(R.id.bookRv), 1)).setup().get();
        ListView contents = reader.findViewById(R.id.bookTocLv);
        TextView title = reader.findViewById(R.id.bookReadTitleTv);
        TextView text = reader.findViewById(R.id.bookContentTv);
        // The contents adapter is set only after the table of contents loads.
        waitFor(() -> contents.getAdapter() != null);
        assertEquals(2, contents.getAdapter().getCount());
        assertEquals("第一章", contents.getAdapter().getItem(0));
        assertEquals("论语译注", title.getText().toString());

        // A null view and id 0 are enough here: the position alone picks the first chapter.
        contents.performItemClick(null, 0, 0);
        // The chapter text loads asynchronously, so the test waits until the text view is
        // non-empty.
        waitFor(() -> text.length() > 0);
        assertEquals("第一章", title.getText().toString());
        // Paragraph breaks become a blank line followed by an eight-space indent.
        assertTrue(text.getText().toString().contains("学而时习之，不亦说乎？\n\n        有朋自远方来"));
        // Neither the &nbsp; entity nor any tag opener may be left in the shown text.
        assertFalse(text.getText().toString().contains("&nbsp;") || text.getText().toString().contains("<"));
        assertEquals(View.GONE, contents.getVisibility());

        // In a chapter, back hands control to the contents instead of closing the screen.
        reader.onBackPressed();
        assertEquals(View.VISIBLE, contents.getVisibility());
        assertEquals("论语译注", title.getText().toString());
        assertFalse(reader.isFinishing());
    }
}
