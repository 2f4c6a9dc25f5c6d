/*
 * Browses a tree of rows one level at a time. Each level is the list that ItemDatabase.searchItems
 * returns for a parent key, shown in one RecyclerView. navStack holds one BookRow per open level,
 * root first: handleItemClick pushes an entry and loads its children, and onBackPressed reads the
 * entry below the top, reloads that level and pops. Both refill the shared currentRows list in
 * place and install a fresh FavoritesAdapter, with a grid or linear layout chosen from the level's
 * viewType. A row whose content is not empty opens ActivityContent instead of a new level.
 * onCreate must run first, since it creates the database, views, animations and the root entry.
 */
package com.zalbefen.ui;

import app.data.AppUtils;
import app.data.ItemDatabase;
import app.model.BookRow;
import app.core.adapter.FavoritesAdapter;
import app.content.ui.MenuClickListener;
import base.app.ui.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import charoymagh.yadeyar.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ActivityMenu extends BaseActivity {
    public final String tag = "ActivityMenu";

    /**
     * Opened in onCreate and closed in onDestroy; every level load, forward or back, queries it.
     */
    public ItemDatabase database;
    public final Context context = this;
    public final AppUtils appUtils = new AppUtils();

    /**
     * Parent key of the first level, taken from the "arrange" extra, or empty when the extra is
     * absent, which makes onCreate use the root key "0".
     */
    public String arrange;

    /**
     * Breadcrumb of open levels. After onCreate it never drops below one entry, because
     * onBackPressed finishes the activity at exactly one entry instead of popping.
     */
    public final List<BookRow> navStack = new ArrayList<>();
    /**
     * onCreate points this at the list from the first query; later loads clear and refill it
     * rather than replace it.
     */
    public List<BookRow> currentRows = new ArrayList<>();

    /**
     * Hidden while a level's list is swapped in, then made visible again and animated.
     */
    public FrameLayout mainFrame;

    public FavoritesAdapter adapter;

    /**
     * slideInLeft plays when going one level deeper and slideInRight when going back.
     */
    public Animation slideInLeft;
    public Animation slideInRight;

    public RecyclerView recyclerView;

    public LinearLayout progressLayout;
    public View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        Window window = getWindow();
        // Blocks screenshots and display on non-secure screens.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar titleBar = getSupportActionBar();
        Intrinsics.checkNotNull(titleBar);
        titleBar.setTitle(R.string.seasons);
        ActionBar homeBar = getSupportActionBar();
        Intrinsics.checkNotNull(homeBar);
        homeBar.setDisplayHomeAsUpEnabled(true);
        AppUtils appUtils = this.appUtils;
        Context activityContext = this.context;
        Window currentWindow = getWindow();
        Intrinsics.checkNotNullExpressionValue(currentWindow, "window");
        appUtils.applyNavigationBarStyle(activityContext, currentWindow);
        Intent intent = getIntent();
        String arrangeName;
        // Without the extra the screen starts at the root with the seasons title; with it, the
        // screen starts at that key and arrange_name becomes the title.
        if (intent.hasExtra("arrange")) {
            arrange = intent.getStringExtra("arrange");
            arrangeName = intent.getStringExtra("arrange_name");
        } else {
            arrange = "";
            arrangeName = "";
        }
        this.database = new ItemDatabase(this.context);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.activity_menu);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.progressLayout = (LinearLayout) findViewById(R.id.progress);
        this.progressView = appUtils.addProgressView(this, progressLayout, 9);
        this.mainFrame = (FrameLayout) findViewById(R.id.main_frame_layout);
        BookRow row;
        // Example: with no extra, arrange is "", so the rows under key "0" are shown and the
        // bottom stack entry carries "0" and the seasons title.
        if (Intrinsics.areEqual(arrange, "")) {
            List<BookRow> rootRows = database.searchItems("0");
            Intrinsics.checkNotNullExpressionValue(rootRows, "db!!.getRows(\"0\")");
            this.currentRows = rootRows;
            String seasonsTitle = getString(R.string.seasons);
            Intrinsics.checkNotNullExpressionValue(seasonsTitle, "getString(R.string.seasons)");
            row = new BookRow(1, "0", seasonsTitle, "", 0);
        } else {
            if (getSupportActionBar() != null) {
                ActionBar nameBar = getSupportActionBar();
                Intrinsics.checkNotNull(nameBar);
                nameBar.setTitle(arrangeName);
            }
            List<BookRow> rows = database.searchItems(this.arrange);
            Intrinsics.checkNotNullExpressionValue(rows, "db!!.getRows(arrange)");
            this.currentRows = rows;
            String arrangeId = this.arrange;
            Intrinsics.checkNotNull(arrangeId);
            Intrinsics.checkNotNull(arrangeName);
            row = new BookRow(1, arrangeId, arrangeName, "", 0);
        }
        // This bottom entry is never popped, and its viewType of 0 gives a linear layout when a
        // back step returns to this level.
        this.navStack.add(row);
        appUtils.hideProgress(progressView, 9);
        Context adapterContext = this.context;
        // Clicks on first-level rows go to handleItemClick with this activity; deeper levels use
        // MenuClickListener instead.
        Function1<BookRow, Unit> onRowClick = item -> {
            Intrinsics.checkNotNullParameter(item, "it");
            handleItemClick(this, item);
            return Unit.INSTANCE;
        };
        this.adapter = new FavoritesAdapter(adapterContext, this.currentRows, 0, onRowClick);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(this.adapter);
        this.slideInLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        this.slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        database.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Search consumes the event. Favorites starts its activity and still passes the item on to
        // super.
        if (item.getItemId() == R.id.search) {
            startActivity(new Intent(this.context, ActivitySearch.class));
            return true;
        } else if (item.getItemId() == R.id.favorites) {
            startActivity(new Intent(this.context, ActivityFavorites.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like back: one level up, or finish at the root.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        MenuInflater menuInflater = getMenuInflater();
        Intrinsics.checkNotNullExpressionValue(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.menu, menu);
        // The favorites entry is inflated but hidden on this screen.
        menu.findItem(R.id.favorites).setVisible(false);
        return true;
    }

    @Override
    public void onBackPressed() {
        String parentId;
        // At the root there is nothing to pop, so back leaves the activity.
        if (this.navStack.size() == 1) {
            finish();
            return;
        }
        mainFrame.setVisibility(View.GONE);
        // Example: with the stack [root "0", A, B], index size-2 is A, so A's children are
        // reloaded, A's title is shown and B is popped, leaving [root, A].
        parentId = navStack.get(navStack.size() - 2).arrange;
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setTitle(navStack.get(navStack.size() - 2).title);
        }
        Log.d(this.tag, Intrinsics.stringPlus("Prev = ", parentId));
        this.currentRows.clear();
        List<BookRow> parentRows = database.searchItems(parentId);
        Intrinsics.checkNotNullExpressionValue(parentRows, "db!!.getRows(arrange)");
        currentRows.addAll(parentRows);
        // The parent entry's viewType picks the layout: 1 gives a grid with AppUtils' column
        // count, and any other value gives a single column.
        int viewType = navStack.get(navStack.size() - 2).viewType;
        Function1<BookRow, Unit> onRowClick = item -> {
            Intrinsics.checkNotNullParameter(item, "it");
            handleItemClick(this, item);
            return Unit.INSTANCE;
        };
        FavoritesAdapter parentAdapter = new FavoritesAdapter(context, currentRows, viewType, onRowClick);

        // GridLayoutManager extends LinearLayoutManager, so either one fits this variable.
        LinearLayoutManager layoutManager = viewType == 1
                ? new GridLayoutManager(this.context, this.appUtils.getGridColumnCount(this.context))
                : new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(parentAdapter);
        mainFrame.setVisibility(View.VISIBLE);
        appUtils.showProgress(progressView, 9);
        mainFrame.startAnimation(this.slideInRight);
        appUtils.hideProgress(progressView, 9);
        // The pop comes last because every read above uses index size-2, which would point at a
        // different entry if the top were removed first.
        navStack.remove(navStack.size() - 1);
    }

    /** Opens the clicked row's sub-menu, or its content when the row has any. */
    public static final void handleItemClick(ActivityMenu menu, BookRow row) {
        // An empty content field marks a row that opens a sub-level; any other value opens the
        // content screen.
        if (Intrinsics.areEqual(row.content, "")) {
            if (menu.getSupportActionBar() != null) {
                ActionBar actionBar = menu.getSupportActionBar();
                Intrinsics.checkNotNull(actionBar);
                actionBar.setTitle(row.title);
            }
            FrameLayout frameLayout = menu.mainFrame;
            Intrinsics.checkNotNull(frameLayout);
            frameLayout.setVisibility(View.GONE);
            String arrangeId = row.arrange;
            // Pushing before the load means a later back step finds this row's parent at size-2
            // and this level at the top.
            menu.navStack.add(new BookRow(1, arrangeId, row.title, "", row.viewType));
            // The list is cleared and refilled in place, so the new adapter and any reader of
            // currentRows see the same rows.
            menu.currentRows.clear();
            List<BookRow> shownRows = menu.currentRows;
            ItemDatabase itemDatabase = menu.database;
            Intrinsics.checkNotNull(itemDatabase);
            List<BookRow> childRows = itemDatabase.searchItems(arrangeId);
            Intrinsics.checkNotNullExpressionValue(childRows, "db!!.getRows(arrange)");
            shownRows.addAll(childRows);
            FavoritesAdapter childAdapter = new FavoritesAdapter(menu.context, menu.currentRows, row.viewType, new MenuClickListener(menu));
            // Same layout rule as onBackPressed: viewType 1 uses a grid and other values use a
            // list.
            LinearLayoutManager layoutManager = row.viewType == 1
                    ? new GridLayoutManager(menu.context, menu.appUtils.getGridColumnCount(menu.context))
                    : new LinearLayoutManager(menu.context);
            menu.recyclerView.setLayoutManager(layoutManager);
            menu.recyclerView.setAdapter(childAdapter);
            menu.mainFrame.setVisibility(View.VISIBLE);
            menu.appUtils.showProgress(menu.progressView, 9);
            menu.mainFrame.startAnimation(menu.slideInLeft);
            menu.appUtils.hideProgress(menu.progressView, 9);
            return;
        }
        // Content rows open ActivityContent with the row's id in the "id" extra, and the stack is
        // left unchanged.
        menu.startActivity(new Intent(menu.context, ActivityContent.class).putExtra("id", row.id));
    }
}
