package app.fetch.core;

import android.content.Context;

/**
 * Stand-in for the download manager's configuration (not served here). Everything is the default
 * (one download at a time, no logging); only the namespace is chosen: instances made with the same
 * namespace share one downloads list, one worker and one set of listeners.
 */
public final class FetchConfiguration {
    public final Context context;
    public final String namespace;

    public FetchConfiguration(Context context, String namespace) {
        this.context = context.getApplicationContext();
        this.namespace = namespace;
    }
}
