package app.fetch.core;

/**
 * Stand-in for the download manager's network scope of a request (not served here). ALL: any
 * network may be used. It is kept on the request; the download does not check the network type.
 */
public enum RequestScope {
    ALL
}
