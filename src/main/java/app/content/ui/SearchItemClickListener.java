/*
 * Click handler for rows of the search results list. The clicked position indexes
 * activity.results. An entry whose content is empty opens ActivityMenu with its arrange value and
 * its title. Any other entry opens ActivityContent by its id. When withSearch is set, the query
 * text is also passed so the content screen receives it.
 */
package app.content.ui;

import android.content.Intent;
import android.util.Log;

import com.zalbefen.ui.ActivityContent;
import com.zalbefen.ui.ActivityMenu;
import com.zalbefen.ui.ActivitySearch;

import app.core.adapter.SearchAdapter;

public final class SearchItemClickListener implements SearchAdapter.ItemClickListener {
    public final ActivitySearch activity;
    public final boolean withSearch;
    public final String searchText;

    public SearchItemClickListener(ActivitySearch activity, boolean withSearch, String searchText) {
        this.activity = activity;
        this.withSearch = withSearch;
        this.searchText = searchText;
    }

    @Override
    public final void onItemClick(int position) {
        // Results without content open their menu, the others open the content itself
        if (activity.results.get(position).content.equals("")) {
            Log.d("ActivitySearch", "ID to send " + activity.results.get(position).arrange);
            // The title is sent as arrange_name, so the menu screen gets both the key and a label.
            activity.startActivity(new Intent(activity.context, ActivityMenu.class).putExtra("arrange", activity.results.get(position).arrange)
                    .putExtra("arrange_name", activity.results.get(position).title));
        } else {
            Intent intent = new Intent(activity.context, ActivityContent.class);
            Log.d("ActivitySearch", "ID to send " + activity.results.get(position).id);
            intent.putExtra("id", activity.results.get(position).id);
            // fav_or_search is set on every content launch from here, whatever the value of
            // withSearch.
            intent.putExtra("fav_or_search", true);
            // withSearch only decides whether search_in_text is added. The id and fav_or_search
            // are always sent.
            if (withSearch) {
                intent.putExtra("search_in_text", searchText);
            }
            activity.startActivity(intent);
        }
    }
}
