// Stand-in for android-pdf-viewer's OnPageChangeListener (not served): told each page change (page from 0).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
