/*
 * Opens the tapped search result. A row without content opens the menu screen, keyed by its
 * arrange and title; any other row opens the content screen, keyed by its id. withSearch and
 * searchText are fixed when the listener is made, so each listener carries the search that
 * produced it.
 */
package app.core.listener;

import android.content.Intent;
import android.util.Log;

import app.core.adapter.SearchAdapter;

import com.zalbefen.fragment.FragmentSearch;
import com.zalbefen.ui.ActivityContent;
import com.zalbefen.ui.ActivityMenu;

public final class SearchResultListener implements SearchAdapter.ItemClickListener {
    public final FragmentSearch fragment;
    public final boolean withSearch;
    public final String searchText;

    public SearchResultListener(FragmentSearch fragment, boolean withSearch, String searchText) {
        this.fragment = fragment;
        this.withSearch = withSearch;
        this.searchText = searchText;
    }

    @Override
    public final void onItemClick(int position) {
        // Results without content open their menu, the others open the content itself
        if (fragment.results.get(position).content.equals("")) {
            Log.d("FragmentSearch", "ID to send " + fragment.results.get(position).arrange);
            // ActivityMenu gets two string extras and no id.
            fragment.startActivity(new Intent(fragment.requireContext(), ActivityMenu.class).putExtra("arrange", fragment.results.get(position).arrange)
                    .putExtra("arrange_name", fragment.results.get(position).title));
        } else {
            Intent intent = new Intent(fragment.requireContext(), ActivityContent.class);
            Log.d("FragmentSearch", "ID to send " + fragment.results.get(position).id);
            intent.putExtra("id", fragment.results.get(position).id);
            // fav_or_search is set to true on every content launch from here.
            intent.putExtra("fav_or_search", true);
            // search_in_text is added only when withSearch is set.
            if (withSearch) {
                intent.putExtra("search_in_text", searchText);
            }
            fragment.startActivity(intent);
        }
    }
}
