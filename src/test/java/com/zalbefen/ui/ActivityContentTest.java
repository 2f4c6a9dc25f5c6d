/*
 * Tests ActivityContent up to where its start stops, then calls the activity's members directly to
 * cover what a full start would reach. startFromSearch builds the activity with search extras,
 * expects create to throw from onCreate, and returns the half-built instance. Each test then
 * drives quick settings, text views, search highlighting or voice players on that instance. Saved
 * settings are read back from the shared preferences store through savedInt, and stoppedIn tells
 * which method a NullPointerException passed through. Night mode is reset after each test because
 * the theme test changes it process-wide.
 */
package com.zalbefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.content.ui.ContentRefresher;
import app.content.ui.VoicePlayerView;
import app.model.BookRow;

import charoymagh.yadeyar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import strings.lookup.core.StringLookup;

/**
 * ActivityContent, started as a search result with content starts it ("id", "fav_or_search",
 * "search_in_text": SearchItemClickListener). Its page row comes from ItemDatabase, whose database
 * name is a hidden string (StringLookup.decode(-7533603551631L)), and its own intent keys are
 * hidden too, so the start stops at the first query. What runs before that stop is checked here:
 * the screen's views, the quick settings (theme, font, font size) and the search highlight.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityContentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can carry on the lifecycle (start, resume, pause) of the same activity
     * startFromSearch created.
     */
    private ActivityController<ActivityContent> controller;

    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Starts the screen as the search screen does and returns it where its start stopped. */
    private ActivityContent startFromSearch() {
        Intent intent = new Intent(context, ActivityContent.class).putExtra("id", 7)
                .putExtra("fav_or_search", true).putExtra("search_in_text", "aa");
        controller = Robolectric.buildActivity(ActivityContent.class, intent);
        try {
            controller.create();
            // fail sits inside the try: if create returned normally, the AssertionError it throws
            // is not caught by the NullPointerException handler.
            fail("the page was built without its database");
        } catch (NullPointerException stop) {
            // The page row's query runs on the database that did not open.
            assertEquals("com.zalbefen.ui.ActivityContent", stop.getStackTrace()[0].getClassName());
            assertEquals("onCreate", stop.getStackTrace()[0].getMethodName());
        }
        return controller.get();
    }

    @Test
    public void pageStartStopsAtTheHiddenDatabase() {
        ActivityContent page = startFromSearch();
        // The old_database toast is shown before the stop, so it is the latest toast.
        assertEquals(context.getString(R.string.old_database), ShadowToast.getTextOfLatestToast());
        assertNotNull(page.dbHelper);
        // The helper exists but its database field stayed null.
        assertEquals(null, page.dbHelper.database);
        // The caller's "id" is not the key the page reads (a hidden string): the default page 1.
        assertEquals(1, page.pageId);
        assertFalse(page.isFromLink);
        assertEquals("aa", page.searchQuery);
        // Views bound, progress on, bar and content hidden until the content is built.
        assertEquals(View.INVISIBLE, page.jumpToNextLayout.getVisibility());
        assertEquals(View.GONE, page.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, page.progressView.getVisibility());
        // The action bar stays hidden until content is built.
        assertFalse(page.getSupportActionBar().isShowing());
        assertTrue(page.pageList.isEmpty());
        assertEquals(null, page.currentItem);
        // The menu stops at the same database: the favourite flag is the first thing it reads.
        try {
            page.onCreateOptionsMenu(new RoboMenu(page));
            fail("the favourite flag was read without a database");
        } catch (NullPointerException stop) {
            assertTrue(stoppedIn(stop, "app.data.ItemDatabase", "isFlagged"));
        }
        // The content runnable loads the fonts, then needs the row that the query did not give.
        try {
            new ContentRefresher(page).run();
            fail("content was built without its row");
        } catch (NullPointerException stop) {
            assertTrue(stoppedIn(stop, "app.content.ui.ContentRefresher", "run"));
        }
        // Although run threw, the fonts it loaded first are kept: regular doubles as the text
        // typeface and bold as the heading typeface.
        assertNotNull(page.typefaceRegular);
        assertSame(page.typefaceRegular, page.typefaceText);
        assertSame(page.typefaceBold, page.typefaceHeading);
        // A web page line would switch to web mode, then stop at the network check, whose
        // system service name is hidden (StringLookup.get(-18215187216783L)).
        try {
            // The loopback address is never fetched; the network check throws first.
            page.loadWebPage("http://127.0.0.1/");
            fail("the network was checked without its service");
        } catch (NullPointerException stop) {
            assertTrue(stoppedIn(stop, "app.data.AppUtils", "isNetworkAvailable"));
        }
        // Web mode and the web view's visibility are set before the network check, so they survive
        // the throw.
        assertTrue(page.webMode);
        assertEquals(View.VISIBLE, page.webView.getVisibility());
    }

    @Test
    public void quickSettingsSaveAndApplyFontAndSize() {
        ActivityContent page = startFromSearch();
        try {
            new ContentRefresher(page).run();
        } catch (NullPointerException stop) {
            // stops at the missing row, after the fonts (see above)
        }
        // The second flag picks the list: false adds to textViews and true to titleViews, which
        // the assertions below rely on.
        page.addJustifiedText(false, false, "body text");
        page.addJustifiedText(false, true, "A title");
        page.addButton("button", null);
        TextView body = page.textViews.get(0);
        TextView title = page.titleViews.get(0);

        // The more item must be handled (true) and show the quick settings panel, not the share
        // panel.
        assertTrue(page.onOptionsItemSelected(new RoboMenuItem(R.id.more)));
        assertEquals(View.VISIBLE, page.themeLayout.getVisibility());
        assertEquals(View.GONE, page.shareLayout.getVisibility());

        page.fontSpinner.select(2);
        // Font position 2 switches the text and heading typefaces to the title and subtitle ones
        // and applies them to views already added.
        assertSame(page.typefaceTitle, page.typefaceText);
        assertSame(page.typefaceSubtitle, page.typefaceHeading);
        assertSame(page.typefaceTitle, body.getTypeface());
        assertSame(page.typefaceSubtitle, title.getTypeface());
        assertEquals(2, savedInt(-20873771973007L));

        page.fontSizeSeekBar.setProgress(20);
        assertEquals(20, page.textSize);
        // Dividing by scaledDensity turns pixels back into sp: body 20, titles 4 larger at 24,
        // buttons 2 larger at 22, all driven by the one seek bar value.
        assertEquals(20f, body.getTextSize() / context.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(24f, title.getTextSize() / context.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(22f, page.buttons.get(0).getTextSize() / context.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(20, savedInt(-20929606547855L));
    }

    @Test
    public void quickSettingsThemeSavesAndSwitchesNightMode() {
        ActivityContent page = startFromSearch();
        assertTrue(page.onOptionsItemSelected(new RoboMenuItem(R.id.more)));
        page.themeSpinner.select(1);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(1, savedInt(-20813642430863L));
        // Selecting 0 afterwards switches night mode back off.
        page.themeSpinner.select(0);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void searchHighlightMarksEveryMatchWithoutOverlapAndCloseClearsIt() {
        ActivityContent page = startFromSearch();
        // With query "aa", "aaaa" matches at 0 and 2 when each search resumes after the previous
        // match; stepping one character would also mark 1 and give three spans. "xaax" has a
        // single match.
        page.addJustifiedText(false, false, "aaaa");
        page.addJustifiedText(false, true, "xaax");
        page.searchBar.setVisibility(View.VISIBLE);

        page.highlightContentText(0, page.searchQuery);
        page.highlightQuoteText(0, page.searchQuery);
        BackgroundColorSpan[] body = spans(page.textViews.get(0));
        assertEquals(2, body.length);
        SpannableString text = new SpannableString(page.textViews.get(0).getText());
        // Span starts 0 and 2 show that the two marks do not overlap.
        assertEquals(0, text.getSpanStart(body[0]));
        assertEquals(2, text.getSpanStart(body[1]));
        assertEquals(1, spans(page.titleViews.get(0)).length);

        // The search bar's close button clears both lists and hides the bar.
        page.closeSearchButton.performClick();
        assertEquals(0, spans(page.textViews.get(0)).length);
        assertEquals(0, spans(page.titleViews.get(0)).length);
        assertEquals(View.GONE, page.searchBar.getVisibility());
    }

    @Test
    public void plainLineIsListedOnceForTheSearchHighlight() {
        ActivityContent page = startFromSearch();
        // The row that the hidden query would give, with one plain line of text.
        page.currentItem = new BookRow(7, "1", "Title", "a line with aa", 0);
        try {
            new ContentRefresher(page).run();
            fail("the page was built without the views bound after its query");
        } catch (NullPointerException stop) {
            // goUpLayout is bound after the page row's query in onCreate.
            assertTrue(stoppedIn(stop, "app.content.ui.ContentRefresher", "run"));
        }
        // One plain line adds one view to contentLayout and lists it once in textViews, before run
        // stops at goUpLayout.
        assertEquals(1, page.contentLayout.getChildCount());
        assertEquals(1, page.textViews.size());
        assertEquals(0, page.titleViews.size());
    }

    @Test
    public void pauseAfterTheUserCameBackStillPausesTheVoice() {
        // Every media source reports a 60 second duration, so the shadow player can prepare and
        // play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityContent page = startFromSearch();
        // voicePlayers is static and shared across activities: clearing it before and after keeps
        // index 0 this page's player and keeps other tests from seeing it.
        ActivityContent.voicePlayers.clear();
        page.setupMusicBar(false, "changelog");
        VoicePlayerView voice = ActivityContent.voicePlayers.get(0);
        controller.start().resume();
        try {
            controller.visible();
        } catch (NullPointerException stop) {
            // shown, then the menu stops at the favourite flag (see above)
            assertTrue(stoppedIn(stop, "app.data.ItemDatabase", "isFlagged"));
        }
        voice.playButton.performClick();
        assertTrue(voice.getMediaPlayer().isPlaying());
        // The user leaves the page and comes back to the same screen.
        controller.pause().stop();
        assertFalse(voice.getMediaPlayer().isPlaying());
        controller.restart().start().resume();
        voice.playButton.performClick();
        assertTrue(voice.getMediaPlayer().isPlaying());
        // A pause after the restart must still stop the voice, so the pause handling has to
        // survive leaving and returning.
        controller.pause();
        assertFalse(voice.getMediaPlayer().isPlaying());
        ActivityContent.voicePlayers.clear();
    }

    private static BackgroundColorSpan[] spans(TextView view) {
        SpannableString text = new SpannableString(view.getText());
        // getSpans over the whole length lists every background span in the text.
        return text.getSpans(0, text.length(), BackgroundColorSpan.class);
    }

    /** The value AppUtils.putIntPref wrote under the given setter's key (both names hidden). */
    private int savedInt(long keyId) {
        return context.getSharedPreferences(StringLookup.get(-20229526878607L), 0).getInt(StringLookup.get(keyId), -1);
    }

    private static boolean stoppedIn(Throwable stop, String className, String method) {
        // Every frame is scanned, not only the top one, so the throw may come from deeper in the
        // named method's call.
        for (StackTraceElement frame : stop.getStackTrace()) {
            if (frame.getClassName().equals(className) && frame.getMethodName().equals(method)) {
                return true;
            }
        }
        return false;
    }
}
