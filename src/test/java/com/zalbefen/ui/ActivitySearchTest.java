/*
 * Starts ActivitySearch and drives its query checks and its two mode tabs. The search helper types
 * a query, submits it by keyboard action or by the done button, and idles the main looper. shows
 * then looks through the view tree for visible text. Rejected queries only show a message. An
 * accepted query reaches ItemDatabase and fails there. stoppedIn, which ActivityMenuTest also
 * uses, checks the method the failure came from.
 */
package com.zalbefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import charoymagh.yadeyar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** ActivitySearch, started as ActivityMain and ActivityMenu start it: a plain intent. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ActivitySearch start() {
        return Robolectric.buildActivity(ActivitySearch.class, new Intent(context, ActivitySearch.class)).setup().get();
    }

    /**
     * Depth-first search of the view tree. A view counts only if it is a TextView that is shown
     * and whose text equals the given text exactly. Hidden messages and partial matches do not
     * count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Both submit paths are exercised so that each one is shown to run the same checks. The final
     * idle lets posted work update the views before the caller looks at them.
     */
    private static void search(ActivitySearch activity, String query, boolean byKeyboard) {
        activity.searchInput.setText(query);
        if (byKeyboard) {
            activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            activity.doneButton.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachRejectedQueryIsExplained() {
        ActivitySearch activity = start();
        View decor = activity.getWindow().getDecorView();

        // A query of only spaces gets the empty-input message.
        search(activity, "   ", false);
        assertTrue(shows(decor, context.getString(R.string.search_input_empty)));

        // With the spaces around it set aside, " ab " has two letters, and the test expects the
        // minimum-length message formatted with 3.
        search(activity, " ab ", true);
        assertTrue(shows(decor, context.getString(R.string.search_min_length, 3)));

        // "a b c" passes the length check but holds only one-letter words, and the test expects
        // the not-meaningful message for it.
        search(activity, "a b c", false);
        assertTrue(shows(decor, context.getString(R.string.search_not_mean)));
        // No rejected query reaches the database or the result list.
        assertEquals(null, activity.resultAdapter);
    }

    @Test
    public void tabsTradeStyleAndMode() {
        ActivitySearch activity = start();
        // The selected tab's text uses text_light and the other tab uses text_middle. At start the
        // right tab is the selected one, with suggestion mode off.
        int selected = ContextCompat.getColor(context, R.color.text_light);
        int unselected = ContextCompat.getColor(context, R.color.text_middle);
        assertFalse(activity.suggestionMode);
        assertEquals(selected, activity.rightText.getCurrentTextColor());

        // With nothing typed the quiet re-run rejects the query without a message.
        activity.leftLayout.performClick();
        assertTrue(activity.suggestionMode);
        assertEquals(selected, activity.leftText.getCurrentTextColor());
        assertEquals(unselected, activity.rightText.getCurrentTextColor());
        assertEquals(context.getDrawable(R.drawable.search_selector_right_selected).getConstantState(),
                activity.leftLayout.getBackground().getConstantState());
        assertEquals(context.getDrawable(R.drawable.search_selector_left).getConstantState(),
                activity.rightLayout.getBackground().getConstantState());

        activity.rightLayout.performClick();
        assertFalse(activity.suggestionMode);
        assertEquals(unselected, activity.leftText.getCurrentTextColor());
        assertEquals(selected, activity.rightText.getCurrentTextColor());
        assertEquals(context.getDrawable(R.drawable.search_selector_left).getConstantState(),
                activity.leftLayout.getBackground().getConstantState());
        assertEquals(context.getDrawable(R.drawable.search_selector_right_selected).getConstantState(),
                activity.rightLayout.getBackground().getConstantState());
        // After switching back, the posted re-run is idled, and its rejection of the empty input
        // must not show the empty-input message.
        ShadowLooper.idleMainLooper();
        assertFalse(shows(activity.getWindow().getDecorView(), context.getString(R.string.search_input_empty)));
    }

    /**
     * An accepted query reaches ItemDatabase, whose database name is a hidden string
     * (StringLookup.decode(-7533603551631L)): no database opens, and the search stops there.
     */
    @Test
    public void acceptedQueryStopsAtTheHiddenDatabase() {
        ActivitySearch activity = start();
        try {
            search(activity, "abc", false);
            fail("the phrase search answered without a database");
        } catch (NullPointerException stop) {
            // The failure must come from ItemDatabase.searchByPhrase, which shows the accepted
            // query reached the phrase search.
            assertTrue(stoppedIn(stop, "searchByPhrase"));
        }
        // The failure comes before any row is added, so the result list stays empty.
        assertTrue(activity.results.isEmpty());
    }

    /**
     * Only the thrown exception's own stack is scanned, not its causes, and the class name must be
     * app.data.ItemDatabase exactly.
     */
    static boolean stoppedIn(Throwable stop, String method) {
        for (StackTraceElement frame : stop.getStackTrace()) {
            if (frame.getClassName().equals("app.data.ItemDatabase") && frame.getMethodName().equals(method)) {
                return true;
            }
        }
        return false;
    }
}
