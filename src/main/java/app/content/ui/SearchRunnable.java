/*
 * Deferred search step for the search screen. It queries the database by words, appends any hits
 * to results and tells the adapter, then hides the progress view.
 */
package app.content.ui;

import android.view.View;

import app.model.BookRow;

import com.zalbefen.ui.ActivitySearch;

import java.util.List;

public final class SearchRunnable implements Runnable {
    public final ActivitySearch activity;
    public final String query;

    public SearchRunnable(ActivitySearch activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    /**
     * The deferred word search posted by performSearch. searchByWords answers an empty list, not
     * null, when nothing matches: that shows the not-found text.
     */
    @Override
    public final void run() {
        List<BookRow> found = activity.database.searchByWords(query);
        if (found.isEmpty()) {
            activity.notFoundText.setVisibility(View.VISIBLE);
        } else {
            // Hits are appended, not swapped in, so results must already be cleared if earlier
            // hits should not stay.
            activity.results.addAll(found);
            activity.resultAdapter.notifyDataSetChanged();
        }
        // The progress view is hidden on both branches, found or not.
        activity.appUtils.hideProgress(activity.progressView, 9);
    }
}
