/*
 * Drawer menu listener on the main screen. It maps each item id to a new click object and calls
 * that object's onClick straight away with a null view. Each of those handlers must therefore work
 * without reading its view argument.
 */
package app.content.ui;

import android.view.MenuItem;

import androidx.core.view.GravityCompat;

import charoymagh.yadeyar.R;

import com.google.android.material.navigation.NavigationView;
import com.zalbefen.ui.ActivityMain;

/**
 * Acts on a drawer entry with the same click class as the matching shortcut icon, then closes
 * the drawer.
 */
public final class NavigationItemSelectListener implements NavigationView.OnNavigationItemSelectedListener {
    public final ActivityMain activity;

    public NavigationItemSelectListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.nav_list) {
            new OpenMenuFromMainClick(activity).onClick(null);
        } else if (id == R.id.nav_fav) {
            new OpenFavoritesClick(activity).onClick(null);
        } else if (id == R.id.nav_settings) {
            new OpenSettingsClick(activity).onClick(null);
        } else if (id == R.id.nav_about) {
            new OpenAboutClick(activity).onClick(null);
        } else if (id == R.id.nav_rate) {
            new OpenMarketClick(activity).onClick(null);
        }
        // The drawer closes for every item, including ids that none of the branches match.
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as the selected one in the navigation view.
        return true;
    }
}
