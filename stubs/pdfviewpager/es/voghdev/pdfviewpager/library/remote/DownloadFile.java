// Stand-in for PdfViewPager's DownloadFile (not served): how a remote PDF download reports back.
package es.voghdev.pdfviewpager.library.remote;

/**
 * Only Listener is declared; the library's DownloadFile also has a download method.
 */
public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
