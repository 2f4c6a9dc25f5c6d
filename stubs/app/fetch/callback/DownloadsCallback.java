package app.fetch.callback;

/**
 * Stand-in for the download manager's result callback (not served here). One method, always
 * called on the main thread: Fetch.getDownloads passes a List of Download, Fetch.enqueue passes
 * the accepted FetchRequest to its first callback and the Exception that refused it to its second.
 */
public interface DownloadsCallback {
    void onDownloadsLoaded(Object result);
}
