package pdf.viewer.pager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import pdf.viewer.pager.library.download.PdfDownloadEvents;
import pdf.viewer.pager.library.remote.PdfUrlDownloader;

/**
 * Stand-in for the remote PDF view pager (not served here): a ViewPager that first downloads its
 * url into the cache dir, under the url's last path segment, and tells the callback how it went;
 * the pages come from the PdfPageAdapter the caller then sets on it.
 */
public class PdfDownloadView extends ViewPager {
    public PdfDownloadView(Context context, String url, PdfDownloadEvents.PdfDownloadCallback callback) {
        super(context);
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        String destinationPath = new File(context.getCacheDir(), fileName).getAbsolutePath();
        new PdfUrlDownloader(new Handler(Looper.getMainLooper()), callback).download(url, destinationPath);
    }
}
