/*
 * Undo handler that keeps the menu item from the original removal and hands it to
 * ActivityContent.addToFavorites.
 */
package app.content.ui;

import android.view.MenuItem;
import android.view.View;

import com.zalbefen.ui.ActivityContent;

/** Undo of a removal: the page is put back into the favourites. */
public final class UndoRemoveFavoriteClick implements View.OnClickListener {
    public final ActivityContent activity;
    public final MenuItem item;

    public UndoRemoveFavoriteClick(ActivityContent activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The same MenuItem is passed back, so the activity can update that item's state.
        activity.addToFavorites(item);
    }
}
