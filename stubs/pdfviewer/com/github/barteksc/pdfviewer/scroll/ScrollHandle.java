// Stand-in for android-pdf-viewer's ScrollHandle (not served): the type of the optional page scroll handle.
package com.github.barteksc.pdfviewer.scroll;

/**
 * This interface declares no methods, unlike the library's ScrollHandle.
 */
public interface ScrollHandle {
}
