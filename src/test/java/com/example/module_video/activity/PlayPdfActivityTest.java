/*
 * Checks the PDF reader. It opens at the page stored on the server, and a page turn made too
 * quickly is refused with a toast. On back, the reader uploads the furthest page reached. The
 * stored value is read before opening, so the expected page can be worked out whatever earlier
 * runs left behind.
 */
package com.example.module_video.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module_video.R;
import com.example.module_video.VideoTests;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayPdfActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHelper.login();
    }

    @Test
    public void opensAtTheStoredPageLocksQuickTurnsAndUploadsThePageOnBack() throws Exception {
        // PDFPage is 1-based, and 0 means no page has been stored yet.
        int stored = VideoTests.detail("3008").getJSONObject("More").getInt("PDFPage");
        Intent intent = TestHelper.route(ARouter.getInstance().build("/video/PlayPdfActivity").withCharSequence("COURSE_ID", "3008"));
        PlayPdfActivity activity = Robolectric.buildActivity(PlayPdfActivity.class, intent).setup().get();
        TextView counter = (TextView) activity.findViewById(R.id.currentPageTv);
        // The counter only reads "1/3" once the 3-page document has loaded, so later checks run on
        // a ready view.
        TestHelper.waitFor(() -> "1/3".equals(counter.getText().toString()));
        assertEquals("公文写作规范（电子书）", ((TextView) activity.findViewById(R.id.pdf_titleTv)).getText().toString());
        PDFView pdf = (PDFView) activity.findViewById(R.id.pdfView);
        // PDFView pages are 0-based. A stored 0 opens page 0, and a stored 3 opens page 2.
        assertEquals(stored == 0 ? 0 : stored - 1, pdf.getCurrentPage());

        // Index 2 is the last page. Only when there is a page after the current one can a turn be
        // tried right after opening, which is too soon and should bring the "too fast" toast.
        if (pdf.getCurrentPage() < 2) {
            pdf.jumpTo(pdf.getCurrentPage() + 1);
            assertEquals("当前翻页速度过快！", ShadowToast.getTextOfLatestToast());
        }
        // Waiting 3 s lets the page-speed lock time pass before leaving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The upload keeps the furthest page. With stored 0 and page 0, it expects 1. With stored
        // 3 and page 2, it expects 3.
        int expected = Math.max(stored, pdf.getCurrentPage() + 1);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestHelper.waitFor(() -> VideoTests.detail("3008").getJSONObject("More").getInt("PDFPage") == expected);
    }
}
