/*
 * Shows the stored favorites from ItemDatabase as a vertical list, or an empty-state layout when
 * the database returns null. onCreateView inflates the layout, and onViewCreated finds the views,
 * opens the database and, when rows exist, builds a FavoritesAdapter over the favorites list.
 * onResume then reloads that list each time the fragment returns to the foreground. A tap on a row
 * reaches ClickHandler, which starts ActivityContent with that row's id.
 */
package com.zalbefen.fragment;

import app.model.BookRow;
import app.core.adapter.FavoritesAdapter;
import app.data.ItemDatabase;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import charoymagh.yadeyar.R;

import com.zalbefen.ui.ActivityContent;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FragmentFavorites extends Fragment {
    /**
     * Passed to FavoritesAdapter as its view-type argument; 0 is the only value this fragment
     * uses.
     */
    public static final int VIEW_TYPE_LINEAR = 0;

    public RecyclerView linearRecyclerView;
    public RecyclerView gridRecyclerView;
    public RelativeLayout emptyLayout;

    public FavoritesAdapter adapter;
    public ItemDatabase database;
    /**
     * Starts as an empty ArrayList, but onViewCreated replaces it with the list from the database,
     * and the adapter keeps whichever list object was current when it was built.
     */
    public List<BookRow> favorites = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Refills the list object that onViewCreated handed to the adapter instead of assigning a new one, so
        // the reference the adapter received stays current. A null result hides the list instead.
        // A later result shows it again, and a view created with no favorites gets its adapter here.
        if (database.getItems() == null) {
            linearRecyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            favorites.clear();
            favorites.addAll(database.getItems());
            if (adapter == null) {
                // This path runs only when onViewCreated saw null, so the adapter is built over
                // the list just refilled above; unlike onViewCreated, no item animator is set
                // here.
                adapter = new FavoritesAdapter(requireContext(), favorites, VIEW_TYPE_LINEAR, new ClickHandler());
                linearRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
                linearRecyclerView.setAdapter(adapter);
            }
            linearRecyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        linearRecyclerView = view.findViewById(R.id.recycler_view_linear);
        gridRecyclerView = view.findViewById(R.id.recycler_view_grid);
        emptyLayout = view.findViewById(R.id.empty);

        // A new ItemDatabase is opened each time a view is created, and onResume reuses it.
        database = new ItemDatabase(requireContext());

        if (database.getItems() == null) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            favorites = database.getItems();
            adapter = new FavoritesAdapter(requireContext(), favorites, VIEW_TYPE_LINEAR, new ClickHandler());

            linearRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
            linearRecyclerView.setVisibility(View.VISIBLE);
            // Only the linear list is used; the grid list is found only so that it can be hidden.
            gridRecyclerView.setVisibility(View.GONE);
            linearRecyclerView.setItemAnimator(new DefaultItemAnimator());
            linearRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorites, container, false);
    }

    /**
     * A Kotlin Function1 so that FavoritesAdapter can call it with the tapped BookRow; super(1)
     * declares one parameter.
     */
    private class ClickHandler extends Lambda<Unit> implements Function1<BookRow, Unit> {
        public ClickHandler() {
            super(1);
        }

        @Override
        public Unit invoke(BookRow it) {
            // A row whose name is empty opens nothing, but the click is still answered with Unit.INSTANCE.
            if (!Objects.equals(it.title, "")) {
                openActivity(it.id);
            }
            return Unit.INSTANCE;
        }

        /**
         * The intent carries the row id under "id" and sets "fav_or_search" to true, and it is
         * started from this fragment's context.
         */
        private void openActivity(int id) {
            Log.d("ActivityFavorites", "ID to send " + id);
            FragmentFavorites.this.startActivity(new Intent(FragmentFavorites.this.requireContext(), ActivityContent.class)
                    .putExtra("id", id)
                    .putExtra("fav_or_search", true));
        }
    }
}
