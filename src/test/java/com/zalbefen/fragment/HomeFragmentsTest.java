/*
 * Drives ActivityHome's bottom navigation to each destination and checks what the fragments do
 * with user actions. Settings controls update a sample text and save the theme, search checks show
 * snackbars, home entries start their screens, favorites switch between list and empty views, and
 * back asks before leaving. Every test goes through open, which builds the activity, selects the
 * tab and idles the paused main looper before reading the shown fragment from the NavHostFragment.
 * Night mode is process-wide, so it is put back to follow-system after each test and one test's
 * theme choice cannot leak into the next.
 */
package com.zalbefen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import charoymagh.yadeyar.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mardous.discreteseekbar.DiscreteSeekBar;
import com.zalbefen.ui.ActivityContent;
import com.zalbefen.ui.ActivityHome;
import com.zalbefen.ui.ActivityMenu;

import app.data.ItemDatabase;
import app.model.BookRow;

import ir.ari.spinner.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import strings.lookup.core.StringLookup;

/** ActivityHome's four destinations, each reached through the bottom navigation as a user does. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by open and read by tests that check started intents, dialogs or finishing, so each test
     * must call open before using it.
     */
    private ActivityHome activity;

    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Starts ActivityHome as OpenSettingsClick does; a destination of 0 stays on the start one. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T open(int destination) {
        activity = Robolectric.buildActivity(ActivityHome.class, new Intent(context, ActivityHome.class))
                .setup().get();
        // 0 is not a menu item id; nothing is selected and the start destination, home, stays
        // shown.
        if (destination != 0) {
            ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(destination);
        }
        // Fragment transactions from navigation are committed asynchronously; without idling, the
        // primary navigation fragment could still be the previous destination.
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment is the one currently shown; the unchecked cast trusts
        // the caller to ask for the type that matches the destination, or a ClassCastException
        // appears at the caller's assignment.
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Runs what is due within a second: less than a short snackbar stays shown. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void settingsChangesReachTheSampleText() {
        FragmentSettings settings = open(R.id.navigation_settings);
        View view = settings.requireView();
        TextView sample = view.findViewById(R.id.sample);

        ((DiscreteSeekBar) view.findViewById(R.id.font_size_seek)).setProgress(22);
        ((DiscreteSeekBar) view.findViewById(R.id.line_space_seek)).setProgress(9);
        ((Spinner) view.findViewById(R.id.spinner_font)).select(2);

        // The seek bar value is in sp, so the expected pixel size goes through the display
        // metrics; the 0.01 tolerance absorbs float rounding.
        float px22sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22,
                context.getResources().getDisplayMetrics());
        assertEquals(px22sp, sample.getTextSize(), 0.01f);
        assertEquals(22, settings.fontSize);
        // Line spacing is compared directly with the progress value 9, so it is expected as the
        // raw extra in pixels with no unit conversion.
        assertEquals(9f, sample.getLineSpacingExtra(), 0f);
        // Spinner position 2 selects the third typeface; assertNotSame shows the typeface really
        // moved away from the first.
        assertSame(settings.thirdTypeface, sample.getTypeface());
        assertNotSame(settings.firstTypeface, sample.getTypeface());
    }

    @Test
    public void themeChoiceIsSavedAndApplied() {
        FragmentSettings settings = open(R.id.navigation_settings);
        Spinner themes = settings.requireView().findViewById(R.id.spinner_theme);
        // The theme controls must be visible here, so selecting on the spinner matches what a user
        // could reach.
        assertEquals(View.VISIBLE, settings.requireView().findViewById(R.id.theme_layout).getVisibility());

        // The listener saves and applies at once. The recreation it posts is not run: it would
        // also reach activities earlier tests left half-created.
        themes.select(1);

        // Theme index 1 is expected to give MODE_NIGHT_YES, the same mapping AppUtilsTest checks.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // AppUtils.saveThemeIndex writes through putIntPref: its store and key, as the app names them.
        SharedPreferences store = context.getSharedPreferences(StringLookup.get(-20229526878607L), 0);
        // Reading with a default of -1 tells a missing key apart from a saved 0.
        assertEquals(1, store.getInt(StringLookup.get(-20813642430863L), -1));
    }

    @Test
    public void searchInputChecksShowTheirMessages() {
        FragmentSearch search = open(R.id.navigation_search);

        // Each input fails one check: only blanks, two letters once the trailing space is dropped,
        // and single letters split by spaces; the newest snackbar must carry the matching message.
        assertEquals(context.getString(R.string.search_input_empty), submit(search, "   "));
        // search_min_length is a format string; 3 is the minimum the fragment is expected to
        // report.
        assertEquals(String.format(context.getString(R.string.search_min_length), 3), submit(search, "ab "));
        assertEquals(context.getString(R.string.search_not_mean), submit(search, "a b c"));
    }

    @Test
    public void tabsSwitchTheSearchModeAndStayQuietOnBadInput() {
        FragmentSearch search = open(R.id.navigation_search);
        // "ab" fails the length check, so any snackbar after a tab click would have to come from
        // the tab's search.
        search.searchInput.setText("ab");

        // runSearch(false) ignores input that fails the checks: no message.
        search.leftLayout.performClick();
        idle();
        // The left tab sets exact matching and the right tab clears it.
        assertTrue(search.isExactMatch);
        assertTrue(snackbarTexts(search.rootLayout).isEmpty());
        search.rightLayout.performClick();
        idle();
        assertFalse(search.isExactMatch);
        assertTrue(snackbarTexts(search.rootLayout).isEmpty());
    }

    /** Types the input, presses the done button and answers the newest snackbar's text. */
    private String submit(FragmentSearch search, String input) {
        search.searchInput.setText(input);
        search.doneButton.performClick();
        idle();
        // Older snackbars can still be in the tree; the walk lists views in child order, so the
        // last text found is taken as the newest.
        List<String> texts = snackbarTexts(search.rootLayout);
        // The message names the input, so a failure shows which check stayed silent.
        assertFalse("no snackbar for \"" + input + "\"", texts.isEmpty());
        return texts.get(texts.size() - 1);
    }

    private static List<String> snackbarTexts(View root) {
        List<String> texts = new ArrayList<>();
        // Depth-first walk collecting every snackbar text view; isShown leaves out texts whose
        // view or an ancestor is not visible.
        if (root.getId() == com.google.android.material.R.id.snackbar_text && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(snackbarTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void homeItemsOpenTheirScreens() {
        FragmentHome home = open(0);
        // With no reading position saved the entries are menu, about, exit.
        assertEquals(3, home.adapter.getItemCount());

        click(home, 0);
        // getNextStartedActivity consumes the intent, so each check sees only the intent from its
        // own click.
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMenu.class.getName(), menu.getComponent().getClassName());

        click(home, 1);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityContent.class.getName(), about.getComponent().getClassName());
        // The about entry opens ActivityContent as a page, with id 1.
        assertTrue(about.getBooleanExtra("page", false));
        assertEquals(1, about.getIntExtra("id", 0));

        click(home, 2);
        // The exit entry finishes the activity instead of starting another one.
        assertTrue(activity.isFinishing());
    }

    private static void click(FragmentHome home, int position) {
        // findViewHolderForAdapterPosition answers null for a position without a laid-out holder,
        // which would surface here as a NullPointerException.
        home.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * The favorites tab stops at its first query (the database name is hidden). The rows that
     * query would give are handed in through a database whose getItems answers them.
     */
    @Test
    public void favoritesFoundOnALaterResumeAreListed() {
        // Starting on home and switching in a separate step lets the throw from the favorites tab
        // be caught after the fragment has been added.
        open(0);
        try {
            ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_favorites);
            idle();
        } catch (NullPointerException stop) {
            // onViewCreated's getItems on the database that did not open
        }
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // Index 0 relies on the favorites fragment being the only child left after the interrupted
        // switch.
        FragmentFavorites favorites = (FragmentFavorites) host.getChildFragmentManager().getFragments().get(0);
        List<BookRow> rows = new ArrayList<>();
        // Replacing the database field lets onResume run its list-or-empty branch without a real
        // database; the anonymous subclass still runs ItemDatabase's constructor with this
        // context.
        favorites.database = new ItemDatabase(context) {
            @Override
            public List<BookRow> getItems() {
                // An empty list is answered as null, so the first onResume covers the null case
                // and must show the empty layout for it.
                return rows.isEmpty() ? null : rows;
            }
        };
        // onResume is called directly rather than through the lifecycle, so the query can be
        // repeated on demand.
        favorites.onResume();
        assertEquals(View.GONE, favorites.linearRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, favorites.emptyLayout.getVisibility());

        // With one row added, the same database answers a one-element list; the second onResume
        // must swap the visibilities and fill the adapter.
        rows.add(new BookRow(3, "1", "A favorite", "text", 0));
        favorites.onResume();
        assertEquals(View.VISIBLE, favorites.linearRecyclerView.getVisibility());
        assertEquals(View.GONE, favorites.emptyLayout.getVisibility());
        assertEquals(1, favorites.adapter.getItemCount());
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        open(0);
        // Back on the start destination must open a confirmation dialog instead of finishing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Only the positive button finishes; while the dialog is up the activity stays open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
