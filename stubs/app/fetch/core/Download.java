package app.fetch.core;

import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the download manager's download entry (not served here): one enqueued request and
 * how far it got. Progress is a percentage, -1 while the server gave no length, 100 when done.
 */
public final class Download {
    final FetchRequest request;
    volatile int progress;
    volatile boolean paused;

    Download(FetchRequest request) {
        this.request = request;
        this.paused = !request.autoStart;
    }

    public int getId() {
        return request.getId();
    }

    public String getUrl() {
        return request.url;
    }

    public String getFile() {
        return request.file;
    }

    public Uri getFileUri() {
        return Uri.fromFile(new File(request.file));
    }

    public int getProgress() {
        return progress;
    }
}
