package app.fetch.core;

/**
 * Stand-in for the download manager's request priority (not served here). It is kept on the
 * request; downloads run one at a time in the order they were enqueued.
 */
public enum Priority {
    NORMAL,
    HIGH
}
