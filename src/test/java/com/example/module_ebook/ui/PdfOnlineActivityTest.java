/*
 * Checks the online PDF screen. One test opens it from the first book in the list and waits until
 * the downloaded PDF is shown in a pager that takes the spinner's place. The other builds the
 * screen by hand with a URL that cannot be fetched and checks that an error toast appears and the
 * spinner is hidden.
 */
package com.example.module_ebook.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.app.TestHelper;
import com.example.module_ebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;

import static com.example.app.TestHelper.click;
import static com.example.app.TestHelper.waitFor;
import static com.example.module_ebook.EbookTests.openList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PdfOnlineActivityTest {

    /** A book with a PDF is downloaded and its pages put in the pager in place of the spinner. */
    @Test
    public void showsTheDownloadedPdf() throws Exception {
        // Row 0 is the book with a PDF, so its click starts this screen.
        PdfOnlineActivity screen = Robolectric.buildActivity(PdfOnlineActivity.class,
                click(openList().findViewById(R.id.bookRv), 0)).setup().get();
        ViewGroup root = screen.findViewById(R.id.remote_pdf_root);
        // The title extra is shown at once, before the download finishes.
        assertEquals("中国近代史纲要", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        // The download is asynchronous. Once done, the pager is the root's first child.
        waitFor(() -> root.getChildAt(0) instanceof RemotePDFViewPager);
        // The root then holds only the pager.
        assertEquals(1, root.getChildCount());
        // This PDF has one page.
        assertEquals(1, ((RemotePDFViewPager) root.getChildAt(0)).getAdapter().getCount());
    }

    /** A PDF that cannot be fetched stops the spinner and says so. */
    @Test
    public void failedDownloadIsToasted() throws Exception {
        // Resets state because this test does not go through openList.
        TestHelper.fresh();
        // Uses the same extra names, Url and title, that the list passes, but points at a file
        // that cannot be fetched.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfOnlineActivity.class)
                .putExtra("Url", "http://www.ebook-portal.example/Content/Book/pdf/missing.pdf").putExtra("title", "无");
        PdfOnlineActivity screen = Robolectric.buildActivity(PdfOnlineActivity.class, intent).setup().get();
        waitFor(() -> "数据加载错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the spinner is gone, not just covered.
        assertEquals(View.GONE, screen.findViewById(R.id.pb_bar).getVisibility());
    }
}
