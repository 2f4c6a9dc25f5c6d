/*
 * Click handler that opens the next page's id in a new ActivityContent and finishes the current
 * one, so back does not return to it.
 */
package app.content.ui;

import android.content.Intent;
import android.view.View;

import com.zalbefen.ui.ActivityContent;

import strings.lookup.core.StringLookup;

/**
 * Opens the page after the current one in pageList, under the page key that ActivityContent reads,
 * in place of this page.
 */
public final class NextPageClick implements View.OnClickListener {
    public final ActivityContent activity;

    public NextPageClick(ActivityContent activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // currentIndex + 1 must be inside pageList; on the last page this get throws
        // IndexOutOfBoundsException.
        int nextId = activity.pageList.get(activity.currentIndex + 1).id;
        activity.startActivity(new Intent(activity.context, ActivityContent.class).putExtra(StringLookup.get(-5484904151439L), nextId));
        activity.finish();
    }
}
