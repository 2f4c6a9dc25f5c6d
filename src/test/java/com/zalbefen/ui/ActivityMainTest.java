/*
 * Starts ActivityMain under Robolectric and checks its toolbar, drawer, shortcut buttons, back
 * handling and changelog on first and later runs. Every test builds a fresh activity through
 * start(). Drawer actions go through selectDrawerItem, which fires the menu item and then runs
 * settle. The host never draws, so settle advances the clock and calls computeScroll by hand,
 * frame by frame, until the drawer's slide ends. Started screens are read back from the shadow's
 * queue of started intents, one getNextStartedActivity call per launch.
 */
package com.zalbefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import charoymagh.yadeyar.R;

import com.google.android.material.navigation.NavigationView;
import com.michaelflisar.changelog.internal.ChangelogDialogFragment;
import com.michaelflisar.changelog.internal.ChangelogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    /**
     * The application context is shared by all tests. Each test builds its own activity from it
     * and reads strings and shared preferences through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityMain start() {
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /**
     * Fires the item as if the user tapped it in the drawer menu. It then settles, so the drawer's
     * close has finished before the caller asserts.
     */
    private void selectDrawerItem(ActivityMain activity, int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(id, 0);
        settle(activity);
    }

    /** Runs the frames of the drawer's slide (the host draws none here). */
    private void settle(ActivityMain activity) {
        // Sixty frames of 16 ms give about 0.96 s of clock time. Each frame's computeScroll call
        // lets the drawer's settle step forward, as a draw pass would.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.drawerLayout.computeScroll();
        }
    }

    @Test
    public void opensWithTitleAndIconsAndExitDialogFinishes() {
        ActivityMain activity = start();
        assertEquals(context.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        assertNotNull(toolbar.getMenu().findItem(R.id.search));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The more-apps entry is present in the drawer menu but hidden once the activity is up.
        assertFalse(nav.getMenu().findItem(R.id.nav_more_apps).isVisible());

        // The drawer is closed here, so back asks for confirmation with a dialog instead of
        // finishing at once.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the click on the positive button, followed by an idle, leads the activity to
        // finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithDrawerOpenClosesItInsteadOfExitDialog() {
        ActivityMain activity = start();
        // With animation off, the drawer is open at once, and the activity's drawerOpen flag
        // already follows it without settling.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        assertTrue(activity.drawerOpen);

        activity.onBackPressed();
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.drawerOpen);
        // No dialog was shown in this test, so with the drawer open, back only closes the drawer.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shortcutsStartTheirScreens() {
        ActivityMain activity = start();
        // getNextStartedActivity takes the intent off the shadow's queue, so each later call sees
        // the next launch in order.
        activity.findViewById(R.id.list_btn).performClick();
        assertEquals(ActivityMenu.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.about).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityContent.class.getName(), about.getComponent().getClassName());
        // The about button opens ActivityContent with page set to true and id 1. The defaults
        // false and 0 would show if either extra were missing.
        assertTrue(about.getBooleanExtra("page", false));
        assertEquals(1, about.getIntExtra("id", 0));

        // The drawer is opened first so the check below shows that picking settings also closes it
        // and clears drawerOpen.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        selectDrawerItem(activity, R.id.nav_settings);
        assertEquals(ActivityHome.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.drawerOpen);
    }

    @Test
    public void searchActionOpensSearch() {
        ActivityMain activity = start();
        // clickMenuItem returns true only when the activity handled the options item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.search));
        assertEquals(ActivitySearch.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateWithoutMarketAppShowsSnackbarWithDownload() {
        ActivityMain activity = start();
        // With checks on, startActivity throws ActivityNotFoundException when no activity resolves
        // the intent. The market intent therefore fails here, and the screen falls back to the
        // snackbar.
        shadowOf((Application) context).checkActivities(true);
        selectDrawerItem(activity, R.id.nav_rate);
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(context.getString(R.string.intent_not_found, context.getString(R.string.market_name)),
                text.getText().toString());
        TextView action = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(context.getString(R.string.download), action.getText().toString());
    }

    @Test
    public void changelogRecordsVersionOnFirstRunAndShowsAfterUpdate() {
        int version = ChangelogUtil.getAppVersionCode(context);
        ActivityMain first = start();
        // On a first run the current version code is stored, and no changelog dialog is shown.
        assertEquals(version, context.getSharedPreferences("com.michaelflisar.changelog", 0)
                .getInt("changelogVersion", -1));
        assertNull(first.getSupportFragmentManager().findFragmentByTag(ChangelogDialogFragment.class.getName()));

        // Storing version - 1 makes the next start look like an update. commit() writes at once,
        // so the next activity reads the older value.
        context.getSharedPreferences("com.michaelflisar.changelog", 0).edit()
                .putInt("changelogVersion", version - 1).commit();
        ActivityMain updated = start();
        DialogFragment changelog = (DialogFragment) updated.getSupportFragmentManager()
                .findFragmentByTag(ChangelogDialogFragment.class.getName());
        assertNotNull(changelog);
        Dialog dialog = changelog.getDialog();
        // The changelog fragment shows its dialog during setup(), so it is already showing without
        // any idle.
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("First release."));
        // After showing the changelog, the stored version is moved up to the current one, so the
        // next start would show nothing.
        assertEquals(version, context.getSharedPreferences("com.michaelflisar.changelog", 0)
                .getInt("changelogVersion", -1));
    }
}
