/*
 * Main screen with a toolbar and a bottom navigation bar, both bound to the NavController of the
 * nav host view. Home, favorites, search and settings are declared as top-level destinations. Once
 * the controller is found, NavigationUI keeps the action bar and the bottom bar in step with the
 * current destination. The method then sets the navigation bar color and shows the changelog
 * through AppUtils.
 */
package com.zalbefen.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.data.AppUtils;

import base.app.ui.BaseActivity;

import charoymagh.yadeyar.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;


public final class ActivityHome extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setTitle(R.string.app_name);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.nav_view);
        // These four destinations are top-level, so the action bar shows no Up arrow on any of
        // them.
        AppBarConfiguration.Builder configBuilder = new AppBarConfiguration.Builder(R.id.navigation_home, R.id.navigation_favorites, R.id.navigation_search,
                R.id.navigation_settings);
        AppBarConfiguration appBarConfiguration = configBuilder.build();
        Intrinsics.checkNotNullExpressionValue(appBarConfiguration,
                "Builder(R.id.navigation_home, R.id.navigation_favorites, R.id.navigation_search, R.id.navigation_settings).build()");
        // Look up the nav host view, then the NavController attached to it
        View navHostView;
        // requireViewById exists from API 28 and throws itself when the id is missing; older
        // releases use findViewById with the same check done by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            navHostView = requireViewById(R.id.nav_host_fragment);
        } else {
            navHostView = findViewById(R.id.nav_host_fragment);
            if (navHostView == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        NavController navController = Navigation.findNavController(navHostView);
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131362198");
        }
        Intrinsics.checkNotNullExpressionValue(navController, "findNavController(this, R.id.nav_host_fragment)");
        // Keeps the action bar title and Up arrow in step with the current destination.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // A tap on the bottom bar navigates to the matching destination, and the selected item
        // follows navigation.
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
        // The navigation bar takes colorPrimaryVariant.
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimaryVariant));
        // A new AppUtils is made just for this call.
        new AppUtils().showChangelog(this);
    }
}
