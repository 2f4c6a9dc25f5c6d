/*
 * Starts ActivityHome under Robolectric and checks that its bottom navigation moves the
 * NavController and the shown fragment together. Each step picks an item, idles the main looper,
 * and only then reads the current destination. The shown helper reads the fragment through the nav
 * host. That fragment is the NavHostFragment, and its child manager holds the active destination
 * as its primary navigation fragment.
 */
package com.zalbefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import charoymagh.yadeyar.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalbefen.fragment.FragmentHome;
import com.zalbefen.fragment.FragmentSearch;
import com.zalbefen.fragment.FragmentSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {
    private Fragment shown(ActivityHome activity) {
        // The nav host's own manager holds only the host, so the destination fragment is found one
        // level down, as the primary navigation fragment of the child manager.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void bottomNavigationSwitchesDestinations() {
        ActivityHome activity = Robolectric.buildActivity(ActivityHome.class).setup().get();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        // setup() runs the activity through resume, so the graph's start destination is already
        // current here.
        assertEquals(R.id.navigation_home, nav.getCurrentDestination().getId());
        assertTrue(shown(activity) instanceof FragmentHome);

        BottomNavigationView bottom = activity.findViewById(R.id.nav_view);
        bottom.setSelectedItemId(R.id.navigation_settings);
        // The selection's navigation and fragment transaction are posted to the main looper, so
        // without this idle the destination and fragment checks would still see the earlier
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_settings, nav.getCurrentDestination().getId());
        assertTrue(shown(activity) instanceof FragmentSettings);
        // Moving to settings also changes the support action bar title, so the title is checked
        // along with the destination.
        assertEquals(activity.getString(R.string.main_settings), activity.getSupportActionBar().getTitle().toString());

        // (navigation_favorites stops in FragmentFavorites: its rows come from the bundled
        // database, whose name is a hidden string, so ItemDatabase.database stays null)
        bottom.setSelectedItemId(R.id.navigation_search);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_search, nav.getCurrentDestination().getId());
        assertTrue(shown(activity) instanceof FragmentSearch);
    }
}
