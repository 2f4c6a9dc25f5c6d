/*
 * Checks how SearchAdapter marks query text in result titles and reports a clicked row's position.
 * marks reads back every BackgroundColorSpan as text@start and sorts the list, so the assertion
 * does not depend on span order. The click part attaches the adapter to a RecyclerView that is
 * measured and laid out by hand so that real row views exist to click.
 */
package com.zalbefen.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import app.core.adapter.SearchAdapter;
import app.model.BookRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The marking rule of search result rows and their click, as both search screens use them. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersListsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> marks(Spanned text) {
        List<String> marked = new ArrayList<>();
        // Each span is recorded as its covered text followed by @ and its start offset, for
        // example "moon@0".
        for (BackgroundColorSpan span : text.getSpans(0, text.length(), BackgroundColorSpan.class)) {
            marked.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)) + "@" + text.getSpanStart(span));
        }
        // Natural string order, which is why "sun@14" sorts before "sun@6".
        marked.sort(null);
        return marked;
    }

    @Test
    public void resultRowsMarkTheQueryAndReportTheirPosition() {
        List<BookRow> rows = Arrays.asList(new BookRow(1, "1", "sun and moon", "x", 0),
                new BookRow(2, "2", "moon, sun and sun", "x", 0));
        // Word search: each word longer than one letter is marked wherever it occurs.
        SearchAdapter words = new SearchAdapter(context, rows, "sun a moon", false);
        // "a" has one letter and is skipped, so in "moon, sun and sun" only moon at 0 and sun at 6
        // and 14 are marked. The a in "and" stays unmarked.
        assertEquals(Arrays.asList("moon@0", "sun@14", "sun@6"), marks(words.marked(rows.get(1).title)));
        // Phrase search: only the whole (trimmed) phrase is marked.
        SearchAdapter phrase = new SearchAdapter(context, rows, " sun and ", true);
        // The phrase is trimmed to "sun and" and is marked once, at offset 0 of "sun and moon".
        assertEquals(Arrays.asList("sun and@0"), marks(phrase.marked(rows.get(0).title)));

        // A one-element array, because the lambda cannot assign a local variable.
        int[] clicked = {-1};
        words.clickListener = position -> clicked[0] = position;
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(words);
        // Without an exact measure and layout, the RecyclerView would create no child views, and
        // getChildAt(1) would have nothing to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
    }
}
