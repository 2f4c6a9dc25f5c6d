/*
 * Lists the rows returned by ItemDatabase.getItems in a linear RecyclerView, or shows an empty
 * view when that call returns null. onCreate builds the adapter once on the list of rows, and
 * onResume refills that same list from the database and notifies the adapter. If the screen was
 * created with no favorites, onResume recreates it instead. Tapping a row with non-empty content
 * opens ActivityContent with the row's id. The grid list is never shown.
 */
package com.zalbefen.ui;

import app.model.BookRow;
import app.core.adapter.FavoritesAdapter;

import app.data.AppUtils;
import app.data.ItemDatabase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.ui.BaseActivity;

import charoymagh.yadeyar.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class ActivityFavorites extends BaseActivity {
    /**
     * Null when onCreate found no favorites, which onResume uses to decide whether to recreate.
     */
    public FavoritesAdapter adapter;
    public final Context context = this;
    public ItemDatabase dataBase;
    public RelativeLayout emptyView;
    public RecyclerView gridRecycler;
    public RecyclerView linearRecycler;
    /**
     * After onCreate this is the same list object that was handed to the adapter, so onResume
     * refills it in place instead of replacing it.
     */
    public List<BookRow> favorites = new ArrayList<>();
    public final AppUtils appUtils = new AppUtils();

    @Override
    public void onBackPressed() {
        // Back is routed through the dispatcher, so any registered callbacks run before the
        // default handling.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        ItemDatabase itemDatabase = this.dataBase;
        Intrinsics.checkNotNull(itemDatabase);
        // Only a null result counts as no favorites; an empty non-null list goes on to show an
        // empty list.
        if (itemDatabase.getItems() == null) {
            RecyclerView linearList = this.linearRecycler;
            Intrinsics.checkNotNull(linearList);
            // Both lists are hidden, including the grid one, which this screen never shows.
            linearList.setVisibility(View.GONE);
            RecyclerView gridList = this.gridRecycler;
            Intrinsics.checkNotNull(gridList);
            gridList.setVisibility(View.GONE);
            RelativeLayout relativeLayout = this.emptyView;
            Intrinsics.checkNotNull(relativeLayout);
            relativeLayout.setVisibility(View.VISIBLE);
            return;
        }
        // A screen created while there were no favorites has no adapter: it is created again, and
        // its onCreate sets the adapter up on the rows.
        if (this.adapter == null) {
            recreate();
            return;
        }
        // A list hidden by an earlier resume with no favorites is shown again.
        this.linearRecycler.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
        // clear followed by addAll keeps the list object the adapter was built with, so the
        // refreshed rows reach it.
        this.favorites.clear();
        List<BookRow> list = this.favorites;
        ItemDatabase refillDatabase = this.dataBase;
        Intrinsics.checkNotNull(refillDatabase);
        List<BookRow> items = refillDatabase.getItems();
        Intrinsics.checkNotNullExpressionValue(items, "dataBase!!.favorites");
        list.addAll(items);
        RecyclerView.Adapter<?> recyclerAdapter = this.adapter;
        Intrinsics.checkNotNull(recyclerAdapter);
        // notifyDataSetChanged redraws every row because no per-item changes are tracked.
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves like back, and returning true reports the navigation as handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        // Blocks screenshots and recent-apps previews.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.linearRecycler = (RecyclerView) findViewById(R.id.recycler_view_linear);
        this.gridRecycler = (RecyclerView) findViewById(R.id.recycler_view_grid);
        this.emptyView = (RelativeLayout) findViewById(R.id.empty);
        AppUtils appUtils = this.appUtils;
        Context activityContext = this.context;
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        appUtils.applyNavigationBarStyle(activityContext, window);
        ItemDatabase itemDatabase = new ItemDatabase(this.context);
        this.dataBase = itemDatabase;
        Intrinsics.checkNotNull(itemDatabase);
        List<BookRow> items = itemDatabase.getItems();
        // The rows are read twice: once for the null test and once for the list that is kept.
        if (items == null) {
            RelativeLayout relativeLayout = this.emptyView;
            Intrinsics.checkNotNull(relativeLayout);
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            ItemDatabase requeryDatabase = this.dataBase;
            Intrinsics.checkNotNull(requeryDatabase);
            List<BookRow> favoriteRows = requeryDatabase.getItems();
            Intrinsics.checkNotNullExpressionValue(favoriteRows, "dataBase!!.favorites");
            this.favorites = favoriteRows;
            // Opens the clicked favorite unless it has no text
            final class FavoriteClickListener extends Lambda<Unit> implements Function1<BookRow, Unit> {
                @Override
                public Unit invoke(BookRow bookRow) {
                    Intrinsics.checkNotNullParameter(bookRow, "it");
                    // A row whose content is the empty string is ignored; null content does not
                    // equal "" and so still opens.
                    if (!Intrinsics.areEqual(bookRow.content, "")) {
                        int id = bookRow.id;
                        Log.d("ActivityFavorites", Intrinsics.stringPlus("ID to send ", Integer.valueOf(id)));
                        // ActivityContent receives the row id and fav_or_search set to true.
                        ActivityFavorites.this.startActivity(new Intent(ActivityFavorites.this.context, ActivityContent.class).putExtra("id", id).putExtra("fav_or_search", true));
                    }
                    return Unit.INSTANCE;
                }

                public FavoriteClickListener() {
                    // Arity 1 for the Kotlin Lambda base, matching Function1.
                    super(1);
                }
            }
            this.adapter = new FavoritesAdapter(this.context, favoriteRows, 0, new FavoriteClickListener());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
            // Only the linear list is set up and shown.
            linearRecycler.setLayoutManager(linearLayoutManager);
            linearRecycler.setVisibility(View.VISIBLE);
            gridRecycler.setVisibility(View.GONE);
            linearRecycler.setItemAnimator(new DefaultItemAnimator());
            linearRecycler.setAdapter(this.adapter);
        }
    }
}
