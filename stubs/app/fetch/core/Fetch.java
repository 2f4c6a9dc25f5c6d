package app.fetch.core;

import android.os.Handler;
import android.os.Looper;

import app.fetch.callback.DownloadsCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the download manager (not served here). One instance per namespace: it keeps the
 * downloads list of this process, downloads over HttpURLConnection to the request's file on one
 * worker thread, one download at a time, and answers callbacks and listeners on the main thread.
 */
public final class Fetch {
    private static final Map<String, Fetch> INSTANCES = new HashMap<>();

    private final List<Download> downloads = new ArrayList<>();
    private final List<DownloadListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "fetch-worker");
        thread.setDaemon(true);
        return thread;
    });

    private Fetch() {
    }

    public static Fetch getInstance(FetchConfiguration configuration) {
        synchronized (INSTANCES) {
            Fetch fetch = INSTANCES.get(configuration.namespace);
            if (fetch == null) {
                fetch = new Fetch();
                INSTANCES.put(configuration.namespace, fetch);
            }
            return fetch;
        }
    }

    /** Answers a copy of the downloads list. */
    public void getDownloads(DownloadsCallback callback) {
        List<Download> copy;
        synchronized (downloads) {
            copy = new ArrayList<>(downloads);
        }
        mainHandler.post(() -> callback.onDownloadsLoaded(copy));
    }

    /**
     * Adds the request to the list (in place of an earlier one with the same id) and starts it when
     * autoStart is set. onEnqueued gets the request; onError gets the exception of a url that is
     * not one, and nothing is added then.
     */
    public void enqueue(FetchRequest request, DownloadsCallback onEnqueued, DownloadsCallback onError) {
        URL url;
        try {
            url = new URL(request.url);
        } catch (Exception e) {
            mainHandler.post(() -> onError.onDownloadsLoaded(e));
            return;
        }
        Download download = new Download(request);
        synchronized (downloads) {
            for (int i = downloads.size() - 1; i >= 0; i--) {
                if (downloads.get(i).getId() == request.getId()) {
                    downloads.remove(i).paused = true;
                }
            }
            downloads.add(download);
        }
        mainHandler.post(() -> onEnqueued.onDownloadsLoaded(request));
        if (request.autoStart) {
            worker.execute(() -> download(download, url));
        }
    }

    /** Stops the download with this id where it is; its file stays partial. */
    public void pause(int id) {
        synchronized (downloads) {
            for (Download download : downloads) {
                if (download.getId() == id) {
                    download.paused = true;
                }
            }
        }
    }

    public void addListener(DownloadListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    private void download(Download download, URL url) {
        if (download.paused) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new java.io.IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLengthLong();
            long received = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(new File(download.getFile()))) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (download.paused) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    received += n;
                    int progress = total > 0 ? (int) (received * 100 / total) : -1;
                    if (progress != download.progress && progress < 100) {
                        download.progress = progress;
                        notifyListeners(listener -> listener.onProgress(download));
                    }
                }
            }
            download.progress = 100;
            notifyListeners(listener -> listener.onCompleted(download));
        } catch (Exception e) {
            notifyListeners(listener -> listener.onError(download, e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private interface ListenerCall {
        void call(DownloadListener listener);
    }

    private void notifyListeners(ListenerCall call) {
        mainHandler.post(() -> {
            List<DownloadListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<>(listeners);
            }
            for (DownloadListener listener : copy) {
                call.call(listener);
            }
        });
    }
}
