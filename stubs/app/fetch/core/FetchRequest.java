package app.fetch.core;

import android.net.Uri;

/**
 * Stand-in for the download manager's request (not served here): download url into file. A file
 * given as a "file:" uri (as Download.getFileUri().toString() gives it) stands for its path. The
 * id follows from url and file, so enqueuing the same pair again replaces the earlier download.
 */
public final class FetchRequest {
    public final String url;
    public final String file;
    public boolean autoStart = true;
    public Priority priority = Priority.NORMAL;
    public RequestScope requestScope = RequestScope.ALL;

    public FetchRequest(String url, String file) {
        this.url = url;
        this.file = file.startsWith("file:") ? Uri.parse(file).getPath() : file;
    }

    public int getId() {
        return url.hashCode() * 31 + file.hashCode();
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setRequestScope(RequestScope requestScope) {
        this.requestScope = requestScope;
    }
}
