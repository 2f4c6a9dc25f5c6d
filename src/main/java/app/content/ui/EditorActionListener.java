/*
 * Keyboard action listener for the search field. It searches on any editor action, whatever
 * actionId or key event arrives.
 */
package app.content.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zalbefen.ui.ActivitySearch;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final ActivitySearch activity;

    public EditorActionListener(ActivitySearch activity) {
        this.activity = activity;
    }

    /** The keyboard's action key searches as the done button does. */
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.performSearch(true);
        // Returning true marks the action as handled, so the keyboard's default handling for it
        // does not run.
        return true;
    }
}
