/*
 * Starts ActivityFavorites with a plain intent and checks the state it reaches before its first
 * query fails. setup runs the full start, so the NullPointerException from getItems escapes it;
 * ActivitySearchTest.stoppedIn searches that exception's stack for getItems. After the stop, the
 * old-database toast has been shown, the empty view is still gone and the action bar is set.
 */
package com.zalbefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.view.View;


import charoymagh.yadeyar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** ActivityFavorites, started as OpenFavoritesClick starts it: a plain intent. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFavoritesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * getItems is the first query of ItemDatabase, whose database name is a hidden string
     * (StringLookup.decode(-7533603551631L)): the database does not open, and the screen stops
     * before its empty-view branch can be taken.
     */
    @Test
    public void favoritesOpenUpToTheHiddenDatabase() {
        ActivityController<ActivityFavorites> controller =
                Robolectric.buildActivity(ActivityFavorites.class, new Intent(context, ActivityFavorites.class));
        try {
            controller.setup();
            fail("the favorites were read without a database");
        } catch (NullPointerException stop) {
            assertTrue(ActivitySearchTest.stoppedIn(stop, "getItems"));
        }
        ActivityFavorites activity = controller.get();
        assertEquals(context.getString(R.string.old_database), ShadowToast.getTextOfLatestToast());
        // The empty view is still gone because the branch that would show it never ran.
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        // The action bar is set up before the query, so it exists despite the stop.
        assertTrue(activity.getSupportActionBar() != null);
    }
}
