/*
 * Plain immutable row shared by the adapters and the search listeners.
 */
package app.model;

/** One row of a list: an item id, its arrangement key, title, content and the row's view type. */
public class BookRow {
    public final int id;
    public final String arrange;
    public final String title;
    /**
     * An empty content makes SearchResultListener open ActivityMenu with arrange instead of
     * ActivityContent with id.
     */
    public final String content;
    public final int viewType;

    public BookRow(int id, String arrange, String title, String content, int viewType) {
        this.id = id;
        this.arrange = arrange;
        this.title = title;
        this.content = content;
        this.viewType = viewType;
    }
}
