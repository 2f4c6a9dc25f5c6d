package app.content.ui;

import android.view.View;

import com.zalbefen.ui.ActivityContent;

public final class ClearHighlightsClick implements View.OnClickListener {
    public final ActivityContent activity;

    public ClearHighlightsClick(ActivityContent activity) {
        this.activity = activity;
    }

    /**
     * Removes search highlights from every body and title view, then hides the search bar (8 is
     * GONE).
     */
    @Override
    public final void onClick(View view) {
        int i = 0;
        // size() is read on each pass, so both loops follow the lists' current lengths.
        for (int i2 = 0; i2 < activity.textViews.size(); i2++) {
            activity.clearHighlights(activity.textViews.get(i2));
        }
        while (i < activity.titleViews.size()) {
            activity.clearHighlights(activity.titleViews.get(i));
            i++;
        }
        activity.searchBar.setVisibility(8);
    }
}
