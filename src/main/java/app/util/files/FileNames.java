/*
 * Non-instantiable holder for a static helper that turns a url into a file name.
 */
package app.util.files;

/**
 * Names of downloaded files in the cache dir.
 */
public final class FileNames {
    private FileNames() {
    }

    /**
     * The url's last path segment, as ActivityPDF.onSuccess opens it: "a/b/book.pdf" gives
     * "book.pdf", and a url with no '/' is used whole.
     */
    public static String cacheFileName(String url) {
        // A trailing '/' gives an empty name, and any query string stays part of the name.
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
