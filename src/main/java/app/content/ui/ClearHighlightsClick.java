/*
 * Click handler that ends an in-page search on the content screen. It walks both view lists
 * through the activity's clearHighlights and then hides the search bar.
 */
package app.content.ui;

import android.view.View;

import com.zalbefen.ui.ActivityContent;

public final class ClearHighlightsClick implements View.OnClickListener {
    public final ActivityContent activity;

    public ClearHighlightsClick(ActivityContent activity) {
        this.activity = activity;
    }

    /**
     * Removes search highlights from every body and title view, then hides the search bar.
     */
    @Override
    public final void onClick(View view) {
        int titleIndex = 0;
        // size() is read on each pass, so both loops follow the lists' current lengths.
        for (int textIndex = 0; textIndex < activity.textViews.size(); textIndex++) {
            activity.clearHighlights(activity.textViews.get(textIndex));
        }
        while (titleIndex < activity.titleViews.size()) {
            activity.clearHighlights(activity.titleViews.get(titleIndex));
            titleIndex++;
        }
        // GONE also removes the bar from the layout, so the page content takes its space back.
        activity.searchBar.setVisibility(View.GONE);
    }
}
