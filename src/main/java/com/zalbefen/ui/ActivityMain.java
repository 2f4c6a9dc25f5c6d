/*
 * Drawer-based start screen: a toolbar with a drawer toggle, a NavigationView and a row of image
 * buttons, each wired to a listener class that takes this activity. Back closes the start drawer
 * when drawerOpen is set and otherwise asks AppUtils for an exit dialog. The options menu adds a
 * search item that opens ActivitySearch. onCreate also applies the navigation bar style, shows the
 * changelog and constructs an ItemDatabase.
 */
package com.zalbefen.ui;

import androidx.core.view.GravityCompat;
import app.content.ui.OpenAboutClick;
import app.content.ui.OpenFavoritesClick;
import app.content.ui.OpenMarketClick;
import app.content.ui.OpenMenuFromMainClick;
import app.content.ui.OpenSettingsClick;
import app.content.ui.DrawerStateListener;
import app.content.ui.NavigationItemSelectListener;

import app.data.AppUtils;
import app.data.ItemDatabase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import base.app.ui.BaseActivity;

import charoymagh.yadeyar.R;

import com.google.android.material.navigation.NavigationView;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityMain extends BaseActivity {
    public final Context context = this;
    /**
     * Read by onBackPressed; this class never writes it.
     */
    public boolean drawerOpen;
    public DrawerLayout drawerLayout;
    public CoordinatorLayout mainLayout;
    public final AppUtils appUtils = new AppUtils();
    public NavigationView navigationView;
    public LinearLayout rateLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Blocks screenshots and recent-apps previews.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setTitle(R.string.app_name);
        this.mainLayout = (CoordinatorLayout) findViewById(R.id.activity_main_layout);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ImageView headerImage = (ImageView) findViewById(R.id.header);
        this.rateLayout = (LinearLayout) findViewById(R.id.rate_layout);
        AppUtils appUtils = this.appUtils;
        Context activityContext = this.context;
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        appUtils.applyNavigationBarStyle(activityContext, window);
        this.appUtils.showChangelog(this);
        // app_name serves as both the open and the close accessibility description.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, (Toolbar) findViewById(R.id.toolbar), R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        // Sync the toggle's arrow position and content description with the start drawer's state
        drawerToggle.syncState();
        // No reference is kept, so only the constructor's effects matter here.
        new ItemDatabase(this);
        LinearLayout linearLayout = this.rateLayout;
        Intrinsics.checkNotNull(linearLayout);
        // The rate layout and the more-apps menu item are always hidden here.
        linearLayout.setVisibility(View.GONE);
        this.navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.getMenu().findItem(R.id.nav_more_apps).setVisible(false);
        navigationView.setNavigationItemSelectedListener(new NavigationItemSelectListener(this));
        // A second drawer listener beside the toggle; both receive drawer events.
        drawerLayout.addDrawerListener(new DrawerStateListener(this));
        ((Button) findViewById(R.id.list_btn)).setOnClickListener(new OpenMenuFromMainClick(this));
        ((ImageView) findViewById(R.id.about)).setOnClickListener(new OpenAboutClick(this));
        ((ImageView) findViewById(R.id.settings)).setOnClickListener(new OpenSettingsClick(this));
        ((ImageView) findViewById(R.id.rate)).setOnClickListener(new OpenMarketClick(this));
        ((ImageView) findViewById(R.id.fav)).setOnClickListener(new OpenFavoritesClick(this));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open start drawer with animation; otherwise the exit dialog is
        // shown and super is not called.
        if (this.drawerOpen) {
            DrawerLayout openDrawer = this.drawerLayout;
            Intrinsics.checkNotNull(openDrawer);
            openDrawer.closeDrawer(GravityCompat.START, true);
            return;
        }
        this.appUtils.showExitDialog(this, this.context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        MenuInflater menuInflater = getMenuInflater();
        Intrinsics.checkNotNullExpressionValue(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.main, menu);
        // Returning true makes the inflated main menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the search item is handled here; every other id goes to the base class.
        if (item.getItemId() != R.id.search) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this.context, ActivitySearch.class));
        return true;
    }
}
