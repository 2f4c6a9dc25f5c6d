/*
 * Meant to be posted after FragmentSearch empties results and shows its progress view. The query
 * runs synchronously on whichever thread runs this.
 */
package app.core.listener;

import android.view.View;

import app.model.BookRow;

import com.zalbefen.fragment.FragmentSearch;

import java.util.List;

/**
 * The deferred word search of FragmentSearch: fills the results it cleared, then hides the
 * progress. searchByWords answers an empty list when nothing matches, which shows the not-found
 * text.
 */
public final class SearchRunnable implements Runnable {
    public final FragmentSearch fragment;
    public final String query;

    public SearchRunnable(FragmentSearch fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public final void run() {
        List<BookRow> found = fragment.database.searchByWords(query);
        // addAll appends, so results must already be cleared, or earlier matches stay above these.
        fragment.results.addAll(found);
        // The whole list changed, so a single full refresh is used rather than per-item notices.
        fragment.adapter.notifyDataSetChanged();
        fragment.appUtils.hideProgress(fragment.progressView, 9);
        if (found.isEmpty()) {
            fragment.notFoundText.setVisibility(View.VISIBLE);
        }
    }
}
