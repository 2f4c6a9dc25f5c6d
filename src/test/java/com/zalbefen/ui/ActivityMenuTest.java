/*
 * Opens ActivityMenu for one level, the way a search result opens it, and follows it up to the
 * point where its database query fails. controller.setup() is expected to throw. The activity is
 * then still read from the controller, to check what it had set up before the failure: the toast,
 * the level kept in arrange, the title and an empty navStack.
 */
package com.zalbefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;


import charoymagh.yadeyar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * ActivityMenu, started as a search result without content starts it: "arrange" and
 * "arrange_name" (SearchItemClickListener).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityMenuTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The level's rows come from ItemDatabase, whose database name is a hidden string
     * (StringLookup.decode(-7533603551631L)): the database does not open, the app says so, and
     * the first searchItems query stops the screen before it lists anything.
     */
    @Test
    public void levelOpensUpToTheHiddenDatabase() {
        // arrange gives the level kept in menu.arrange, and arrange_name becomes the action bar
        // title.
        Intent intent = new Intent(context, ActivityMenu.class).putExtra("arrange", "12").putExtra("arrange_name", "Part 12");
        ActivityController<ActivityMenu> controller = Robolectric.buildActivity(ActivityMenu.class, intent);
        try {
            controller.setup();
            fail("the menu listed rows without a database");
        } catch (NullPointerException stop) {
            // The frame check is shared with ActivitySearchTest, so both tests require the failure
            // to come from ItemDatabase itself.
            assertTrue(ActivitySearchTest.stoppedIn(stop, "searchItems"));
        }
        // The controller still holds the activity whose creation threw, so its state before the
        // query can be read.
        ActivityMenu menu = controller.get();
        assertEquals(context.getString(R.string.old_database), ShadowToast.getTextOfLatestToast());
        assertEquals("12", menu.arrange);
        assertEquals("Part 12", menu.getSupportActionBar().getTitle());
        // No row was opened before the failure, so the navigation stack stays empty.
        assertTrue(menu.navStack.isEmpty());
    }
}
