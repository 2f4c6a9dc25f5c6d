/*
 * Search view close listener for the content screen. It clears isSearching, then walks both view
 * lists with clearHighlights.
 */
package app.content.ui;

import androidx.appcompat.widget.SearchView;

import com.zalbefen.ui.ActivityContent;

/** Closing the search box ends the search: the highlights of every body and title view go. */
public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final ActivityContent activity;

    public SearchCloseListener(ActivityContent activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClose() {
        activity.isSearching = false;
        // Both loops read size() on each pass; with empty lists they do nothing.
        for (int i = 0; i < activity.textViews.size(); i++) {
            activity.clearHighlights(activity.textViews.get(i));
        }
        for (int i = 0; i < activity.titleViews.size(); i++) {
            activity.clearHighlights(activity.titleViews.get(i));
        }
        // false lets the search view collapse as usual.
        return false;
    }
}
