package pdf.viewer.pager.library.remote;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pdf.viewer.pager.library.download.PdfDownloadEvents;

/**
 * Stand-in for the PDF library's url downloader (not served here): fetches a url into a file on
 * a background thread and posts progress, success or failure to the handler's thread.
 */
public final class PdfUrlDownloader {
    private final Handler handler;
    private final PdfDownloadEvents.PdfDownloadCallback callback;

    public PdfUrlDownloader(Handler handler, PdfDownloadEvents.PdfDownloadCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    public void download(final String url, final String destinationPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    final int total = connection.getContentLength();
                    File file = new File(destinationPath);
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int done = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            final int progress = done;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgressUpdate(progress, total);
                                }
                            });
                        }
                    } catch (IOException e) {
                        file.delete();
                        throw e;
                    } finally {
                        connection.disconnect();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(url, destinationPath);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }
}
