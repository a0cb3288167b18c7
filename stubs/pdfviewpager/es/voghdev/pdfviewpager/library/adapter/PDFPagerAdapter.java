// Stand-in for PdfViewPager's PDFPagerAdapter (not served): a renderer; one blank page per page of the local PDF.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFPagerAdapter extends PagerAdapter {

    private final Context context;
    private int pageCount;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        try (InputStream in = new FileInputStream(pdfPath)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            // Pages are counted by scanning the raw bytes for /Type /Page objects, where the
            // library takes the count from Android's PdfRenderer.
            Matcher m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(bytes.toString("ISO-8859-1"));
            while (m.find()) pageCount++;
        } catch (IOException e) {
            // an unreadable file has no pages
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is an empty View here, while the library's adapter draws the PDF page into an
        // image view.
        View page = new View(context);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
