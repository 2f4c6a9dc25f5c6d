/*
 * Click handler for a search button on a content page. It starts ActivitySearch with a plain
 * intent that carries no extras. The page is not finished, so it stays beneath the search screen
 * and back returns to it.
 */
package app.content.ui;

import android.content.Intent;
import android.view.View;

import com.zalbefen.ui.ActivityContent;
import com.zalbefen.ui.ActivitySearch;

/**
 * A search button of the page: opens the search screen.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final ActivityContent activity;
    public final String[] words;

    public SearchClickListener(ActivityContent activity, String[] words) {
        this.activity = activity;
        this.words = words;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.context, ActivitySearch.class));
    }
}
