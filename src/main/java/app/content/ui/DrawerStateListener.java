/*
 * Drawer listener that copies the navigation drawer's open state into ActivityMain.drawerOpen.
 * Only the opened and closed callbacks are overridden, so the flag changes once a slide has
 * finished, not while the drawer is still moving.
 */
package app.content.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zalbefen.ui.ActivityMain;

/**
 * Keeps ActivityMain.drawerOpen true while the drawer is open, so back closes it first.
 */
public final class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {
    public final ActivityMain activity;

    public DrawerStateListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        activity.drawerOpen = true;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        activity.drawerOpen = false;
    }
}
