package pdf.viewer.pager.library.download;

/**
 * Stand-in for the PDF downloader's events (not served here): what a download reports back.
 */
public final class PdfDownloadEvents {
    private PdfDownloadEvents() {
    }

    public interface PdfDownloadCallback {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
