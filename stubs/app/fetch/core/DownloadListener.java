package app.fetch.core;

/**
 * Stand-in for the download manager's listener (not served here). Added with Fetch.addListener, it
 * hears about every download of its namespace, on the main thread.
 */
public interface DownloadListener {
    /** The received part changed; download.getProgress() is the new percentage. */
    void onProgress(Download download);

    /** The whole file is written to download.getFile(). */
    void onCompleted(Download download);

    /** The download stopped on the given failure (connection, HTTP status, file). */
    void onError(Download download, Exception error);
}
