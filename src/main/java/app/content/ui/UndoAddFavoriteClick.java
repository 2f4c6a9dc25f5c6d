/*
 * Undo handler that keeps the menu item from the original add and hands it to
 * ActivityContent.removeFromFavorites.
 */
package app.content.ui;

import android.view.MenuItem;
import android.view.View;

import com.zalbefen.ui.ActivityContent;

/** Undo of an add: the page is taken out of the favourites again. */
public final class UndoAddFavoriteClick implements View.OnClickListener {
    public final ActivityContent activity;
    public final MenuItem item;

    public UndoAddFavoriteClick(ActivityContent activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The same MenuItem is passed back, so the activity can update that item's state.
        activity.removeFromFavorites(item);
    }
}
