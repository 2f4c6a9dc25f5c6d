/*
 * Click handler that opens the previous page's id in a new ActivityContent and finishes the
 * current one, so back does not return to it.
 */
package app.content.ui;

import android.content.Intent;
import android.view.View;

import com.zalbefen.ui.ActivityContent;

import strings.lookup.core.StringLookup;

/**
 * Opens the page before the current one in pageList, under the page key that ActivityContent
 * reads, in place of this page.
 */
public final class PrevPageClick implements View.OnClickListener {
    public final ActivityContent activity;

    public PrevPageClick(ActivityContent activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // currentIndex - 1 must be at least 0; on the first page this get throws
        // IndexOutOfBoundsException.
        int prevId = activity.pageList.get(activity.currentIndex - 1).id;
        activity.startActivity(new Intent(activity.context, ActivityContent.class).putExtra(StringLookup.get(-5484904151439L), prevId));
        activity.finish();
    }
}
